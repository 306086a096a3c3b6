/*
 * Declares Retrofit form POSTs for personal statistics and conversation details. Both report
 * methods hit one path, one sending an int day and the other starttime and endtime strings, and
 * both decode the payload as a JsonObject.
 */
package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * getMobilesDetailAction puts client in a header and sends callee, page and id as form fields,
 * with an untyped payload.
 */
public interface StatisticsApi {

    /**
     * 获取个人工作报表
     *
     * @param day
     * @return
     */
    @POST("api/v2.statistics/personstaticAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> personstaticAtion(@Field("day") int day
                );


    /**
     * 获取r历史个人工作报表
     * @param starttime
     * @param endtime
     * @return
     */
    @POST("api/v2.statistics/personstaticAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> personstaticAtionHistory(@Field("starttime") String starttime
            , @Field("endtime") String endtime);

    /**
     * 对话详情
     * @param client
     * @param callee
     * @param page
     * @return
     */
    @POST("api/v2.task/GetMobilesDetailAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>>  getMobilesDetailAction(@Header("client") int client, @Field("callee") String callee, @Field("page")int page ,@Field("id")int id);
}
