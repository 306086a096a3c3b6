/*
 * Stand-in for the push SDK: a notification message (the push's task id, title and content).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private final String taskId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String title, String content) {
        this.taskId = taskId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
