package com.zalterix.xiaole.mj;

/**
 * Messages shown to the user and event keys shared by several screens.
 */
public class Constant {
    public static final String REQUEST_FAIL = "请求失败";
    public static final String DATA_ERROR = "数据错误";
    public static final String SET_SUCCESS = "设置成功";
    /** LiveDataBus key: the A number was changed. */
    public static final String UPDATE_A_NUM = "event_update_a_num";
}
