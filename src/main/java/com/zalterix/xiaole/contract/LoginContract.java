/*
 * Declares the login model, presenter and view interfaces. The presenter's methods return void, so
 * results reach the view through onLoginResult with a success flag and onCheckUpdateResult with an
 * ApkInfo.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.ApkInfo;

public interface LoginContract {

    interface LoginModelContract extends IModel<LoginPresenterContract>{

    }

    interface LoginPresenterContract extends BasePresenter<LoginViewContract>{
        /**
         * Username, password and code are all Strings, so swapping their order still compiles.
         */
        void login(String username, String pwd, String code, boolean isShowWaiting);
        void getCode();
        void checkApkUpdate();
        /**
         * Unlike checkApkUpdate, this variant carries NetOnlineCheck, with isNeedCheckOnline set
         * to false.
         */
        @NetOnlineCheck(isNeedCheckOnline = false)
        void checkApkUpdate2();
    }

    interface LoginViewContract extends BaseView{
        void onLoginResult(boolean success);
        void onCheckUpdateResult(ApkInfo apkInfo);
    }
}
