/*
 * Pairs two response wrappers, one carrying a SmallCallBean and one untyped, into one object; the
 * constructor stores both exactly as given in public fields.
 */
package com.zalterix.xiaole.bean;

public class ZipSmallCallAndBindRequest {
    public XiaoLeHttpRespone<SmallCallBean> smallCall;
    public XiaoLeHttpRespone<Object> bindRequst;

    public ZipSmallCallAndBindRequest(XiaoLeHttpRespone<SmallCallBean> smallCall, XiaoLeHttpRespone<Object> bindRequst) {
        this.smallCall = smallCall;
        this.bindRequst = bindRequst;
    }
}
