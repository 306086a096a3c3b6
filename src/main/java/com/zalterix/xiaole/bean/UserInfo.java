package com.zalterix.xiaole.bean;

public class UserInfo {
    public String id;//手机号
    public String userName;//用户昵称
    public String qyName;//企业名称
    /**
     * Minutes kept as text; parse it before any arithmetic.
     */
    public String outTime;//外呼时长(分钟)
    public String myNum;//我的小号

}
