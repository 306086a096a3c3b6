/*
 * Inspects each response for Set-Cookie headers and stores the first SESSION cookie in shared
 * preferences, where AddCookiesInterceptor reads it back for later requests; the response itself
 * is returned unchanged.
 */
package com.garralin.core.net.interceptor;

import android.content.Context;

import com.garralin.core.util.SharedPrefrencesUtil;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 从接口中接收的时候接收cookie
 */

public class ReceivedCookiesInterceptor implements Interceptor {

    private Context mContext;

    public ReceivedCookiesInterceptor(Context context){
        super();
        mContext=context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first; cookies are only read from the response that comes back.
        Response originalResponse = chain.proceed(chain.request());
        //这里获取请求返回的cookie
        StringBuffer sessionId = new StringBuffer();
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {

            Iterator<String> iterator = originalResponse.headers("Set-Cookie").iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                // Keeps only the first Set-Cookie that starts with "SESSION". It is cut at the
                // first ";", if any, and then ended with ";" again.
                if(item.startsWith("SESSION")) {
                    sessionId.append(item.indexOf(";") == -1 ? item : item.substring(0, item.indexOf(";")));
                    sessionId.append(";");
                    break;
                }
            }

            // Only strings longer than 10 characters are saved, so a response with no SESSION
            // cookie leaves the stored value alone; "SESSION=a;" is exactly 10 characters and is
            // also skipped.
            if(sessionId.toString().length()>10){
                SharedPrefrencesUtil.saveData(mContext,"cookie","cookie_key",sessionId.toString());
            }


        }
        return originalResponse;
    }
}
