/*
 * Lists the profile from Common.userInfo and routes each tapped row by its numeric id: rows 2, 3,
 * 6 and 8 open their own editors, and row 7 opens only for users who are not yet verified. Because
 * those editors write to the shared profile and then close, onResume rebuilds the list so their
 * changes show on return. The avatar and the city are saved from here. The avatar path goes
 * through the camera or the gallery, then onActivityResult, a multipart upload chained into a
 * profile update, the cache, and the "event_update_userhead" bus event. The city path goes through
 * the pop-up callback and saveAddress. Each request is held in compositeDisposable until
 * onDestroy.
 */
package com.zalterix.xiaole.mj.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.User;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.adapter.DocItemAdapter;
import com.zalterix.xiaole.mj.api.UploadApi;
import com.zalterix.xiaole.mj.bean.DocItemBean;
import com.zalterix.xiaole.mj.bean.ImageBean;
import com.zalterix.xiaole.mj.pop.ShowSelecCityPopuWindow;
import com.zalterix.xiaole.mj.pop.ShowSelectpicPopuWindow;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.mj.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料: one row per profile field from Common.userInfo, rebuilt each time the screen shows;
 * a row opens its editor. The avatar and the city are changed here.
 */
public class MyDocActivity extends SimpleActivity {
    @BindView(R.id.doc_recycler)
    RecyclerView doc_recycler;
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    /** The city pop-up writes its "province-city" choice here. */
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_right)
    TextView tv_right;

    Unbinder bind;
    private final DocItemAdapter docAdapter = new DocItemAdapter();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * REQUEST_CAMERA serves as both the permission request code and the camera activity request
     * code; onRequestPermissionsResult and onActivityResult both key on it.
     */
    private static final int REQUEST_CAMERA = 201, REQUEST_PICK = 202;
    /**
     * Set by takePhoto just before the camera starts and read back in onActivityResult, because
     * the camera writes to this URI instead of returning the image in the result intent.
     */
    private Uri cameraUri;

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_mydoc;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("个人资料");
        tv_right.setVisibility(View.INVISIBLE);
        doc_recycler.setLayoutManager(new LinearLayoutManager(this));
        doc_recycler.setAdapter(docAdapter);
        docAdapter.setItemClickListener((v, data, pos) -> doAction(data));
        backLl.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        // showDocs runs on every resume, not just in onCreate, so a name, gender, A number or
        // other change made in a child screen shows as soon as it closes.
        super.onResume();
        showDocs();
    }

    /**
     * Each call builds a new list from the current cache and hands it to the adapter. The first
     * argument of each row is the id that doAction switches on, so the two must stay in step.
     */
    private void showDocs() {
        User user = Common.userInfo;
        List<DocItemBean> docs = new ArrayList<>();
        docs.add(new DocItemBean(1, "头像", 0, true, user.getAvatar(), null));
        docs.add(new DocItemBean(2, "昵称", 0, false, null, user.getUser_name(), true));
        docs.add(new DocItemBean(3, "性别", 0, false, null, DataUtil.getAvialiableGenger(user.getUser_gender())));
        docs.add(new DocItemBean(4, "手机号", 0, false, null, user.getUser_mobile()));
        docs.add(new DocItemBean(5, "所在城市", 0, false, null, user.getUser_address()));
        // Common.company can be null, in which case the company row shows "".
        docs.add(new DocItemBean(6, "企业名称", 0, false, null, Common.company == null ? "" : Common.company.getCompany_name(), true));
        // Only status 1 counts as verified; any other value, including 0 or 2, shows 未认证.
        docs.add(new DocItemBean(7, "实名认证", 0, false, null, user.getVerify_status() == 1 ? "已认证" : "未认证"));
        docs.add(new DocItemBean(8, "A号码", 0, false, null, user.getA_number(), false, false));
        docAdapter.setDatas(docs);
    }

    private void doAction(DocItemBean doc) {
        // Ids without a case, such as 4 (the phone row), do nothing when tapped.
        switch (doc.id) {
            case 1:
                ShowSelectpicPopuWindow picPop = new ShowSelectpicPopuWindow(this, getLayoutInflater());
                picPop.setSelectInterface(new ShowSelectpicPopuWindow.SelectInterface() {
                    @Override
                    public void selectCamara() {
                        takePhoto();
                    }

                    @Override
                    public void selectPic() {
                        // The gallery result comes back under REQUEST_PICK, with the image URI in
                        // the result intent's data.
                        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
                    }
                });
                picPop.showFromBottom(doc_recycler);
                break;
            case 2:
                startActivity(new Intent(this, ModyfiNickNameActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, ModyfiGenderActivity.class));
                break;
            case 5:
                // The pop-up preselects a saved address only in its "province-city" form.
                String address = Common.userInfo.getUser_address();
                ShowSelecCityPopuWindow cityPop = address != null && address.contains("-")
                        ? new ShowSelecCityPopuWindow(this, getLayoutInflater(), tv_city, address)
                        : new ShowSelecCityPopuWindow(this, getLayoutInflater(), tv_city);
                // A confirmed city choice goes straight to saveAddress, which saves it on the
                // server and then redraws the list.
                cityPop.setDoforchoose(this::saveAddress);
                cityPop.showFromBottom(doc_recycler);
                break;
            case 6:
                startActivity(new Intent(this, ShowCompanyFullNameActivity.class));
                break;
            case 7:
                // Verified users can tap the row, but nothing opens.
                if (Common.userInfo.getVerify_status() != 1) {
                    startActivity(new Intent(this, CheckUndentity3Activity.class));
                }
                break;
            case 8:
                startActivity(new Intent(this, ModyfiANumActivity.class));
                break;
        }
    }

    private void takePhoto() {
        // A non-null result lists the permissions still missing; only those are requested, and the
        // photo is retried from onRequestPermissionsResult.
        String[] unGrand = DataUtil.getUnGrandPermission(new String[]{Manifest.permission.CAMERA}, this);
        if (unGrand != null) {
            ActivityCompat.requestPermissions(this, unGrand, REQUEST_CAMERA);
            return;
        }
        // The authority string must match the FileProvider declared for the app. Every photo
        // reuses head.jpg in the cache dir, so each shot overwrites the last.
        cameraUri = FileProvider.getUriForFile(this, "com.zalterix.xiaole.fileprovider", new File(getCacheDir(), "head.jpg"));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission dialog is interrupted, so the length check
        // comes before the grant check. Once granted, takePhoto runs again and now passes its
        // check.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && DataUtil.checkGrandPermission(grantResults)) takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URI is chosen by request code. Camera gives cameraUri and ignores data; gallery
        // gives data.getData() when data exists; any other code gives null. A cancelled pick fails
        // the RESULT_OK test, so nothing is uploaded.
        Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : requestCode == REQUEST_PICK && data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
            uploadHead(ImageUtil.readImage(this, uri));
        }
    }

    /** Uploads the picture, then makes it the avatar; the me tab hears of the new address. */
    @NetOnlineCheck
    private void uploadHead(byte[] image) {
        // ImageUtil.readImage yields null when it cannot read the picture; that case stops here
        // before any loading state or request.
        if (image == null) {
            showSimpleErrorMsg("图片读取失败");
            return;
        }
        // A one-slot array lets the flatMap lambda store the upload result for the subscriber,
        // since captured locals must be effectively final.
        final ImageBean[] uploaded = new ImageBean[1];
        // Sent as a multipart form field named "file" with file name head.jpg and type image/jpeg,
        // whatever the source of the bytes.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "head.jpg", RequestBody.create(MediaType.parse("image/jpeg"), image));
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UploadApi.class)
                .uploadImg(3, part, new HashMap<>())
                .flatMap(respone -> {
                    // A failed upload is passed on as it is, so the subscriber shows its message.
                    // uploaded[0] stays null in that case, but it is read only on a 200 reply,
                    // which comes from the second request.
                    if (respone.getCode() != 200) return Observable.just(respone);
                    uploaded[0] = DataUtil.convertObjectBean(respone.getData(), ImageBean.class);
                    return NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                            .updatePersonActionThumd(3, uploaded[0].getId());
                })
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    if (respone.getCode() == 200) {
                        // Both the cache and the bus get the uploaded image's src, not its id; the
                        // id only went into the profile update.
                        Common.userInfo.setAvatar(uploaded[0].getSrc());
                        LiveDataBus.get().with("event_update_userhead", String.class).postValue(uploaded[0].getSrc());
                        showDocs();
                    } else {
                        showSimpleErrorMsg(respone.getMsg());
                    }
                }, e -> {
                    stateSimMain();
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @NetOnlineCheck
    private void saveAddress(final String address) {
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .updatePersonActionAddress(3, address)
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    if (respone.getCode() == 200) {
                        Common.userInfo.setUser_address(address);
                        showDocs();
                    } else {
                        showSimpleErrorMsg(respone.getMsg());
                    }
                }, e -> {
                    stateSimMain();
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposes of any pending upload or address save, so neither can redraw the list after the
        // screen is gone.
        compositeDisposable.clear();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
