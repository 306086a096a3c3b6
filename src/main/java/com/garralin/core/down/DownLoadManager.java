/*
 * Downloads files over HTTP through a Retrofit service on an OkHttp client with cookie
 * interceptors. initContext must be called before getInstance, which otherwise throws, and the
 * interceptors capture that context when the shared instance is first built. One downloadFile
 * resumes a partial file and reports progress, completion and errors to a listener. The other
 * writes a fresh copy and returns success as a boolean. Both execute synchronously and block the
 * calling thread until the body is written.
 */
package com.garralin.core.down;

import android.content.Context;

import com.garralin.core.net.interceptor.AddCookiesInterceptor;
import com.garralin.core.net.interceptor.ReceivedCookiesInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>描述：下载管理类 <p>
 */
public class DownLoadManager {
    private static final int READE_TIME = 10;
    /**
     * Calling initContext again after the first getInstance does not change the interceptors
     * already built.
     */
    private static Context mContext;//全局操作上下文
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private static volatile DownLoadManager instance;//单例模式，任意地方可调用

    /**
     * 初始化环境,必须先调用的方法
     */
    public static void initContext(Context context) {
        mContext = context;
    }

    private DownLoadManager() {
        // 创建 OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(READE_TIME, TimeUnit.SECONDS);                               //设置连接超时时间
        // The read timeout applies between reads, so 30 minutes lets a slow transfer stall for
        // long stretches without failing.
        builder.readTimeout(30, TimeUnit.MINUTES);                                          //设置读取超时时间
        builder.addInterceptor(new ReceivedCookiesInterceptor(mContext));                           //接收cookie拦截器
        builder.addInterceptor(new AddCookiesInterceptor(mContext));                                //存Cookie拦截器
        okHttpClient = builder.build();


        // 创建 Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl("https://dldir1.qq.com")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * 单例模式,调用此方法获取实例
     */
    public static DownLoadManager getInstance() {

        // Checked before construction, so a missing context throws here instead of reaching the
        // interceptors as null.
        if (mContext == null) {
            throw new IllegalArgumentException("DownLoadManager 未初始化环境!");
        }

        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载文件，回调接口
     */
    public void downloadFile(String downloadUrl, String saveDir, final DownLoadListener listener) {
        // 初始化
        DownLoadApi api = retrofit.create(DownLoadApi.class);
        // The name is derived from the URL's hashCode, so a repeat call with the same URL and
        // directory finds the earlier partial file and resumes it.
        File file = new File(saveDir, downloadUrl.hashCode() + ".gw");
        //如果已经存在，则从上次结束位置重新下载
        long size;
        if (file.exists()){
            size = file.length();
        }
        else {
            size =0;
        }

        //分块下载
        Call<ResponseBody> call = api.downloadFileWithUrl("bytes=" + size + "-", downloadUrl);
        try {

            // 同步请求
            Response<ResponseBody> response = call.execute();
            // 416: the bytes on disk already reach the end of the file.
            if (response.code() == 416 && size > 0) {
                listener.onFinished(file.getAbsolutePath());
                return;
            }
            if (!response.isSuccessful()) {
                listener.onError(new Throwable(response.message()));
                return;
            }
            // A server that ignores Range sends the whole file, which is written from the start.
            if (response.code() != 206) {
                // With size reset, the progress totals count the full body and the seek below
                // writes from offset zero.
                size = 0;
            }
            InputStream inputStream = null;
            ResponseBody body = response.body();
            if (!new File(saveDir).exists()) {
                new File(saveDir).mkdirs();
            }

            long currentLength = size;
            RandomAccessFile accessFile = null;
            try {
                byte[] b = new byte[2048];
                int len;
                long t1,t2;
                // For example, 1000 bytes on disk plus a 4000-byte 206 body gives 5000, so
                // progress resumes from 20 percent.
                long totalLen = body.contentLength()+size;
                inputStream = body.byteStream();

                // 构建IO
                accessFile=new RandomAccessFile(file, "rwd");
                //跳过已经下载的内容,开始下载
                accessFile.seek(size);
                // The file is opened in rwd mode, so each write reaches storage before the next
                // and survives an interruption for the next resume. Timing starts here, so the
                // first report comes 200 ms after writing begins.
                t1 = System.currentTimeMillis();
                while ((len = inputStream.read(b)) != -1) {
                    accessFile.write(b, 0, len);
                    currentLength += len;
                    // 计算当前下载进度
                    // For example, 2500 of 5000 bytes gives 0.5, which is reported as 50.
                    double progress_tmp = (float) currentLength  / totalLen;
                    t2 = System.currentTimeMillis();

                    // Chunks arriving within 200 ms of the last report are written but not
                    // reported.
                    if(t2-t1<200)
                        continue;
                    t1 = t2;
                    listener.onProgress(totalLen, currentLength, (int) (progress_tmp * 100));
                }
                // Sent once the stream ends without error, since the throttle may have skipped the
                // last chunks.
                listener.onProgress(totalLen,totalLen,100);
                //已经下载完毕
                listener.onFinished(file.getAbsolutePath());
            } catch (IOException e) {
                listener.onError(e);
            } finally {
                if (inputStream != null) {
                    // If closing throws, that IOException reaches the outer catch and onError is
                    // called too, even after onFinished.
                    inputStream.close();
                }
                if(accessFile!=null){
                    accessFile.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Failures of the request itself end here without any progress call.
            listener.onError(e);
        }
    }


    /**
     * 同步下载文件
     */
   public boolean downloadFile(String downloadUrl, String saveDir,
                                final String fileName){
        // 初始化
        DownLoadApi api = retrofit.create(DownLoadApi.class);
        // The caller's fileName is used, not the hashed name, so a partial file left by the
        // resumable overload is never picked up.
        File file = new File(saveDir, fileName);
        Call<ResponseBody> call = api.downloadFileWithUrl(downloadUrl);
        try {
            // 同步请求
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                return false;
            }
            InputStream inputStream = null;
            ResponseBody body = response.body();
            if (!new File(saveDir).exists()) {
                new File(saveDir).mkdirs();
            }

            OutputStream os = null;
            try {
                byte[] b = new byte[2048];
                int len;
                body.contentLength();
                inputStream = body.byteStream();

                // FileOutputStream truncates an existing file, so this overload always starts
                // over.
                os = new FileOutputStream(file);
                while ((len = inputStream.read(b)) != -1) {
                    os.write(b, 0, len);

                }
                os.flush();
            } catch (IOException e) {
                // A failed read or write returns false and may leave a partly written file.
                return false;

            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (os != null) {
                    os.close();
                }

            }
        } catch (IOException e) {
            return false;
        }
       // Reached only when the response succeeded and the whole body was copied and flushed.
       return true;
    }
}
