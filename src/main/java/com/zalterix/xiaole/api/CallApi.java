/*
 * Declares Retrofit endpoints for call handling: binding and unbinding caller/callee pairs,
 * placing and hanging up calls, uploading recordings, paging call records and looking up a
 * number's zone. Every method is a form-encoded POST returning an RxJava Observable, so no request
 * is sent until it is subscribed. Most responses decode into XiaoLeHttpRespone with a typed or
 * untyped payload. Several methods share one path and differ only in the fields they send, and
 * where a Java parameter name differs from its @Field key, the key is what goes on the wire.
 */
package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.bean.CdrBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The two bind methods post to the same path, the first without call_id. The three call methods
 * also share a path: callAction is overloaded by arity, five or six arguments, and callAction2
 * sends the same six fields as the longer one but decodes the payload as Object instead of
 * SmallCallBean. A client argument always travels as a request header, not a form field.
 */
public interface CallApi {
    /**
     * 绑定接口（小号）
     * @return
     */
    @POST("api/v2.task/BindRequestcallAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> bindRequestCallTest(@Field("company_id") int company_id,
                                                                @Field("caller") String caller,
                                                                @Field("callee") String callee);

    /**
     * 绑定接口（真）
     * @return
     */
    @POST("api/v2.task/BindRequestcallAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> bindRequestCall(@Field("company_id") int company_id,
                                                          @Field("caller") String caller,
                                                          @Field("callee") String callee,
                                                          @Field("call_id") int call_id);

    /**
     * 解除绑定接口
     * @return
     */
    @POST("api/v2.task/UnBindRequestcallAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<List<JsonObject>>> unBindRequestcall(@Field("company_id") String company_id);

    /**
     * 小号转接电话接口
     *
     * @return
     */
    @POST("api/v2.task/callAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<SmallCallBean>> callAction(@Field("caller") String caller,
                                                            @Field("callee") String callee,
                                                            @Field("da_type") int da_type,
                                                            @Field("forwarding") int forwarding,
                                                            @Field("postions") int postions);

    /**
     * NESW拨打电话接口---接打电话生成通话记录
     *
     * @return
     */
    @POST("api/v2.task/callAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<SmallCallBean>> callAction(@Field("caller") String caller,
                                                            @Field("callee") String callee,
                                                            @Field("task_id") int task_id,
                                                            @Field("da_type") int da_type,
                                                            @Field("forwarding") int forwarding,
                                                            @Field("postions") int postions);

    /**
     * 线路拨打电话接口---接打电话生成通话记录
     *
     * @return
     */
    @POST("api/v2.task/callAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> callAction2(@Field("caller") String caller,
                                                      @Field("callee") String callee,
                                                      @Field("task_id") int task_id,
                                                      @Field("da_type") int da_type,
                                                      @Field("forwarding") int forwarding,
                                                      @Field("postions") int postions);

    /**
     * The payload is decoded as plain Object, which Gson fills with maps, lists, strings, doubles
     * and booleans, so callers must navigate it themselves; page is the only field sent.
     */
    @POST("api/v2.statistics/PhoneListAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getCallListObject(@Field("page") int page);
    /**
     * 挂断电话
     *
     * @param call_id
     * @return
     */
    @POST("api/v2.task/hangupAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> hangupAction(@Field("call_id") String call_id);

    /**
     * 上传录音
     *
     * @param client
     * @return
     */
    @POST("api/v2.task/SoundRecordingAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> soundRecordingAction(@Header("client") int client,
                                                               @Field("call_id") String call_id,
                                                               @Field("record_path") String record_path,
                                                               @Field("sound_time") int sound_time);

    /**
     * 现场拨打电话工具
     *
     * @param callee
     * @return
     */
    @POST("api/v2.task/bellAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> bellAction(@Header("client") int client,
                                                     @Field("caller") String callee);

    /**
     * @param total_time
     * @param guard
     * @param dst_number
     * @param page
     * @return
     */
    @POST("api/v2.work/getluyinAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<CdrBean>> getluyinAction(@Header("client") int client,
                                                          @Field("times") String total_time,
                                                          @Field("intention") int guard,
                                                          @Field("callee") String dst_number,
                                                          @Field("pageNo") int page);

    /**
     * 根据手机号获取归属地
     *
     * @param mobile
     * @return
     */
    @POST("api/v2.index/getNumberZoneAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getNumberZoneAction(@Header("client") int client,
                                                              @Field("user_mobile") String mobile);

    /**
     * Unlike the rest, the body is decoded straight into a JsonObject with no XiaoLeHttpRespone
     * wrapper, and call_id is sent as an int here, while hangupAction and soundRecordingAction
     * take it as a String.
     */
    @POST("api/v2.task/answerAction")
    @FormUrlEncoded
    Observable<JsonObject> answerAction(@Field("call_id") int call_id);


    /**
     * AXB电话
     * @param client
     * @param param
     * @return
     */
    @POST("api/v2.task/UnBigGAxbAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>>  unBigGAxbAction(@Header("client") int client,@Field("ss") String param);
}
