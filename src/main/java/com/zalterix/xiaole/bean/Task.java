package com.zalterix.xiaole.bean;

import java.io.Serializable;

/**
 * One call task of the task list (TaskListAction); passed to the task detail screen as the
 * "task" extra.
 */
public class Task implements Serializable {
    private static final long serialVersionUID = 1L;

    private int task_id;
    private String task_name;
    private String description;
    private long create_time;

    public int getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getDescription() {
        return description;
    }

    public long getCreate_time() {
        return create_time;
    }
}
