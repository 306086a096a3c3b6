/*
 * Holds one page of results: four paging numbers and a list of CallNote2 records, exposed through
 * plain getters and setters with no logic.
 */
package com.zalterix.xiaole.mj.bean;

import java.util.List;

public class CdrBean {

    /**
     * Paging values are boxed Double, so each may be null, and unboxing a null one to a primitive
     * throws a NullPointerException.
     */
    private Double total;
    private Double per_page;
    private Double current_page;
    private Double last_page;
    /**
     * The getter returns this reference as held, so it is null until setData is called.
     */
    private List<CallNote2> data;

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getPer_page() {
        return per_page;
    }

    public void setPer_page(Double per_page) {
        this.per_page = per_page;
    }

    public Double getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(Double current_page) {
        this.current_page = current_page;
    }

    public Double getLast_page() {
        return last_page;
    }

    public void setLast_page(Double last_page) {
        this.last_page = last_page;
    }

    public List<CallNote2> getData() {
        return data;
    }

    public void setData(List<CallNote2> data) {
        this.data = data;
    }

}
