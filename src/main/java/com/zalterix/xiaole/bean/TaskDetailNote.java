/*
 * Plain mutable holder for one number entry in a calling task: the customer's details, the
 * assigned seat, the task it belongs to, and its dial and hand-off state. Each private field has a
 * setter and a getter that store and return the value unchanged, with no validation and no side
 * effects. A caller fills it field by field and reads it back the same way, and unset fields keep
 * Java's defaults of zero or null.
 */
package com.zalterix.xiaole.bean;

public class TaskDetailNote {
    private int id;
    private int uid;
    /**
     * Held as a long, unlike the int ids around it, so values beyond the int range survive; both
     * accessors keep the long type.
     */
    private long import_id;
    private String  number_name;//客户名称
    private int  number_sex;//客户性别
    /**
     * Stored as a raw long with no unit or clock enforced here; this class never converts or
     * compares it.
     */
    private long create_time;//创建时间
    private String dst_number;//手机号码
    private String other_number;//备用号码
    private String remark;//备注
    private int company_id;//企业id
    private int user_id;//坐席id
    private String user_name;//坐席姓名
    private int task_id;//任务id
    /**
     * The setter accepts any int, so the 0 to 3 codes are only a convention among callers; a value
     * such as 4 or -1 is stored as given.
     */
    private int status;//是否已经拨打 0 未拨打 1 通话失败 2 通话中 3 通话成功
    private int used_status;//是否传出去 0 未传出 1 已传出
    private int is_black;//是否是黑名单 0:不是黑名单,1:是黑名单
    private String ai_cdr_id;//AI话单id
    private int group_id;
    private int number_id;
    /**
     * Kept as free-form text; no date format is parsed or checked here, unlike the numeric
     * create_time.
     */
    private String call_date;

    /**
     * Independent of status: no accessor updates one from the other, so a caller who changes one
     * must set the other too if both are meant to agree.
     */
    private int has_called;



    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setNumber_id(int number_id) {
        this.number_id = number_id;
    }

    public int getNumber_id() {
        return number_id;
    }

    public void setHas_called(int has_called) {
        this.has_called = has_called;
    }

    public int getHas_called() {
        return has_called;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setImport_id(long import_id) {
        this.import_id = import_id;
    }

    public long getImport_id() {
        return import_id;
    }

    public void setNumber_name(String  number_name) {
        this.number_name = number_name;
    }

    public String  getNumber_name() {
        return number_name;
    }

    public void setNumber_sex(int number_sex) {
        this.number_sex = number_sex;
    }

    public int getNumber_sex() {
        return number_sex;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setDst_number(String dst_number) {
        this.dst_number = dst_number;
    }

    public String getDst_number() {
        return dst_number;
    }

    public void setOther_number(String other_number) {
        this.other_number = other_number;
    }

    public String getOther_number() {
        return other_number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUsed_status(int used_status) {
        this.used_status = used_status;
    }

    public int getUsed_status() {
        return used_status;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setAi_cdr_id(String ai_cdr_id) {
        this.ai_cdr_id = ai_cdr_id;
    }

    public String getAi_cdr_id() {
        return ai_cdr_id;
    }

    public String getCall_date() {
        return call_date;
    }

    public void setCall_date(String call_date) {
        this.call_date = call_date;
    }
}
