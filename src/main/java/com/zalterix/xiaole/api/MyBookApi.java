/*
 * Declares one POST path with no form fields, read either as XiaoLeHttpRespone holding a
 * BookAccout list or as a raw JsonObject; both methods reach the same endpoint.
 */
package com.zalterix.xiaole.api;

import com.google.gson.JsonObject;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * 获取账户列表
 */
public interface MyBookApi {

    @POST("api/v2.ImChat/AccountBookAction")
    Observable<XiaoLeHttpRespone<List<BookAccout>>> getAccountBooks();
    @POST("api/v2.ImChat/AccountBookAction")
    Observable<JsonObject> getAccountBooks2();

}
