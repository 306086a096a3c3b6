/*
 * Holds one dated row of statistics, three int counts and two String averages, read and written
 * through plain getters and setters.
 */
package com.zalterix.xiaole.bean;

public class StatisticHistory {

    private String date;
    /**
     * The counts are ints that start at 0. Nothing keeps total equal to calledtotal plus
     * uncalledtotal, so each one must be set on its own.
     */
    private int total;
    private int calledtotal;
    private int uncalledtotal;
    /**
     * The averages are Strings, kept as given rather than computed from the counts.
     */
    private String calledAvg;
    private String calledMinAvg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCalledtotal() {
        return calledtotal;
    }

    public void setCalledtotal(int calledtotal) {
        this.calledtotal = calledtotal;
    }

    public int getUncalledtotal() {
        return uncalledtotal;
    }

    public void setUncalledtotal(int uncalledtotal) {
        this.uncalledtotal = uncalledtotal;
    }

    public String getCalledAvg() {
        return calledAvg;
    }

    public void setCalledAvg(String calledAvg) {
        this.calledAvg = calledAvg;
    }

    public String getCalledMinAvg() {
        return calledMinAvg;
    }

    public void setCalledMinAvg(String calledMinAvg) {
        this.calledMinAvg = calledMinAvg;
    }
}
