/*
 * Declares four form-encoded Retrofit POST calls under the api/v2.safe path, each returning an
 * RxJava Observable of XiaoLeHttpRespone<Object>. One sends a single image string, one sends two
 * image strings, one sends an integer temp value, and one reports an integer status for a given
 * verify_id. The calls are independent, and the interface imposes no order on them.
 */
package com.zalterix.xiaole.mj.api;

import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckIdntityApi {
    /**
     * 验证图片是否包含人脸
     *
     * @param img
     */
    @FormUrlEncoded
    @POST("api/v2.safe/faceCheckAction")
    Observable<XiaoLeHttpRespone<Object>> checkImgeHasFace(@Field("image") String img);

    /**
     * 身份验证
     *
     * @param temp
     */
    @FormUrlEncoded
    @POST("api/v2.safe/personVerifyAction")
    Observable<XiaoLeHttpRespone<Object>> personVerifyAction(@Field("temp") int temp);

    /**
     * 返回人脸验证结果
     *
     * @param verify_id 用于查询所需 verify_id
     * @param status    状态码
     */
    @FormUrlEncoded
    @POST("api/v2.safe/faceResultAction")
    Observable<XiaoLeHttpRespone<Object>> faceResultAction(@Field("verify_id") int verify_id, @Field("status") int status);

    /**
     * 人脸对比
     *
     * @param image1 人脸图片1
     * @param image2 人脸图片2
     */
    @FormUrlEncoded
    @POST("api/v2.safe/facetoFaceCheckAction")
    Observable<XiaoLeHttpRespone<Object>> facetoFaceCheckAction(@Field("image1") String image1, @Field("image2") String image2);
}
