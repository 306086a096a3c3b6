package com.zalterix.xiaole.bean;

/**
 * The server's envelope {code, msg, data}: code 200 is success, 666 a forced logout.
 */
public class XiaoLeHttpRespone<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "XiaoLeHttpRespone{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
