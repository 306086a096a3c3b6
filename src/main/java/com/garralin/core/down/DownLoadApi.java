/*
 * Retrofit GET declarations that fetch a file from a full URL as a streamed body, either whole or
 * resumed from an offset through the Range header.
 */
package com.garralin.core.down;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载接口，@Streaming使响应体按流读取而不整体缓存
 */
public interface DownLoadApi {

    /**
     * 断点下载，range如"bytes=1000-"
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithUrl(@Header("Range") String range, @Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithUrl(@Url String url);
}
