/*
 * Declares a single form POST that reports the outcome of a call.
 */
package com.zalterix.xiaole.api;

import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadLogApi {

    /**
     * 更新呼叫日志数据状态
     *
     * @param call_id     话单id
     * @param call_result 呼叫状态（0-未拨打，1-无人接听，2-无效号码，3-拒接，4-接通，5-空号，6-关机9-通话中）
     * @param mobile      客户手机号码
     * @param call_time   通话时长
     * @return
     */
    @POST("api/v2.task/GetCallStatusAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> uploadLogs(@Field("call_id") String call_id,
                                                     @Field("postion") int call_result,
                                                     @Field("call_number") String mobile,
                                                     @Field("call_time") long call_time
    );


}
