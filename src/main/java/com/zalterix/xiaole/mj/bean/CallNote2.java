/*
 * Holds one call record as a plain bean whose fields are tied to columns of a CallNote2 table
 * through @Table and @TableField annotations; getters and setters are its only behaviour. Most
 * fields map to columns, but dst_number, heightLightWords, isPlaying and category carry no
 * @TableField. Several integer fields start at BaseDao.DEFAULTNUM instead of Java's default. Some
 * setters return this so calls can be chained, while the rest return void.
 */
package com.zalterix.xiaole.mj.bean;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.basedb.dao.BaseDao;

@Table(value = "CallNote2")
public class CallNote2 {

    /*通话记录的时间*/
    @TableField(fieldName = "start_time")
    private String start_time;

    @TableField(fieldName = "x_number")
    private String x_number;
    /*通话记录的消费*/
    @TableField(fieldName = "cost")
    private String cost;
    @TableField(fieldName = "da_type")
    private String da_type;

    private String dst_number;
    @TableField(fieldName = "app_user")
    private String app_user;

    /**
     * The id field is bound to the column named phoneNum, not to a column called id, and starts at
     * BaseDao.DEFAULTNUM.
     */
    @TableField(fieldName = "phoneNum")
    private long id = BaseDao.DEFAULTNUM;


