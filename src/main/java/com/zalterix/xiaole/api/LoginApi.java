/*
 * Declares Retrofit form POSTs for login, version check and logout, each sending the client value
 * as a header. checkUpdate and checkUpdate2 send identical fields to the same path; the second
 * skips the XiaoLeHttpRespone wrapper and returns the body as an untyped Object.
 */
package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginApi  {

    /**
     *登录
     * @param client
     * @param name
     * @param password
     * @return
     */
    @POST("api/v2.user/LoginAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> login(@Header("client") int client, @Field("user_name") String name, @Field("password") String password);


    /**
     * 检测更新
     */
    @POST("api/v2.user/CheckVersionAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> checkUpdate(@Header("client") int client, @Field("version") String version);


    /**
     * 检测更新
     */
    @POST("api/v2.user/CheckVersionAction")
    @FormUrlEncoded
    Observable<Object> checkUpdate2(@Header("client") int client, @Field("version") String version);


    /**
     * 退出登录
     * @param client
     * @param temp
     * @return
     */
    @POST("api/v2.index/loginoutAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>>  loginoutAction(@Header("client") int client,@Field("temp") String temp);
}
