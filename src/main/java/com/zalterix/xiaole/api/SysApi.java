/*
 * Declares one form POST that sends task_id and decodes the whole body as a JsonObject, without
 * the XiaoLeHttpRespone wrapper most endpoints here use.
 */
package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SysApi {

    /**
     * 获取消息详情
     *
     * @return
     */
    @POST("api/v2.ImChat/getMessageDetailAction")
    @FormUrlEncoded
    Observable<JsonObject> getMessageDetail(@Field("task_id") String task_id

    );

}
