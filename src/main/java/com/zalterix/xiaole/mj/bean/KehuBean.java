/*
 * Carries one number's call data in public fields, set all at once through the ten-argument
 * constructor or left at defaults and assigned one by one.
 */
package com.zalterix.xiaole.mj.bean;

public class KehuBean {
    public String noteId;
    public int postion;
    public String call_number;
    public int longtime;
    public String from;
    public String number_name;
    public String thumb;
    public String label;
    public int label_id;
    public String remark;

    public KehuBean(String noteId, int postion, String call_number, int longtime, String from, String number_name, String thumb, String label, int label_id, String remark) {
        this.noteId = noteId;
        this.postion = postion;
        this.call_number = call_number;
        this.longtime = longtime;
        this.from = from;
        this.number_name = number_name;
        this.thumb = thumb;
        this.label = label;
        this.label_id = label_id;
        this.remark = remark;
    }

    /**
     * Leaves every String null and every int zero until fields are assigned.
     */
    public KehuBean() {
    }
}
