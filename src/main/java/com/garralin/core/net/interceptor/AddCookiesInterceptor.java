/*
 * Adds stored session data to each outgoing OkHttp request: the value saved under the cookie key
 * goes out as a token header and the device id as a uuid header, then the request continues down
 * the chain.
 */
package com.garralin.core.net.interceptor;

import android.content.Context;

import com.garralin.core.util.DeviceIDUtils;
import com.garralin.core.util.SharedPrefrencesUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器 --> 发送请求时加入保存的 token 与设备 uuid
 */

public class AddCookiesInterceptor implements Interceptor {

    private Context mContext;

    public AddCookiesInterceptor(Context context){
        super();
        mContext=context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        //使用新的Cookie可以在这里添加
        HashSet<String> cookies = new HashSet<>();
        Iterator<String> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            String cookie = iterator.next();
            builder.addHeader("Cookie", cookie);

        }

        // Reads the value that ReceivedCookiesInterceptor saves from SESSION cookies; the empty
        // default means no token header is sent until one has been stored.
        String token = (String) SharedPrefrencesUtil.getData(mContext, "cookie", "cookie_key", "");
        if(!"".equalsIgnoreCase(token)){
            builder.addHeader("token",token);
        }

        String deviceID = DeviceIDUtils.getDeviceId(mContext);
        // No uuid header is added when the device id comes back null.
        if(deviceID!= null){
            builder.addHeader("uuid",deviceID);
        }

        return chain.proceed(builder.build());
    }
}
