/*
 * Drives the login screen's network calls: signing in, checking for an app update by version name,
 * and a second update check by version code. Each public method builds a join point and reads its
 * NetOnlineCheck annotation, which is cached in a static field after the first reflective lookup.
 * It then hands both to a static advice method. That method decides from the annotation flags, the
 * current network type and the shared Common.Online flag whether to run the matching static body
 * or to post a "checkNetAndOnline" event on RxBus instead. Each body sends a Retrofit call, moves
 * results to the main thread through RxUtil.transToMain, registers it with addSubscribe and
 * reports to the view. Login also writes shared state: the token goes to shared preferences, and
 * the user, user id, company and online flag go to the static Common classes.
 */
package com.zalterix.xiaole.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garralin.core.Common;
import com.garralin.core.base.RxPresenter;
import com.garralin.core.databus.RxBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.networkobsever.NetType;
import com.garralin.core.networkobsever.NetworkManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.google.gson.JsonObject;
import com.zalterix.xiaole.api.LoginApi;
import com.zalterix.xiaole.aspectj.check.CheckAspect;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.ApkInfo;
import com.zalterix.xiaole.bean.LoginData;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.LoginContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.util.UpdateApkUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>描述：登录点击的事件</p>
 */
public class LoginPresenter extends RxPresenter<LoginContract.LoginViewContract, LoginContract.LoginModelContract, LoginContract.LoginPresenterContract>
        implements LoginContract.LoginPresenterContract {

    /**
     * Annotation caches, one per intercepted method, filled on that method's first call; while a
     * cache is still null, the next call triggers the reflective lookup.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    /**
     * Static join point descriptors for login, checkApkUpdate and checkApkUpdate2; they stay null
     * until the static initializer runs, and each public method passes its own descriptor to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // Must run at class load so the descriptors exist before any public method builds a join
        // point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each descriptor records the join point kind, the method's modifiers, name, declaring
        // class, colon-separated parameter types and names, and return type.
        Factory factory = new Factory("LoginPresenter.java", LoginPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "login", "com.zalterix.xiaole.presenter.LoginPresenter", "java.lang.String:java.lang.String:java.lang.String:boolean", "username:pwd:code:isShowWaiting", "", "void"), 48);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkApkUpdate", "com.zalterix.xiaole.presenter.LoginPresenter", "", "", "", "void"), 148);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkApkUpdate2", "com.zalterix.xiaole.presenter.LoginPresenter", "", "", "", "void"), 187);
    }

    /**
     * Returns no model; every request in this class is built directly from NetManager.
     */
    @Override
    protected LoginContract.LoginModelContract getModel() {
        return null;
    }

    /**
     * Body of login, reached only through the advice method. It shows the loading state only when
     * isShowWaiting is set, then sends the username and password to LoginApi.login. The code
     * argument and the join point are not read here.
     */
    private static final void login_aroundBody0(final LoginPresenter presenter, String username, String pwd, String code, final boolean isShowWaiting, JoinPoint joinPoint) {
        if (isShowWaiting) presenter.getView().stateLoading();
        presenter.addSubscribe(
                NetManager.getInstance().getRetrofit("http://app.example:8188/")
                        .create(LoginApi.class)
                        .login(3, username, pwd)
                        .compose(RxUtil.transToMain())
                        .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                            @Override
                            public void accept(@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {

                                // Mirrors the stateLoading call above, so the view leaves the
                                // loading state only if it entered it.
                                if (isShowWaiting) presenter.getView().stateMain();

                                // Only code 200 counts as success; any other code, for example
                                // 500, shows the server's msg text and then calls
                                // onLoginResult(false).
                                if (xiaoLeHttpRespone.getCode() == 200) {

                                    //用户的信息
                                    LoginData loginData = JSONObject.parseObject(xiaoLeHttpRespone.getData().toString(), LoginData.class);

                                    // fastjson parses the data object's JSON text into LoginData;
                                    // when the result is null, no shared state changes and the
                                    // view receives no login result.
                                    if (loginData != null) {

                                        String token = loginData.getToken();
                                        if (token != null) {
                                            // Saved through SharedPrefrencesUtil with the "cookie"
                                            // and "cookie_key" arguments; when the token is null
                                            // nothing is written, so any earlier stored value
                                            // stays.
                                            SharedPrefrencesUtil.saveData(presenter.getView().getContxt(), "cookie", "cookie_key", token);
                                        }

                                        // These are the app's own static Common fields, separate
                                        // from the core Common whose Online flag is set below;
                                        // USERID holds the numeric user id converted to a String
                                        // by concatenation.
                                        com.zalterix.xiaole.Common.userInfo = loginData.getUser();
                                        com.zalterix.xiaole.Common.USERID = loginData.getUser().getUser_id() + "";
                                        // A missing company leaves the previous Common.company
                                        // value in place.
                                        if (loginData.getCompany() != null) {
                                            com.zalterix.xiaole.Common.company = loginData.getCompany();
                                        }

                                        //设置在线状态
                                        Common.Online = true;
                                        // Core Common.Online is set to true just before this, so
                                        // later calls whose annotation asks for the online check
                                        // are allowed through by the advice methods.
                                        presenter.getView().onLoginResult(true);
                                    }
                                } else {
                                    // The server's message is shown first, then the failure is
                                    // reported.
                                    presenter.getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                                    //失败
                                    presenter.getView().onLoginResult(false);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            // Reached on transport errors and also when the success consumer
                            // throws, since RxJava routes an exception from onNext to this
                            // consumer. Marking core Common.Online false makes later
                            // online-checked calls post the RxBus event instead of running.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                                //设置离线状态
                                Common.Online = false;

                                // As on success, stateMain runs only if loading was shown; the
                                // view gets the fixed Constant.REQUEST_FAIL text rather than the
                                // throwable's message.
                                if (isShowWaiting) presenter.getView().stateMain();
                                presenter.getView().onLoginResult(false);
                                presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
                            }
                        }));
    }

    /**
     * Advice for login. A network check passes when getNetType() is not NetType.NONE, and an
     * online check passes when core Common.Online is true. If a required check fails, it sends
     * "checkNetAndOnline" under the "CheckAspect" tag on RxBus and returns, so no request is sent
     * and no loading state is shown. With isNeedCheckOnline = false, as on login, a true
     * isNeedCheckNet without a network posts the event, while a false one runs the body at once.
     */
    private static final void login_aroundBody1$advice(LoginPresenter presenter, String username, String pwd, String code, boolean isShowWaiting, JoinPoint thisJoinPoint, CheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, NetOnlineCheck netCheck) {
        Log.i("yk-->", "到底有没有进入这个方法");
        if (netCheck != null) {
            boolean isCheckNet = netCheck.isNeedCheckNet();
            boolean isCheckOnline = netCheck.isNeedCheckOnline();
            // Both checks: the body runs only when a network exists and the app is marked online.
            if (isCheckNet && isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online) {
                    login_aroundBody0(presenter, username, pwd, code, isShowWaiting, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            // Network check only: Common.Online is ignored here.
            if (isCheckNet && !isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE) {
                    login_aroundBody0(presenter, username, pwd, code, isShowWaiting, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            // No checks: the body always runs. These four branches cover every flag combination
            // and each returns.
            if (!isCheckNet && !isCheckOnline) {
                login_aroundBody0(presenter, username, pwd, code, isShowWaiting, proceedingJoinPoint);
                return;
            } else if (!isCheckNet && isCheckOnline) {
                // Online check only: the network type is not consulted.
                if (Common.Online) {
                    login_aroundBody0(presenter, username, pwd, code, isShowWaiting, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
        }
        // Reached only when the method has no NetOnlineCheck annotation; the body then runs
        // without any check.
        login_aroundBody0(presenter, username, pwd, code, isShowWaiting, proceedingJoinPoint);
    }

    /**
     * Only isNeedCheckOnline is set, so isNeedCheckNet takes its declared default, and that
     * default decides whether a missing network blocks the call.
     */
    @NetOnlineCheck(isNeedCheckOnline = false)
    @Override
    public void login(String username, String pwd, String code, boolean isShowWaiting) {
        try {
            // Packs this and the four arguments, with isShowWaiting boxed to Boolean, into a join
            // point built from ajc$tjp_0.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{username, pwd, code, Conversions.booleanObject(isShowWaiting)});
            CheckAspect aspectOf = CheckAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
            Annotation annotation = ajc$anno$0;
            // The lookup matches the exact signature of three Strings and a primitive boolean; the
            // result is cached so later calls reuse ajc$anno$0.
            if (annotation == null) {
                annotation = LoginPresenter.class.getDeclaredMethod("login", new Class[]{String.class, String.class, String.class, Boolean.TYPE}).getAnnotation(NetOnlineCheck.class);
                ajc$anno$0 = annotation;
            }
            login_aroundBody1$advice(this, username, pwd, code, isShowWaiting, linkClosureAndJoinPoint, aspectOf, proceedingJoinPoint, (NetOnlineCheck) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the reflective lookup or the advice, including a checked
            // NoSuchMethodException, leaves this method unchanged through rethrow without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Body of checkApkUpdate: sends the installed version name to LoginApi.checkUpdate. On code
     * 200 it copies path, version, log and isForce from the data, all read as strings, into an
     * ApkInfo for onCheckUpdateResult. Any other code produces no view call.
     */
    private static final void checkApkUpdate_aroundBody2(final LoginPresenter presenter, JoinPoint joinPoint) {
        String versionName = UpdateApkUtil.getVersionName(presenter.getView().getContxt());
        presenter.addSubscribe(
                NetManager.getInstance().getRetrofit("http://app.example:8188/")
                        .create(LoginApi.class)
                        .checkUpdate(3, versionName)
                        .compose(RxUtil.transToMain())
                        .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                            @Override
                            public void accept(@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {
                                if (xiaoLeHttpRespone.getCode() == 200) {
                                    // org.json throws when the data is not a JSON object or a key
                                    // is missing, and RxJava then hands that exception to the
                                    // error consumer below, which shows REQUEST_FAIL.
                                    org.json.JSONObject data = new org.json.JSONObject(xiaoLeHttpRespone.getData().toString());
                                    String path = data.getString("path");
                                    String version = data.getString("version");
                                    String log = data.getString("log");
                                    String isForce = data.getString("isForce");

                                    ApkInfo info = new ApkInfo();
                                    info.path = path;
                                    info.version = version;
                                    info.log = log;
                                    info.isForce = isForce;

                                    presenter.getView().onCheckUpdateResult(info);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Only the fixed failure message is shown; the view never receives
                                // onCheckUpdateResult on this path.
                                presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);

                            }
                        }));
    }

    /**
     * Same gate as login's advice, applied to checkApkUpdate_aroundBody2 with the annotation
     * cached in ajc$anno$1.
     */
    private static final void checkApkUpdate_aroundBody3$advice(LoginPresenter presenter, JoinPoint thisJoinPoint, CheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, NetOnlineCheck netCheck) {
        Log.i("yk-->", "到底有没有进入这个方法");
        if (netCheck != null) {
            boolean isCheckNet = netCheck.isNeedCheckNet();
            boolean isCheckOnline = netCheck.isNeedCheckOnline();
            if (isCheckNet && isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online) {
                    checkApkUpdate_aroundBody2(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            if (isCheckNet && !isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE) {
                    checkApkUpdate_aroundBody2(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            if (!isCheckNet && !isCheckOnline) {
                checkApkUpdate_aroundBody2(presenter, proceedingJoinPoint);
                return;
            } else if (!isCheckNet && isCheckOnline) {
                if (Common.Online) {
                    checkApkUpdate_aroundBody2(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
        }
        checkApkUpdate_aroundBody2(presenter, proceedingJoinPoint);
    }

    /**
     * Same annotation flags as login, so both methods pass or block under identical network and
     * online conditions.
     */
    @NetOnlineCheck(isNeedCheckOnline = false)
    @Override
    public void checkApkUpdate() {
        try {
            // With no arguments, the join point carries only this, as both the this object and the
            // target.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            CheckAspect aspectOf = CheckAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = LoginPresenter.class.getDeclaredMethod("checkApkUpdate", new Class[0]).getAnnotation(NetOnlineCheck.class);
                ajc$anno$1 = annotation;
            }
            checkApkUpdate_aroundBody3$advice(this, linkClosureAndJoinPoint, aspectOf, proceedingJoinPoint, (NetOnlineCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of checkApkUpdate2: sends the version code as a decimal string to checkUpdate2, so code
     * 12 becomes "12". The reply is only logged under the "yk" tag and is never parsed or shown.
     * Errors show the throwable's localized message rather than the fixed failure text.
     */
    private static final void checkApkUpdate2_aroundBody4(final LoginPresenter presenter, JoinPoint joinPoint) {
        int versionCode = UpdateApkUtil.getVersionCode(presenter.getView().getContxt());
        presenter.addSubscribe(
                NetManager.getInstance().getRetrofit("http://app.example:8188/")
                        .create(LoginApi.class)
                        .checkUpdate2(3, String.valueOf(versionCode))
                        .compose(RxUtil.transToMain())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object result) throws Exception {

                                Log.i("yk", result.toString());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                presenter.getView().showErrorMsg(throwable.getLocalizedMessage());
                            }
                        }));
    }

    /**
     * Same gate again, guarding checkApkUpdate2_aroundBody4 with the annotation cached in
     * ajc$anno$2.
     */
    private static final void checkApkUpdate2_aroundBody5$advice(LoginPresenter presenter, JoinPoint thisJoinPoint, CheckAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, NetOnlineCheck netCheck) {
        Log.i("yk-->", "到底有没有进入这个方法");
        if (netCheck != null) {
            boolean isCheckNet = netCheck.isNeedCheckNet();
            boolean isCheckOnline = netCheck.isNeedCheckOnline();
            if (isCheckNet && isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online) {
                    checkApkUpdate2_aroundBody4(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            if (isCheckNet && !isCheckOnline) {
                if (NetworkManager.getDefalut().getNetType() != NetType.NONE) {
                    checkApkUpdate2_aroundBody4(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
            if (!isCheckNet && !isCheckOnline) {
                checkApkUpdate2_aroundBody4(presenter, proceedingJoinPoint);
                return;
            } else if (!isCheckNet && isCheckOnline) {
                if (Common.Online) {
                    checkApkUpdate2_aroundBody4(presenter, proceedingJoinPoint);
                    return;
                } else {
                    RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
                    return;
                }
            }
        }
        checkApkUpdate2_aroundBody4(presenter, proceedingJoinPoint);
    }

    @NetOnlineCheck(isNeedCheckOnline = false)
    @Override
    public void checkApkUpdate2() {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            CheckAspect aspectOf = CheckAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = LoginPresenter.class.getDeclaredMethod("checkApkUpdate2", new Class[0]).getAnnotation(NetOnlineCheck.class);
                ajc$anno$2 = annotation;
            }
            checkApkUpdate2_aroundBody5$advice(this, linkClosureAndJoinPoint, aspectOf, proceedingJoinPoint, (NetOnlineCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void getCode() {
    }

    /**
     * Returns the presenter itself as its contract action.
     */
    @Override
    public LoginContract.LoginPresenterContract getAction() {
        return this;
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type is never produced; it lets callers write throw rethrow(...)
        // to end a block.
        throw (T) thrown;
    }
}
