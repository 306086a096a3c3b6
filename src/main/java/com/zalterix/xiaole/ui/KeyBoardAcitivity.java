/*
 * Dialer test screen: keys typed on a PhoneNumKeyBoard build up a number in numSb, and each change
 * is mirrored into numTv. Tapping callTv places an ACTION_CALL to that number once CALL_PHONE is
 * granted. View fields are bound in onCreate and released in onDestroy.
 */
package com.zalterix.xiaole.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.view.PhoneNumKeyBoard;

public class KeyBoardAcitivity extends SimpleActivity {
    Unbinder bind;
    @BindView(R.id.keyboard)
    PhoneNumKeyBoard keyBoard;
    @BindView(R.id.call)
    TextView callTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    /**
     * Holds the number being dialled and is the single source for both the displayed text and the
     * tel: URI.
     */
    StringBuffer numSb=new StringBuffer();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind= ButterKnife.bind(this);
        keyBoard.setIOnKeyboardListener(new PhoneNumKeyBoard.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String key) {
                numSb.append(key);
                numTv.setText(numSb.toString());
            }

            @Override
            public void onDeleteKeyEvent() {
                // Guard makes delete on an empty number a no-op instead of deleteCharAt(-1), which
                // would throw StringIndexOutOfBoundsException.
                if (numSb.length() > 0) {
                    numSb.deleteCharAt(numSb.length()-1);
                }
                numTv.setText(numSb.toString());
            }
        });
        callTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSimpleSuccessMsg("开始拨打电话");
                // From API 23 CALL_PHONE is a runtime permission, and ACTION_CALL without it
                // throws SecurityException, so the click stops after the error message; below M
                // the manifest grant is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showSimpleErrorMsg("没有系统电话权限,请打开权限!");
                    return;
                }
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Example: after keys 1, 0, 0, 8, 6 the URI is tel:10086.
                intent.setData(Uri.parse("tel:"+numSb.toString()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null check keeps onDestroy from failing when onCreate never reached the bind call.
        if(bind!=null){
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.test_activity_keyboard;
    }
}
