/*
 * Holds one call entry's callType, number, two source strings, longtime, noteId and position
 * behind private fields; every setter returns this, so a record can be built in one chained
 * expression.
 */
package com.zalterix.xiaole.mj.bean;

public class UplogBean {

    private String callType;
    private String call_number;
    private String from;
    private String from2;
    /**
     * A long here, while KehuBean keeps its longtime field as an int, so copying from this class
     * into KehuBean needs an explicit cast.
     */
    private long longtime;
    private String noteId;
    /**
     * Stays 0 until setPostion is called.
     */
    private int postion;

    public String getCallType() {
        return callType;
    }

    public UplogBean setCallType(String callType) {
        this.callType = callType;
        return this;
    }

    public String getFrom2() {
        return from2;
    }

    public UplogBean setFrom2(String from2) {
        this.from2 = from2;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public UplogBean setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getNoteId() {
        return noteId;
    }

    public UplogBean setNoteId(String noteId) {
        this.noteId = noteId;
        return this;
    }

    public int getPostion() {
        return postion;
    }

    public UplogBean setPostion(int postion) {
        this.postion = postion;
        return this;
    }

    public String getCall_number() {
        return call_number;
    }

    public UplogBean setCall_number(String call_number) {
        this.call_number = call_number;
        return this;
    }

    public long getLongtime() {
        return longtime;
    }

    public UplogBean setLongtime(long longtime) {
        this.longtime = longtime;
        return this;
    }

}
