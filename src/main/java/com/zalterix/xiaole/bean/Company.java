/*
 * Carries one company's account data: ids, names, balances, prices, audit fields, agent details,
 * and identity and licence strings. Most of it goes through getter and setter pairs with no
 * validation. Balances and prices are Strings and most counts and ids are ints, while category and
 * smallAction are boxed so they can be null. Only setIs_sound, setCategory and setSmallAction
 * return this for chaining; the rest return void.
 */
package com.zalterix.xiaole.bean;

/**
 * Fields start at Java defaults: 0 for ints and longs, and null for Strings, Integer and Double.
 */
public class Company {
	/**
	 * 公司id
	 */
	private int company_id;
	/**
	 * 公司名
	 */
	private String company_name;
	/**
	 * 公司联系人
	 */
	private String company_contacts;
	/**
	 * 同时拨号支数
	 */
	private String company_concurrent;
	/**
	 * 公司号码
	 */
	private String company_mobile;
	/**
	 * 黑名单余额
	 */
	private String black_banlance;
	/**
	 * 功能费余额
	 */
	private String function_banlance;
	/**
	 * app余额
	 */
	private String app_banlance;
	/**
	 * 通话费余额
	 */
	private String fee_banlance;

	/**
	 * app使用费
	 */
	private String app_use_price;
	/**
	 * 通话费使用费
	 */
	private String fee_use_price;
	/**
	 * 黑名单使用费
	 */
	private String blacklist_use_price;
	/**
	 * 功能费使用费
	 */
	private String function_use_price;

	/**
	 * 呼叫方式
	 */
	private int a_call_rates;
	/**
	 * 显示方式
	 */
	private int display_a_x;

	/**
	 * 费率
	 */
	private String c_call_rates;
	/**
	 * 是否使用黑名单
	 */
	private int use_blacklist;
	/**
	 * 该公司的行业
	 */
	private String company_industry;
	/**
	 * 公司创建时间
	 */
	private long create_time;
	/**
	 * 公司审核状态
	 */
	private int audit_state;
	/**
	 * 审核时间
	 */
	private int audit_time;
	/**
	 * 是否是把宝代理
	 */
	private int thumb;
	/**
	 * 最大坐席数
	 */
	private int max_user;
	/**
	 * 短信余额
	 */
	private int smsbalance;
	/**
	 * 代理id
	 */
	private int agentid;
	/**
	 * 黑名单id
	 */
	private int blackid;
	/**
	 * 小号id
	 */
	private int smallid;
	/**
	 * 通话费id
	 */
	private int expensesid;
	/**
	 * 拨号类型
	 */
	private int calltype;
	/**
	 * 公司等级
	 */
	private int company_type;
	/**
	 * agent_auto_id is a String while agentid is an int; the two are set and read independently.
	 */
	private String agent_auto_id;
	/**
	 * 代理名
	 */
	private String agentname;
	/**
	 * 公司身份
	 */
	private String id_card_on;
	/**
	 * 公司身份
	 */
	private String id_card_back;
	/**
	 * 营业执照
	 */
	private String license;
	/**
	 * is_agree is held as a String, not as an int like deleted or use_blacklist.
	 */
	private String is_agree;
	/**
	 * 公司是否删除
	 */
	private int deleted;
	/**
	 * 重点行业
	 */
	private Integer category;
	/**
	 * 平台小号
	 */
	private Double smallAction;
	/**
	 * 呼叫录音
	 */
	private int is_sound;
	/**
	 * 公司所属网站网址
	 */
	private String website;

	/**
	 * is_sound is an int, so an unset value reads as 0.
	 */
	public int getIs_sound() {
		return is_sound;
	}

	/**
	 * Returns this so it can be chained with setCategory and setSmallAction, though not with the
	 * void setters.
	 */
	public Company setIs_sound(int is_sound) {
		this.is_sound = is_sound;
		return this;
	}

	/**
	 * Returns null when never set; unboxing that result into an int then throws
	 * NullPointerException.
	 */
	public Integer getCategory() {
		return category;
	}

	/**
	 * Accepts null, which clears the category.
	 */
	public Company setCategory(Integer category) {
		this.category = category;
		return this;
	}

	/**
	 * Follows the same null rule as getCategory: assigning an unset value to a double unboxes it
	 * and throws.
	 */
	public Double getSmallAction() {
		return smallAction;
	}

