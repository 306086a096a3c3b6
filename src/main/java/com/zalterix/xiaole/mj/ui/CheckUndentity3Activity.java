/*
 * One button drives the whole flow. tv_btn picks an album photo, takes a picture or submits,
 * depending on whether a camera is open and a photo exists, and its label changes at each stage to
 * match. The camera opens only once the permission is granted and the preview surface exists, so
 * onRequestPermissionsResult and surfaceCreated both call openCamera, which returns early until
 * both hold. A taken or picked photo releases the camera and replaces the preview. Submitting
 * chains four requests: the upload, a face check on the returned src, the start of verification,
 * then the result lookup by verify_id. data() turns any reply other than 200 into an error that
 * ends the chain.
 */
package com.zalterix.xiaole.mj.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.api.CheckIdntityApi;
import com.zalterix.xiaole.mj.api.UploadApi;
import com.zalterix.xiaole.mj.bean.ImageBean;
import com.zalterix.xiaole.mj.ui.custom.scanview.CircleSurfaceView;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.mj.util.ImageUtil;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证: a face photo, taken with the front camera in the round preview (or picked from the
 * album when no camera can be opened), is uploaded and checked for a face; the verification is
 * then opened and its result reported. A passed check marks the user verified.
 */
public class CheckUndentity3Activity extends SimpleActivity implements SurfaceHolder.Callback {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.lin_show_img)
    LinearLayout lin_show_img;
    @BindView(R.id.img_show_img)
    ImageView img_show_img;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.suface)
    CircleSurfaceView suface;
    @BindView(R.id.rel_surface_contains)
    RelativeLayout rel_surface_contains;

    /**
     * The ButterKnife binding, released in onDestroy.
     */
    Unbinder bind;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    /**
     * Request code of the album pick, matched in onActivityResult.
     */
    private static final int REQUEST_PICK = 301;
    private Camera camera;
    /** The photo to send; null until one is taken or picked. */
    private byte[] photo;

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_check_identity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("实名认证");
        tv_btn.setText("选择照片");
        lin_show_img.setVisibility(View.GONE);
        suface.getHolder().addCallback(this);
        backLl.setOnClickListener(v -> finish());
        tv_btn.setOnClickListener(new ClickProxy(v -> {
            // The order of the branches matters. photo is only ever set by showPhoto and never
            // cleared, so once a photo exists the button always submits. Without a photo, an open
            // camera takes the picture, and with no camera the album picker opens.
            if (photo != null) {
                submit();
            } else if (camera != null) {
                // The JPEG callback hands the picture bytes to showPhoto.
                camera.takePicture(null, null, (data, c) -> showPhoto(data));
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
            }
        }));
        // Only permissions not yet granted are requested. When getUnGrandPermission returns null,
        // no request is made and surfaceCreated opens the camera.
        String[] unGrand = DataUtil.getUnGrandPermission(CAMERA_PERMISSION, this);
        if (unGrand != null) ActivityCompat.requestPermissions(this, unGrand, 1);
    }

    /** Opens the front camera (else the first) into the preview once the permission and the surface are there. */
    private void openCamera() {
        // openCamera does nothing if the camera is already open, if a photo has been chosen (so a
        // re-created surface does not restart the preview), if the permission is still missing, or
        // if the surface is not valid yet.
        if (camera != null || photo != null || DataUtil.getUnGrandPermission(CAMERA_PERMISSION, this) != null
                || !suface.getHolder().getSurface().isValid()) return;
        try {
            // The loop keeps the index of the last front-facing camera. With no front camera, id
            // stays 0 and the first camera opens.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) id = i;
            }
            camera = Camera.open(id);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(suface.getHolder());
            camera.startPreview();
            tv_btn.setText("拍照");
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void showPhoto(byte[] data) {
        // A null byte array, for example from a failed album read, is ignored and the screen stays
        // in its current mode.
        if (data == null) return;
        photo = data;
        // Releasing here frees the camera, and because photo is now set, openCamera will not open
        // it again.
        releaseCamera();
        rel_surface_contains.setVisibility(View.GONE);
        lin_show_img.setVisibility(View.VISIBLE);
        img_show_img.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        tv_btn.setText("提交认证");
    }

    @NetOnlineCheck
    private void submit() {
        // The bytes are sent as the multipart field "file" named face.jpg with type image/jpeg,
        // whether they came from the camera or from the album.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "face.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo));
        CheckIdntityApi checkApi = NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CheckIdntityApi.class);
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UploadApi.class)
                .uploadImg(3, part, new HashMap<>())
                .flatMap(respone -> checkApi.checkImgeHasFace(DataUtil.<ImageBean>convertObjectBean(data(respone), ImageBean.class).getSrc()))
                .flatMap(respone -> {
                    // data() is called only to enforce code 200 on the face-check reply; its data
                    // is not used.
                    data(respone);
                    return checkApi.personVerifyAction(1);
                })
                .flatMap(respone -> checkApi.faceResultAction(((Double) ((LinkedTreeMap) data(respone)).get("verify_id")).intValue(), 1))
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    // The status is stored in Common.userInfo whatever its value. Only 1 counts as
                    // passed: it posts event_verify_success and closes the screen.
                    int status = ((Double) ((LinkedTreeMap) data(respone)).get("verify_status")).intValue();
                    Common.userInfo.setVerify_status(status);
                    if (status == 1) {
                        LiveDataBus.get().with("event_verify_success", Boolean.class).postValue(true);
                        showSimpleSuccessMsg(respone.getMsg());
                        finish();
                    } else {
                        showSimpleErrorMsg(respone.getMsg());
                    }
                }, e -> {
                    stateSimMain();
                    // An IllegalStateException comes from data() and carries the server's message;
                    // any other error shows the generic REQUEST_FAIL.
                    showSimpleErrorMsg(e instanceof IllegalStateException ? e.getMessage() : Constant.REQUEST_FAIL);
                }));
    }

    /** The reply's data; a reply other than 200 ends the chain with the server's message. */
    private static Object data(XiaoLeHttpRespone<Object> respone) {
        if (respone.getCode() != 200) throw new IllegalStateException(respone.getMsg());
        return respone.getData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs for any permission result, and openCamera's own checks decide whether the
        // permission was actually granted.
        openCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showPhoto(ImageUtil.readImage(this, data.getData()));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released whenever the surface goes away, and surfaceCreated reopens it
        // only while no photo has been chosen.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        // onDestroy releases the camera again in case no surfaceDestroyed came first;
        // releaseCamera does nothing when the camera is already null.
        releaseCamera();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
