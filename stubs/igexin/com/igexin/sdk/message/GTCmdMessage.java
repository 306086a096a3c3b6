/*
 * Stand-in for the push SDK: the result of a command such as binding an alias.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final String action;
    private final String result;

    public GTCmdMessage(String action, String result) {
        this.action = action;
        this.result = result;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", result=" + result + "}";
    }
}
