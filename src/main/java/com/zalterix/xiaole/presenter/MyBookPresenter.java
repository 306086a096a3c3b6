/*
 * Loads the user's account books from MyBookApi and hands them to the view. The single request
 * goes out through NetManager's Retrofit instance, is moved to the main thread by
 * RxUtil.transToMain and is registered with addSubscribe. The reply code then picks one of three
 * outcomes: the list, a logout, or an error message.
 */
package com.zalterix.xiaole.presenter;

import android.content.Intent;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.api.MyBookApi;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.MyBookContract;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyBookPresenter extends RxPresenter<MyBookContract.MyBookViewContract, MyBookContract.MyBookModelContract, MyBookContract.MyBookPresenterContract>
        implements MyBookContract.MyBookPresenterContract{

    /**
     * Put in front of error messages so they show which presenter produced them.
     */
    private static final String TAG = "MyBookPresenter";

    @Override
    protected MyBookContract.MyBookModelContract getModel() {
        return null;
    }

    @Override
    public void getMyBookAccounts() {

        addSubscribe(
                NetManager.getInstance().getRetrofit("http://app.example:8188/")
                        .create(MyBookApi.class)
                        .getAccountBooks()
                        .compose(RxUtil.transToMain())
                        .subscribe(new Consumer<XiaoLeHttpRespone<List<BookAccout>>>() {
                            @Override
                            public void accept(@NonNull XiaoLeHttpRespone<List<BookAccout>> listXiaoLeHttpRespone) throws Exception {
                                // Code 200 passes the data list to the view together with true.
                                if (listXiaoLeHttpRespone.getCode() == 200) {
                                    getView().onBookAccoutResult(true, listXiaoLeHttpRespone.getData());
                                } else if(listXiaoLeHttpRespone.getCode() == 666){

                                    //通知退出登录
                                    Intent intent = new Intent("com.xiaole.logoutapp");
                                    // Code 666 ends the session: the view shows the message, then
                                    // a service is started with the "com.xiaole.logoutapp" action
                                    // and the message as extra "msg". The package must be set
                                    // because Android rejects implicit service intents from API 21
                                    // on.
                                    intent.setPackage(getView().getContxt().getPackageName());
                                    intent.putExtra("msg",listXiaoLeHttpRespone.getMsg());
                                    getView().showErrorMsg(listXiaoLeHttpRespone.getMsg());
                                    getView().getContxt().startService(intent); // 打开一个服务
                                } else {
                                    // Any other code shows TAG joined directly to the server
                                    // message, with no separator.
                                    getView().showErrorMsg(TAG + listXiaoLeHttpRespone.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Network or parsing failures, and any exception thrown by the
                                // consumer above, show TAG plus the throwable's localized message.
                                getView().showErrorMsg(TAG + throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    @Override
    public MyBookContract.MyBookPresenterContract getAction() {
        return null;
    }
}
