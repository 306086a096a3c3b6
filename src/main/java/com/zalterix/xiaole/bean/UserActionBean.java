/*
 * Public-field holder for one action row, filled by one of three constructors that take
 * progressively fewer arguments; fields a constructor omits keep their defaults.
 */
package com.zalterix.xiaole.bean;

public class UserActionBean {
    public int id;
    public String actionName;
    public int iconRes;
    public boolean needNext;//是否需要显示箭头
    public String rightStr;

    public UserActionBean(int id, String actionName, int iconRes,boolean needNext,String rightStr) {
        this.id = id;
        this.actionName = actionName;
        this.iconRes = iconRes;
        this.needNext=needNext;
        this.rightStr=rightStr;
    }

    /**
     * rightStr keeps its default of null here.
     */
    public UserActionBean(int id, String actionName, int iconRes,boolean needNext) {
        this.id = id;
        this.actionName = actionName;
        this.iconRes = iconRes;
        this.needNext=needNext;
    }
    /**
     * needNext stays false and rightStr stays null.
     */
    public UserActionBean(int id, String actionName, int iconRes) {
        this.id = id;
        this.actionName = actionName;
        this.iconRes = iconRes;
    }
}
