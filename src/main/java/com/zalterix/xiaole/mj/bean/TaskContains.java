package com.zalterix.xiaole.mj.bean;

import com.zalterix.xiaole.bean.Task;

import java.util.List;

public class TaskContains {
    private List<Task> list;

    public List<Task> getList() {
        return list;
    }

    public TaskContains setList(List<Task> list) {
        this.list = list;
        return this;
    }
}
