/*
 * Holds one dated row of six public string values. The no-argument constructor leaves every field
 * null, and the six-argument one sets all of them in order.
 */
package com.zalterix.xiaole.bean;

public class History {

    public String date;
    public String hjAllNum;
    public String yjtNum;
    public String wjtNum;
    public String jtPrecent;
    public String ptimeLength;


    public History(){}
    public History(String date, String hjAllNum, String yjtNum,String wjtNum, String jtPrecent, String ptimeLength) {
        this.date = date;
        this.hjAllNum = hjAllNum;
        this.yjtNum = yjtNum;
        this.wjtNum = wjtNum;
        this.jtPrecent = jtPrecent;
        this.ptimeLength = ptimeLength;
    }
}
