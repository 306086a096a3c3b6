/*
 * Covers start and account flows against StubServer: launcher, login checks, agreement page,
 * update check and download, password change, log out and forced logout. The server is started and
 * reset before each test and reset after it, so changes one test makes, such as a new password or
 * a swapped seed, do not reach the next. serverVersion writes a copy of the seed file with another
 * latest app version and points the "stubserver.seed" property at it; @After clears that property
 * again. click idles the main looper after each tap. login fills in the phone and password, ticks
 * the agreement only if it is not already selected, and taps login. Some tests depend on the build
 * flavour.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garralin.core.util.MD5;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalterix.stubserver.StubServer;
import com.zalterix.xiaole.BuildConfig;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.jisu.JSLoginActivity;
import com.zalterix.xiaole.jisu.JSMainActivity;
import com.zalterix.xiaole.mj.ui.SetAboutActivity;
import com.zalterix.xiaole.mj.ui.SplashActivity;
import com.zalterix.xiaole.mj.ui.StatisActivity;
import com.zalterix.xiaole.service.LogoutAppService;
import com.zalterix.xiaole.view.CustomPatient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Start and account jobs: launcher, login, agreement, update check, password, log out, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        // The online flag is static, so an earlier test's login would otherwise still count here.
        Common.isOnlineLogin = false;
    }

    @After
    public void seed() {
        System.clearProperty("stubserver.seed");
        StubServer.reset();
    }

    @Test
    public void launcherForwardsToTheFlavoursLogin() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An extra "k" is added to the launch intent to show that the splash screen passes its
        // extras on to the login screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch.putExtra("k", "v")).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Which login screen follows depends on the build flavour: "standard" leads to
        // LoginActivity, any other flavour to JSLoginActivity.
        Class<?> login = "standard".equals(BuildConfig.FLAVOR) ? LoginActivity.class : JSLoginActivity.class;
        assertEquals(login.getName(), next.getComponent().getClassName());
        assertEquals("v", next.getStringExtra("k"));
        assertTrue(splash.isFinishing());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The version label is built from the app's own version name, not the server's.
        assertEquals("版本号:V1.0.0", screen.versionCodeTv.getText().toString());
    }

    @Test
    public void loginChecksEyeAndForgottenPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fields are checked in order, phone, then password, then agreement; each check stops
        // the login before any server call, so the toast is there at once.
        click(a.loginBt);
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
        a.userName.setText("13800000001");
        click(a.loginBt);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        a.pwd.setText("pass1001");
        click(a.loginBt);
        assertEquals("请勾选用户手册", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.iv_eye));
        // The eye toggles the password to readable text, that is, to
        // HideReturnsTransformationMethod.
        assertTrue(a.pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a.findViewById(R.id.forget_pwd));
        assertEquals("联系管理员!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodLoginReachesMainWithSession() {
        // assumeTrue skips this test instead of failing it in other flavours.
        assumeTrue("IM login and Main2Activity are the standard flavour's", "standard".equals(BuildConfig.FLAVOR));
        LoginActivity a = login(LoginActivity.class, "13800000001", "pass1001");
        await(() -> a.isFinishing());
        assertEquals(Main2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张伟", Common.userInfo.getUser_name());
        assertEquals("1001", Common.USERID);
        assertTrue(Common.isOnlineLogin);
        // The saved password is the MD5 of the plain text, stored in the "kk" preferences under
        // "loginPwd".
        assertEquals(MD5.getMD5("pass1001"), SharedPrefrencesUtil.getData(app, "kk", "loginPwd", ""));
        assertEquals(true, SharedPrefrencesUtil.getData(app, "kk", "login", false));
    }

    @Test
    public void jisuLoginReachesJisuMain() {
        JSLoginActivity a = login(JSLoginActivity.class, "13900000003", "pass2001");
        await(() -> a.isFinishing());
        assertEquals(JSMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2001", Common.USERID);
    }

    @Test
    public void badLoginShowsServerMessage() {
        LoginActivity a = login(LoginActivity.class, "13800000001", "wrong");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The default here is true, so reading false proves that the failed login wrote the flag.
        assertEquals(false, SharedPrefrencesUtil.getData(app, "kk", "login", true));
    }

    @Test
    public void agreementOpensThePage() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned text = (Spanned) a.qx.getText();
        // The first ClickableSpan in the agreement text is the one that opens the user agreement
        // page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(a.qx);
        Intent page = shadowOf(a).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("用户服务协议", ((TextView) web.findViewById(R.id.cname)).getText().toString());
        assertEquals("http://privacy.example:8188/company/Privacy_policy.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void closedAgreementPageDestroysItsWebView() {
        Intent page = new Intent(app, WebViewActivity.class).putExtra("URL", "http://privacy.example:8188/company/Privacy_policy.html");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        WebView web = c.get().webView;
        c.get().findViewById(R.id.back_ll).performClick();
        // Ending the activity's lifecycle after the back tap must also destroy its WebView.
        c.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The update check is asynchronous and shows CustomPatient only when the server's version
        // is newer; the default seed offers 1.3.0.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomPatient);
        CustomPatient d = (CustomPatient) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.tv_update_title)).getText().toString().contains("1.3.0"));
        click(d.findViewById(R.id.tv_update_later));
        assertFalse(d.isShowing());
    }

    @Test
    public void updateIsOfferedWhenAVersionPartGrowsToTwoDigits() throws IOException {
        // The app reports 1.9.0 and the server 1.10.0. The offer holds only if each part is
        // compared as a number, 10 > 9; comparing the strings would place "1.10.0" below "1.9.0",
        // because '1' < '9'.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        serverVersion("1.10.0");
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomPatient);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title)).getText().toString().contains("1.10.0"));
    }

    @Test
    public void downloadTheServerNoLongerHasClosesTheProgress() throws IOException {
        // Storage permissions are granted so that tapping update starts a download instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomPatient);
        serverVersion("1.4.0"); // a newer build replaces the offered one, whose file then answers 404
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_now));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog is expected to close after the failed download, not to stay open.
        await(() -> !progress.isShowing());
    }

    @Test
    public void passwordChange() {
        MainSession.login("13800000002", "pass1002");
        // The core library's online flag is a second static flag, separate from
        // Common.isOnlineLogin.
        com.garralin.core.Common.Online = true;
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        a.oldPwd.setText("pass1002");
        a.newPwd.setText("newpass1");
        a.confromNewPwd.setText("newpass2");
        click(a.tv_confirm);
        // The mismatch is found on the screen before any request, so the toast is checked at once.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        a.oldPwd.setText("bad");
        a.confromNewPwd.setText("newpass1");
        click(a.tv_confirm);
        // A wrong old password is refused by the server, so its reply is awaited.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        a.oldPwd.setText("pass1002");
        click(a.tv_confirm);
        await(() -> a.isFinishing());
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // After a successful change the screen sends the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LoginActivity again = login(LoginActivity.class, "13800000002", "newpass1");
        // Logging in with the new password must succeed; the reset in @After restores the seeded
        // password for other tests.
        await(again::isFinishing);
    }

    @Test
    public void logOutAndAboutPage() {
        MainSession.login("13800000001", "pass1001");
        Common.isOnlineLogin = true;
        SetAboutActivity a = Robolectric.buildActivity(SetAboutActivity.class).setup().get();
        click(a.findViewById(R.id.rel_go_aboutus));
        // About-us opens a page whose "URL" extra is the company's website.
        assertEquals(Common.company.getWebsite(), shadowOf(a).getNextStartedActivity().getStringExtra("URL"));
        click(a.findViewById(R.id.tv_exit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The log-out only runs once the confirm dialog's positive button is pressed.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> a.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Common.isOnlineLogin);
        // After log-out the user is back at the splash screen, the online flag is cleared and the
        // stored login flag is false.
        assertEquals(false, SharedPrefrencesUtil.getData(app, "kk", "login", true));
    }

    @Test
    public void expiredTokenForcesLogout() {
        MainSession.login("13800000001", "pass1001");
        SharedPrefrencesUtil.saveData(app, "cookie", "cookie_key", "expired");
        com.garralin.core.Common.Online = true;
        Robolectric.buildActivity(StatisActivity.class).setup();
        // StatisActivity's request made with the expired cookie leads to a service start with the
        // logout action.
        await(() -> logoutRequest() != null);
        Intent service = logoutRequest();
        assertEquals(LogoutAppService.class.getName(),
                app.getPackageManager().queryIntentServices(service, 0).get(0).serviceInfo.name);
        // The service is run by hand, since a start request alone does not create the service
        // here.
        Robolectric.buildService(LogoutAppService.class, service).create().startCommand(0, 1);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private Intent logoutRequest() {
        // Scans all started services without taking any of them off the queue, unlike
        // getNextStartedService, so repeated polls still see the same intent.
        return shadowOf(app).getAllStartedServices().stream()
                .filter(i -> "com.xiaole.logoutapp".equals(i.getAction())).findFirst().orElse(null);
    }

    /** A tap; the main looper then runs, as butterknife's click debouncing needs between taps. */
    private static void click(View v) {
        v.performClick();
        // Idling after each tap lets posted work, including the debounce reset, finish before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the server's seed again with version as its latest app version. */
    private static void serverVersion(String version) throws IOException {
        // The seed is read from a path relative to the working directory, so the tests expect to
        // run from the project directory.
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/server-seed.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        seed.getAsJsonObject("app_version").addProperty("version", version);
        File file = File.createTempFile("server-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The seed file is temporary and is deleted when the JVM exits. The property sends
        // StubServer's next reset to this file until @After clears it.
        System.setProperty("stubserver.seed", file.getPath());
        // Resetting makes the server reload its data from the new seed straight away.
        StubServer.reset();
    }

    /** Opens a login screen, ticks the agreement and logs in with phone and password. */
    private static <T extends Activity> T login(Class<T> type, String phone, String password) {
        T a = Robolectric.buildActivity(type).setup().get();
        ((EditText) a.findViewById(R.id.photo_num_et)).setText(phone);
        ((EditText) a.findViewById(R.id.pwd_et)).setText(password);
        // The tick is toggled only when the agreement is not already selected, because clicking it
        // again would clear it.
        if (!a.findViewById(R.id.read_yhsc).isSelected()) click(a.findViewById(R.id.read_yhsc));
        click(a.findViewById(R.id.login));
        return a;
    }
}
