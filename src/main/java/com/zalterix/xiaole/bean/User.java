/*
 * Mutable profile record for one user: identity and company binding, account state and validity,
 * call counters, two token pairs, and fields for a customer's name, remark and label. Every field
 * is private and has both a getter and a setter, which store and return the value as given with no
 * checks. Eleven setters return this so calls can be chained: avatar, plus each field from
 * verify_status down to label. The rest return void and can only end a chain.
 */
package com.zalterix.xiaole.bean;

public class User {
    private int agentid;
    private int work_number;
    private int user_id;//用户uid
    private String user_name ;//用户昵称
    /**
     * Held as a String although the codes are digits, so callers compare text such as "0" rather
     * than ints; the setter does not restrict it to the two codes.
     */
    private String user_gender;//(0 男 1女)
    private String user_address;//用户地址
    private String user_mobile ;//用户手机号
    private String binding_code;//绑定码（校验是否绑定企业）
    /**
     * An int with no range check, so values other than 0 and 1 are stored as given; it is kept
     * apart from black_status and deleted, which this class never reconciles.
     */
    private int user_state;//用户状态 0 正常 1冻结
    private long create_time;//创建时间
    private int company_id;//企业id
    /**
     * Stored as a raw long; this class neither compares it with the current time nor derives
     * expire_status from it.
     */
    private long valid_time;//有效时间
    private long last_login_time;//上次登录时间
    private String x_number;//小号
    /**
     * Kept as a plain String returned unchanged by getToken; this class never clears or replaces
     * it on its own.
     */
    private String token;//用户token
    /**
     * is_admin is an int flag while admin_id is a String; each is set on its own and nothing here
     * keeps them consistent.
     */
    private int is_admin;
    private String  admin_id;
    private String onlyid;//OI打电话需要
    private String bnumber;//OI打电话需要，直接携带数据
    /**
     * A String here, unlike the int group_id in TaskDetailNote, so a value moved between the two
     * needs converting.
     */
    private String group_id;
    private String group_name;
    /**
     * An int flag changed only through setDeleted; setting it does not reset any other field.
     */
    private int deleted;//是否删除
    private int auto_pay;
    private int client;
    /**
     * Plain int counters filled from outside; this class never increments or totals them, so each
     * keeps whatever value was last set.
     */
    private int call_num;
    private int called_num;
    private int sum_duration;
    /**
     * im_accid and im_token form a separate pair from token; setting one does not touch the
     * others.
     */
    private String im_accid;
    private String im_token;
    private String avatar;

    private int verify_status;
    private String a_number;
    private int black_status; //  用户状态：0正常 1黑名单
    /**
     * Set independently of expire_time: changing the date leaves this flag as it was, so a caller
     * must set both if they are meant to agree.
     */
    private int expire_status; //  1过期 0未过期
    private String expire_time; // 格式yyyy-MM-dd
    
    private String thumb;// 头像地址
    private String number_name;//客户名称
    private String remark;//备注
    private int label_id;//标签id
    private String label;//标签名称

    public String getLabel() {
        return label;
    }

    /**
     * Returns this for chaining, e.g. new User().setLabel("a").setLabel_id(3) yields one object
     * with label "a" and label_id 3.
     */
    public User setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getLabel_id() {
        return label_id;
    }

    public User setLabel_id(int label_id) {
        this.label_id = label_id;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public User setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getNumber_name() {
        return number_name;
    }

    public User setNumber_name(String number_name) {
        this.number_name = number_name;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public User setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public User setExpire_status(int expire_status) {
        this.expire_status = expire_status;
        return this;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public User setExpire_time(String expire_time) {
        this.expire_time = expire_time;
        return this;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public User setVerify_status(int verify_status) {
        this.verify_status = verify_status;
        return this;
    }

    public String getA_number() {
        return a_number;
    }

    public User setA_number(String a_number) {
        this.a_number = a_number;
        return this;
    }

    public int getBlack_status() {
        return black_status;
    }

    public User setBlack_status(int black_status) {
        this.black_status = black_status;
        return this;
    }

    /**
     * Returns void, unlike setLabel and the other fluent setters, so new
     * User().setRemark("r").setUser_id(7) compiles but nothing can follow setUser_id in the chain.
     */
    public void setUser_id(int userid){
        this.user_id=userid;
    }
    public int getUser_id(){
        return user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setBinding_code(String binding_code) {
        this.binding_code = binding_code;
    }

    public String getBinding_code() {
        return binding_code;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public int getUser_state() {
        return user_state;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public void setX_number(String x_number) {
        this.x_number = x_number;
    }

    public String getX_number() {
        return x_number;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setBnumber(String bnumber) {
        this.bnumber = bnumber;
    }

    public String getBnumber() {
        return bnumber;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setAgentid(int agentid) {
        this.agentid = agentid;
    }

    public int getAgentid() {
        return agentid;
    }

    public void setWork_number(int work_number) {
        this.work_number = work_number;
    }

    public int getWork_number() {
        return work_number;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setAuto_pay(int auto_pay) {
        this.auto_pay = auto_pay;
    }

    public int getAuto_pay() {
        return auto_pay;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getClient() {
        return client;
    }

    public void setCall_num(int call_num) {
        this.call_num = call_num;
    }

    public int getCall_num() {
        return call_num;
    }

    public void setCalled_num(int called_num) {
        this.called_num = called_num;
    }

    public int getCalled_num() {
        return called_num;
    }

    public void setSum_duration(int sum_duration) {
        this.sum_duration = sum_duration;
    }

    public int getSum_duration() {
        return sum_duration;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.im_accid = im_accid;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns this like the fluent setters near the top, although the accessors just above it
     * return void.
     */
    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