    /**
     * Starts at BaseDao.DEFAULTNUM, as do task_id, call_id and the other integer columns further
     * down.
     */
    @TableField(fieldName = "account_id")
    private int account_id = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "callee")
    private String callee;

    @TableField(fieldName = "caller")
    private String caller;

    /**
     * Boxed Integer so it can be null; getSound_time turns null into 0.
     */
    @TableField(fieldName = "sound_time")
    private Integer sound_time;

    @TableField(fieldName = "end_time")
    private String end_time;

    @TableField(fieldName = "call_status")
    private String call_status;

    /*通话记录的任务id*/
    @TableField(fieldName = "task_id")
    private int task_id = BaseDao.DEFAULTNUM;
    /*通话记录的呼叫唯一id*/
    @TableField(fieldName = "call_id")
    private long call_id = BaseDao.DEFAULTNUM;


    /*通话的意向*/
    @TableField(fieldName = "intention")
    private String intention;


    private String heightLightWords;
    /*通话的意向状态*/
    @TableField(fieldName = "intention_status")
    private Integer intention_status;

    /**
     * Public and unannotated, so it can be toggled directly or through setPlaying; isPlaying()
     * returns this same field.
     */
    public boolean isPlaying;

    /**
     * detail is public and mapped, and it also has a getter and a void setter.
     */
    @TableField(fieldName = "detail")
    public String detail;

    private int category;


    public String getDst_number() {
        return dst_number;
    }

    /**
     * Returns this so a call can continue the chain, e.g. note.setDst_number(a).setCategory(b).
     */
    public CallNote2 setDst_number(String dst_number) {
        this.dst_number = dst_number;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public CallNote2 setCategory(int category) {
        this.category = category;
        return this;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public CallNote2 setPlaying(boolean playing) {
        // Writes the public isPlaying field that the getter also reads, and returns this for
        // chaining.
        isPlaying = playing;
        return this;
    }

    public String getHeightLightWords() {
        return heightLightWords;
    }

    public CallNote2 setHeightLightWords(String heightLightWords) {
        this.heightLightWords = heightLightWords;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns void, unlike the chaining setters above, so it cannot sit in the middle of a chain.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCallee() {
        return callee;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCaller() {
        return caller;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Chains like setDst_number; start_time is kept as a String, so no time parsing happens here.
     */
    public CallNote2 setStart_time(String start_time) {
        this.start_time = start_time;
        return this;
    }

    public Integer getSound_time() {
        // Yields 0 when sound_time is null and the stored value otherwise, e.g. null gives 0 and
        // 45 gives 45, so callers get a non-null Integer.
        return sound_time == null||sound_time.equals("") ? 0 : sound_time;
    }

    public CallNote2 setSound_time(Integer sound_time) {
        this.sound_time = sound_time;
        return this;
    }

    public Integer getIntention_status() {
        // Unlike getSound_time, this passes null straight through, so callers that unbox the
        // result must check for null first.
        return intention_status;
    }

    /**
     * Chaining setter; null is accepted and is later returned unchanged by the getter.
     */
    public CallNote2 setIntention_status(Integer intention_status) {
        this.intention_status = intention_status;
        return this;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @TableField(fieldName = "route_id")
    private String route_id;
    @TableField(fieldName = "duration")
    private String duration;

    @TableField(fieldName = "record_base")
    private String record_base;

    @TableField(fieldName = "record_path")
    private String record_path;
    @TableField(fieldName = "serverip")
    private String serverip;
    @TableField(fieldName = "hangup_dispostion")
    private String hangup_dispostion;
    @TableField(fieldName = "term_cause")
    private String term_cause;
    @TableField(fieldName = "term_status")
    private String term_status;
    @TableField(fieldName = "talk_crycle")
    private String talk_crycle;
    /**
     * has_pushed, user_id, company_id, forbid, forwarding and agentid are primitives initialised
     * to BaseDao.DEFAULTNUM, so they are never null.
     */
    @TableField(fieldName = "has_pushed")
    private int has_pushed = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "user_id")
    private int user_id = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "company_id")
    private int company_id = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "forbid")
    private int forbid = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "forwarding")
    private int forwarding = BaseDao.DEFAULTNUM;
    @TableField(fieldName = "agentid")
    private int agentid = BaseDao.DEFAULTNUM;
    /**
     * is_black is held as a String rather than a number.
     */
    @TableField(fieldName = "is_black")
    private String is_black;

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRecord_base() {
        return record_base;
    }

    public void setRecord_base(String record_base) {
        this.record_base = record_base;
    }

    public String getRecord_path() {
        return record_path;
    }

    public void setRecord_path(String record_path) {
        this.record_path = record_path;
    }

    /**
     * Returns a primitive, so an unset value reads as BaseDao.DEFAULTNUM rather than null.
     */
    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    /**
     * call_id is a long, wider than task_id's int.
     */
    public long getCall_id() {
        return call_id;
    }

    public void setCall_id(long call_id) {
        this.call_id = call_id;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public String getHangup_dispostion() {
        return hangup_dispostion;
    }

    public void setHangup_dispostion(String hangup_dispostion) {
        this.hangup_dispostion = hangup_dispostion;
    }

    public String getTerm_cause() {
        return term_cause;
    }

    public void setTerm_cause(String term_cause) {
        this.term_cause = term_cause;
    }

    public String getTerm_status() {
        return term_status;
    }

    public void setTerm_status(String term_status) {
        this.term_status = term_status;
    }

    public String getTalk_crycle() {
        return talk_crycle;
    }

    public void setTalk_crycle(String talk_crycle) {
        this.talk_crycle = talk_crycle;
    }

    public int getHas_pushed() {
        return has_pushed;
    }

    public void setHas_pushed(int has_pushed) {
        this.has_pushed = has_pushed;
    }

    public String getDa_type() {
        return da_type;
    }

    public void setDa_type(String da_type) {
        this.da_type = da_type;
    }

    public String getApp_user() {
        return app_user;
    }

    public void setApp_user(String app_user) {
        this.app_user = app_user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getForbid() {
        return forbid;
    }

    public void setForbid(int forbid) {
        this.forbid = forbid;
    }

    public int getForwarding() {
        return forwarding;
    }

    public void setForwarding(int forwarding) {
        this.forwarding = forwarding;
    }

    public String getX_number() {
        return x_number;
    }

    public void setX_number(String x_number) {
        this.x_number = x_number;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getAgentid() {
        return agentid;
    }

    public void setAgentid(int agentid) {
        this.agentid = agentid;
    }

    public String getIs_black() {
        return is_black;
    }

    /**
     * Stores the text as given; this class does not convert it to a flag.
     */
    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }
}
