/*
 * Holds five summary values as public strings, all null until assigned.
 */
package com.zalterix.xiaole.bean;

public class StatisticBean {

    public String avgPrecent;
    public String avgTime;
    public String callTotal;
    public String called;
    public String unCalled;
}
