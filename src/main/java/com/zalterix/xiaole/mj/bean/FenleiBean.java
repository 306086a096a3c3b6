/*
 * Stores a record with a name, colour, id, status and company id, plus a selection flag and a list
 * of child records of the same type, so instances can form a tree; every setter returns this for
 * chaining.
 */
package com.zalterix.xiaole.mj.bean;

import java.io.Serializable;
import java.util.List;

public class FenleiBean implements Serializable {

    /**
     * Fixed at 1 so serialized streams stay readable as long as this value is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String forgot_name;
    private String colour;
    /**
     * Boxed, so id, status and company_id can be null; unboxing a null getter result into an int
     * throws NullPointerException.
     */
    private Integer id;
    private boolean isSelecte;
    private Integer status;
    private Integer company_id;

    /**
     * Serializing a record also writes this list, so the list and each child in it must be
     * serializable too.
     */
    private List<FenleiBean> list;


    public FenleiBean() {
    }


    public List<FenleiBean> getList() {
        return list;
    }

    public FenleiBean setList(List<FenleiBean> list) {
        this.list = list;
        return this;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public FenleiBean setSelecte(boolean selecte) {
        isSelecte = selecte;
        return this;
    }


    public String getForgot_name() {
        return forgot_name;
    }

    public FenleiBean setForgot_name(String forgot_name) {
        this.forgot_name = forgot_name;
        return this;
    }


    public String getColour() {
        return colour;
    }

    public FenleiBean setColour(String colour) {
        this.colour = colour;
        return this;
    }


    public Integer getId() {
        return id;
    }

    public FenleiBean setId(Integer id) {
        this.id = id;
        return this;
    }


    public Integer getStatus() {
        return status;
    }

    public FenleiBean setStatus(Integer status) {
        this.status = status;
        return this;
    }


    public Integer getCompany_id() {
        return company_id;
    }

    public FenleiBean setCompany_id(Integer company_id) {
        this.company_id = company_id;
        return this;
    }
}
