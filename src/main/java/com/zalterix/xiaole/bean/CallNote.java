/*
 * Describes one call record for the table named CallNote. Each persisted field carries a
 * @TableField name, numeric ones start at BaseDao.DEFAULTNUM, and getters and setters copy values
 * in and out without checks. Two fields, num and heightLightWords, carry no @TableField, and their
 * setters return this so calls can be chained. Every other setter returns void.
 */
package com.zalterix.xiaole.bean;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.basedb.dao.BaseDao;

@Table("CallNote")
public class CallNote {

	@TableField(fieldName = "phoneNum")
	private long id = BaseDao.DEFAULTNUM;

	/**
	 * Because this int is set from BaseDao.DEFAULTNUM, that constant must be assignable to int
	 * without a cast; the same holds for every int field here.
	 */
	@TableField(fieldName = "account_id")
	private int account_id = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "caller")
	private String caller;

	@TableField(fieldName = "callee")
	private String callee;

	/**
	 * start_time is a long while end_time and duration are Strings, so any span worked out from
	 * them needs the strings parsed first.
	 */
	@TableField(fieldName = "start_time")
	private long start_time = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "end_time")
	private String end_time;

	@TableField(fieldName = "route_id")
	private String route_id;

	@TableField(fieldName = "duration")
	private String duration;

	@TableField(fieldName = "record_base")
	private String record_base;

	@TableField(fieldName = "record_path")
	private String record_path;

	@TableField(fieldName = "task_id")
	private int task_id = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "call_id")
	private long call_id = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "intention")
	private String intention;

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

	@TableField(fieldName = "has_pushed")
	private int has_pushed = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "da_type")
	private String da_type;

	@TableField(fieldName = "app_user")
	private String app_user;

	@TableField(fieldName = "user_id")
	private int user_id = BaseDao.DEFAULTNUM;
	@TableField(fieldName = "company_id")
	private int company_id = BaseDao.DEFAULTNUM;
	@TableField(fieldName = "forbid")
	private int forbid = BaseDao.DEFAULTNUM;
	@TableField(fieldName = "forwarding")
	private int forwarding = BaseDao.DEFAULTNUM;
	@TableField(fieldName = "x_number")
	private String x_number;
	@TableField(fieldName = "cost")
	private String cost;
	@TableField(fieldName = "agentid")
	private int agentid = BaseDao.DEFAULTNUM;
	@TableField(fieldName = "is_black")
	private String is_black;
	@TableField(fieldName = "call_status")
	private String call_status;

	/**
	 * Field initialisers still run here, so a fresh record has its numeric fields at
	 * BaseDao.DEFAULTNUM and its Strings null.
	 */
	public CallNote() {
		super();
	}

	public int num;

	private String heightLightWords;


	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * detail is public and also has a getter and setter, so all three paths read and write the
	 * same value.
	 */
	@TableField(fieldName = "detail")
	public String detail;


	public int getNum() {
		return num;
	}

	/**
	 * Returns this, so a caller can write note.setNum(3).setHeightLightWords(w) as one expression.
	 */
	public CallNote setNum(int num) {
		this.num = num;
		return this;
	}

	public String getHeightLightWords() {
		return heightLightWords;
	}

	public CallNote setHeightLightWords(String heightLightWords) {
		this.heightLightWords = heightLightWords;
		return this;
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

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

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

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public long getCall_id() {
		return call_id;
	}

	/**
	 * call_id is separate from id; setting one leaves the other at its initial value.
	 */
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

	/**
	 * is_black is a String, unlike the int forbid and forwarding fields, so its values are
	 * compared as text.
	 */
	public String getIs_black() {
		return is_black;
	}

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