	public Company setSmallAction(Double smallAction) {
		this.smallAction = smallAction;
		return this;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_contacts(String company_contacts) {
		this.company_contacts = company_contacts;
	}

	public String getCompany_contacts() {
		return company_contacts;
	}

	/**
	 * The concurrent count is kept as a String, so numeric use needs parsing first, for example
	 * with Integer.parseInt on the text.
	 */
	public void setCompany_concurrent(String company_concurrent) {
		this.company_concurrent = company_concurrent;
	}

	public String getCompany_concurrent() {
		return company_concurrent;
	}

	public void setCompany_mobile(String company_mobile) {
		this.company_mobile = company_mobile;
	}

	public String getCompany_mobile() {
		return company_mobile;
	}

	/**
	 * Balances are Strings, and text order differs from numeric order: "10.5".compareTo("9") is
	 * negative although 10.5 is larger, so parse before comparing amounts.
	 */
	public void setBlack_banlance(String black_banlance) {
		this.black_banlance = black_banlance;
	}

	public String getBlack_banlance() {
		return black_banlance;
	}

	public void setFunction_banlance(String function_banlance) {
		this.function_banlance = function_banlance;
	}

	public String getFunction_banlance() {
		return function_banlance;
	}

	public void setApp_banlance(String app_banlance) {
		this.app_banlance = app_banlance;
	}

	public String getApp_banlance() {
		return app_banlance;
	}

	public void setFee_banlance(String fee_banlance) {
		this.fee_banlance = fee_banlance;
	}

	public String getFee_banlance() {
		return fee_banlance;
	}

	/**
	 * Prices follow the same String rule as the balances.
	 */
	public void setApp_use_price(String app_use_price) {
		this.app_use_price = app_use_price;
	}

	public String getApp_use_price() {
		return app_use_price;
	}

	public void setFee_use_price(String fee_use_price) {
		this.fee_use_price = fee_use_price;
	}

	public String getFee_use_price() {
		return fee_use_price;
	}

	public void setBlacklist_use_price(String blacklist_use_price) {
		this.blacklist_use_price = blacklist_use_price;
	}

	public String getBlacklist_use_price() {
		return blacklist_use_price;
	}

	public void setFunction_use_price(String function_use_price) {
		this.function_use_price = function_use_price;
	}

	public String getFunction_use_price() {
		return function_use_price;
	}

	/**
	 * a_call_rates is an int while c_call_rates is a String, so they cannot be compared or
	 * combined without conversion.
	 */
	public void setA_call_rates(int a_call_rates) {
		this.a_call_rates = a_call_rates;
	}

	public int getA_call_rates() {
		return a_call_rates;
	}

	public void setDisplay_a_x(int display_a_x) {
		this.display_a_x = display_a_x;
	}

	public int getDisplay_a_x() {
		return display_a_x;
	}

	public void setC_call_rates(String c_call_rates) {
		this.c_call_rates = c_call_rates;
	}

	public String getC_call_rates() {
		return c_call_rates;
	}

	public void setUse_blacklist(int use_blacklist) {
		this.use_blacklist = use_blacklist;
	}

	public int getUse_blacklist() {
		return use_blacklist;
	}

	public void setCompany_industry(String company_industry) {
		this.company_industry = company_industry;
	}

	public String getCompany_industry() {
		return company_industry;
	}

	/**
	 * Stored as a long, so the full long range is kept.
	 */
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setAudit_state(int audit_state) {
		this.audit_state = audit_state;
	}

	public int getAudit_state() {
		return audit_state;
	}

	/**
	 * Unlike create_time, this is an int, limited to 2147483647; passing a long needs an explicit
	 * cast, which drops the high bits.
	 */
	public void setAudit_time(int audit_time) {
		this.audit_time = audit_time;
	}

	public int getAudit_time() {
		return audit_time;
	}

	public void setThumb(int thumb) {
		this.thumb = thumb;
	}

	public int getThumb() {
		return thumb;
	}

	public void setMax_user(int max_user) {
		this.max_user = max_user;
	}

	public int getMax_user() {
		return max_user;
	}

	/**
	 * smsbalance is an int, unlike the String balances, so it can be used in arithmetic directly.
	 */
	public void setSmsbalance(int smsbalance) {
		this.smsbalance = smsbalance;
	}

	public int getSmsbalance() {
		return smsbalance;
	}

	public void setAgentid(int agentid) {
		this.agentid = agentid;
	}

	public int getAgentid() {
		return agentid;
	}

	public void setBlackid(int blackid) {
		this.blackid = blackid;
	}

	public int getBlackid() {
		return blackid;
	}

	public void setSmallid(int smallid) {
		this.smallid = smallid;
	}

	public int getSmallid() {
		return smallid;
	}

	public void setExpensesid(int expensesid) {
		this.expensesid = expensesid;
	}

	public int getExpensesid() {
		return expensesid;
	}

	public void setCalltype(int calltype) {
		this.calltype = calltype;
	}

	public int getCalltype() {
		return calltype;
	}

	public void setCompany_type(int company_type) {
		this.company_type = company_type;
	}

	public int getCompany_type() {
		return company_type;
	}

	public void setAgent_auto_id(String agent_auto_id) {
		this.agent_auto_id = agent_auto_id;
	}

	public String getAgent_auto_id() {
		return agent_auto_id;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public String getAgentname() {
		return agentname;
	}

	/**
	 * id_card_on and id_card_back are separate Strings; neither setter touches the other.
	 */
	public void setId_card_on(String id_card_on) {
		this.id_card_on = id_card_on;
	}

	public String getId_card_on() {
		return id_card_on;
	}

	public void setId_card_back(String id_card_back) {
		this.id_card_back = id_card_back;
	}

	public String getId_card_back() {
		return id_card_back;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getLicense() {
		return license;
	}

	public void setIs_agree(String is_agree) {
		this.is_agree = is_agree;
	}

	public String getIs_agree() {
		return is_agree;
	}

	/**
	 * deleted is an int and reads 0 until set.
	 */
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getDeleted() {
		return deleted;
	}

	/**
	 * The website is stored as given, with no format check.
	 */
	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}



}
