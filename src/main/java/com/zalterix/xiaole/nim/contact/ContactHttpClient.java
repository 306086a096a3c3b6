/*
 * Each register call builds a Retrofit service through the shared network manager, posts three
 * form fields and turns the reply or error into one of the callback's two methods. The client has
 * no instance fields, so the single instance only spares repeated creation.
 */
package com.zalterix.xiaole.nim.contact;

import android.content.Context;

import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.HttpException;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Registers an IM account with the company server. Results arrive on the main thread: code 200 is
 * success; any other code, an HTTP error or a network failure (code -1) is a failure.
 */
public class ContactHttpClient {

    private static final String BASE_URL = "http://app.example:8188/";

    private static ContactHttpClient instance;

    public interface ContactHttpCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    interface RegisterApi {
        /**
         * This is a form-encoded POST relative to BASE_URL, with user_name, password and nickname
         * sent as URL-encoded body fields.
         */
        @POST("api/v2.ImChat/RegisterAction")
        @FormUrlEncoded
        Observable<XiaoLeHttpRespone<Object>> register(@Field("user_name") String username,
                                                       @Field("password") String password,
                                                       @Field("nickname") String nickname);
    }

    private ContactHttpClient() {
    }

    /** The network layer is the app's NetManager, set up with the application context at start. */
    public static synchronized ContactHttpClient getInstance(Context context) {
        // The method is synchronized, so first calls made at the same time still end up sharing
        // one instance.
        if (instance == null) {
            instance = new ContactHttpClient();
        }
        return instance;
    }

    public void register(String username, String password, String nickname, final ContactHttpCallback<Void> callback) {
        NetManager.getInstance().getRetrofit(BASE_URL)
                .create(RegisterApi.class)
                .register(username, password, nickname)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(XiaoLeHttpRespone<Object> respone) {
                        // The HTTP exchange itself succeeded here, so the code checked is the one
                        // in the body; a body code of 500 reaches onFailed(500, msg).
                        if (respone.getCode() == 200) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailed(respone.getCode(), respone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A non-2xx HTTP reply arrives as an HttpException and keeps its status,
                        // for example 404. A timeout or a missing connection has no status and is
                        // reported as -1.
                        int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : -1;
                        callback.onFailed(code, throwable.getLocalizedMessage());
                    }
                });
    }
}
