/*
 * Declares Retrofit form POSTs for account and contact changes: password, profile fields, a
 * two-step mobile change, verification codes, adding or updating contacts, zone lookup by
 * coordinates, reporting a number and feedback. Each returns an Observable of XiaoLeHttpRespone
 * with an untyped payload, so callers read the data themselves. All but updatePassword send the
 * client value as a header. Two paths are shared: UpdatePersonAction is reached by one method per
 * profile field, and AddUserAction by four methods with different field sets.
 */
package com.zalterix.xiaole.api;

import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 修改密码
     *
     * @return
     */
    @POST("api/v2.index/UpdatePasswordAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePassword(@Field("phone")String phone,
                                                         @Field("oldpassword")String oldpassword,
                                                         @Field("password")String password,
                                                         @Field("password2")String password2);


    /**
     * 修改客户信息
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePersonAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePersonActionAddress(@Header("client") int client,
                                                        @Field("user_address") String user_address);


    /**
     * 修改客户信息
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePersonAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePersonActionName(@Header("client") int client,
                                                        @Field("user_name") String user_name);



    /**
     * 修改客户信息
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePersonAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePersonActionMobile(@Header("client") int client,
                                                        @Field("user_mobile") String user_mobile);



    /**
     * 修改客户信息
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePersonAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePersonActionGender(@Header("client") int client,
                                                        @Field("user_gender") Integer user_gender);


    /**
     * 修改客户头像
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePersonAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePersonActionThumd(@Header("client") int client,
                                                        @Field("thumd") Integer thumd);


    /**
     * 修改客户手机号码第一步
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdateAnumAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updateAnumAction(@Header("client") int client,
                                                        @Field("phone") String phone);

    /**
     * 修改客户手机号码第二步
     * @param client
     * @return
     */
    @POST("api/v2.index/UpdatePhoneAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updatePhoneAction(@Header("client") int client,
                                                            @Field("user_mobile") String user_mobile,
                                                            @Field("code") String code);


    /**
     * 获取验证码
     * @param client
     * @return
     */
    @POST("api/v2.user/GetCodeAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getCodeAction(@Header("client") int client,
                                                        @Field("phone") String phone);


    /**
     * The three addUserAction overloads differ in argument count, six, four and seven, so calls
     * resolve without ambiguity; this one sends name, number, intention status, remark and id, and
     * the seven-argument one adds thumd.
     */
    @POST("api/v2.task/AddUserAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> addUserAction(@Header("client") int client,
                                                        @Field("name")String name,
                                                        @Field("number") String mobile,
                                                        @Field("intention_status") int intention_status,
                                                        @Field("remark") String remark,
                                                        @Field("id") int  id);

    @POST("api/v2.task/AddUserAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> addUserAction(@Header("client") int client,
                                                        @Field("name")String name,
                                                        @Field("intention_status") String number,
                                                        @Field("number")String phone);




    /**
     * 根据经纬度获取用户归属地
     * @param client
     * @return
     */
    @POST("api/v2.index/getUserZoneAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getUserZoneAction(@Header("client") int client,
                                                            @Field("longitude") Double longitude,
                                                            @Field("latitude") Double latitude);



    /**
     * 更新意向
     * 地址
     * @param client
     * @return
     */
    @POST("api/v2.task/AddUserAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> addUserAction(@Header("client") int client,
                                                        @Field("name")String name,
                                                        @Field("number") String mobile,
                                                        @Field("intention_status") int intention_status,
                                                        @Field("remark") String remark,
                                                        @Field("thumd") int thumd,
                                                        @Field("id") int  id);


    /**
     * 更新备注
     * @param client
     * @return
     */
    @POST("api/v2.task/AddUserAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> addUserActionRemark(@Header("client") int client,
                                                        @Field("number") String mobile,
                                                        @Field("remark") String remark);

    /**
     * 举报号码
     * @param client
     * @return
     */
    @POST("api/v2.task/jubaoAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> jubaoAction(@Header("client") int client,
                                                      @Field("number") String mobile,
                                                      @Field("content") String content);

    /**
     * 意见反馈
     * @param client
     * @return
     */
    @POST("api/v2.index/fankuiAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> fankuiAction(@Header("client") int client,
                                                       @Field("content") String content);
    @POST("api/v2.task/getSmallAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getSmallAction(@Header("client") int client, @Field("tmp") String temp);

}
