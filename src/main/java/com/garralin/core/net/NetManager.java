/*
 * Supplies Retrofit instances that share one OkHttpClient, plus helpers that turn image files into
 * multipart request parts. initContext must be called before getInstance, which otherwise throws.
 * The first getInstance reads the default base URL from the CONFIGBASEURL meta-data entry and
 * caches a Retrofit for it. getRetrofit(url) reuses the cached instance for an equal URL or builds
 * and caches a new one, so every instance carries the same cookie interceptors, timeouts, RxJava2
 * call adapter and Gson converter.
 */
package com.garralin.core.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garralin.core.net.interceptor.AddCookiesInterceptor;
import com.garralin.core.net.interceptor.ReceivedCookiesInterceptor;
import com.garralin.core.util.CollectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {

    private static NetManager instance;

    /**
     * Used only for the connect timeout, in seconds; reads and writes allow 20 minutes.
     */
    private static final int READE_TIME = 10;

    private OkHttpClient okHttpClient;

    /**
     * Static so that initContext can set it before the constructor reads it.
     */
    private static Context mContext;

    private String configBaseUrl = null;

    private Map<String,Retrofit> urlRetrofit;

    private NetManager() {
        urlRetrofit = new HashMap<String,Retrofit>();
        try {
            //配置地址自meta-data中获取
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // If the package lookup fails, the exception is only printed and configBaseUrl stays
            // null, which the Retrofit builder below rejects.
            configBaseUrl = appInfo.metaData.getString("CONFIGBASEURL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //okhttpclient
        okHttpClient = new OkHttpClient.Builder().
                connectTimeout(READE_TIME, TimeUnit.SECONDS).
                readTimeout(20, TimeUnit.MINUTES).
                writeTimeout(20, TimeUnit.MINUTES)
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addInterceptor(new AddCookiesInterceptor(mContext)).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(configBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Cached under the meta-data URL so that the no-argument getRetrofit can find it.
        urlRetrofit.put(configBaseUrl,retrofit);
    }

    public static void initContext(Context context){
        mContext = context;
    }

    public static NetManager getInstance(){
        if(mContext==null)
            throw new IllegalArgumentException("NetManager 未初始化环境!");
        if(instance==null){
            synchronized (NetManager.class){
                if(instance==null){
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit(String url){
        Retrofit result=null;
        // For a non-null url, this linear scan with equals gives the same result as
        // urlRetrofit.get(url).
        Iterator<String> iterator= urlRetrofit.keySet().iterator();
        while(iterator.hasNext()){
            String key=iterator.next();
            if(key.equals(url)){
                result=urlRetrofit.get(key);
                break;
            }
        }
        //新出现的地址
        if(result==null){
            result=new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            urlRetrofit.put(url,result);
        }
        return result;
    }

    public static MultipartBody filesToMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            // Each file is sent as image/png whatever its real type, and every part uses the field
            // name "file".
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        // OkHttp refuses to build a multipart body with no parts, so an empty list throws here.
        return builder.build();
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        if (CollectionUtil.isEmpty(files)){
            // Returns null rather than an empty list, so callers must check before use.
            return null;
        }
        List<MultipartBody.Part> result = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            result.add(part);
        }
        return result;
    }

    public Retrofit getRetrofit(){
        return urlRetrofit.get(configBaseUrl);
    }



}
