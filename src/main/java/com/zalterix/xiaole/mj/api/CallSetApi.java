/*
 * Declares a Retrofit POST that form-encodes a black_status value and sends a client value as a
 * request header. It returns an RxJava Observable of the wrapped server response.
 */
package com.zalterix.xiaole.mj.api;

import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CallSetApi {

    @FormUrlEncoded
    @POST("api/v2.index/updateBlackAction")
    Observable<XiaoLeHttpRespone<Object>> updateBlackAction(@Header("client") int client, @Field("black_status") int blackStatus);

}
