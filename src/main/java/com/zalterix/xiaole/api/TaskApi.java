package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.bean.TaskContains;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TaskApi {

    /**
     * 加载任务列表
     *
     * @param client
     * @param taskState 0全部  2已完成  3待完成
     * @return
     */
    @POST("api/v2.task/TaskListAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<TaskContains>> getTaskList(@Header("client") int client, @Field("task_state") int taskState);

    /**
     * 打电话获取当前合适的小号
     *
     * @return
     */
    @POST("api/v2.task/getForgotAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> getForgotAction(@Header("client") int client, @Field("temp") String temp);

    /**
     * 获取任务详情里面的号码数据
     * @param client
     * @param task_id
     * @param pg
     * @return
     */
    @POST("api/v2.task/GetTaskMobilesAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> getTaskMobilesAction(@Header("client") int client, @Field("task_id") int task_id,@Field("pg") int pg);

    /**
     * 获取任务详情的号码数据
     * @param client
     * @param task_id
     * @param has_call
     * @param call_status
     * @param pg
     * @return
     */
    @POST("api/v2.task/GetTaskMobilesAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<JsonObject>> getTaskMobilesAction2(@Header("client") int client, @Field("task_id") int task_id, @Field("has_call") int has_call, @Field("call_status")int call_status , @Field("pg") int pg);


    /**
     * 更新意向
     * @param client
     * @param number
     * @param intention_status
     * @param id
     * @return
     */
    @POST("api/v2.task/updateIntAction")
    @FormUrlEncoded
    Observable<XiaoLeHttpRespone<Object>> updateIntAction(@Header("client") int client, @Field("number") String number,@Field("intention_status") Integer intention_status,@Field("id") Integer id);
}
