/*
 * Declares one multipart Retrofit POST that sends a client header, a single file part and a map of
 * extra named parts in the same request. It returns an RxJava Observable of the server's wrapped
 * response.
 */
package com.zalterix.xiaole.mj.api;

import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadApi {
    /**
     * 上传图片
     */
    @Multipart
    @POST("api/v2.safe/uploadImgAction")
    Observable<XiaoLeHttpRespone<Object>> uploadImg(@Header("client") int client, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);
}
