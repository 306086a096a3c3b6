/*
 * Relays the outcome of an add-cloud-query broadcast onto the RxBus under the action
 * "newAddCloudResult": on success it posts the request id, otherwise an empty string plus a toast.
 */
package com.garralin.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garralin.core.databus.RxBus;
import com.garralin.core.util.ToastUtil;

/**
 * 新增云查询的结果
 */
public class NewAddCloudResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isOk=intent.getBooleanExtra("result",false);
        String requestId=intent.getStringExtra("requestId");
        // Success needs both a true "result" extra and a non-empty request id; a true result
        // without an id takes the failure branch.
        if(isOk&&!TextUtils.isEmpty(requestId)){
            //新增云查询成功
            RxBus.getInstance().sendDataActoin(requestId, "newAddCloudResult");
        }
        else{
            //查询失败时发送空结果并提示
            String errmsg=intent.getStringExtra("message");
            // The empty string still notifies subscribers of this action, letting them tell
            // failure apart from a request id.
            RxBus.getInstance().sendDataActoin("", "newAddCloudResult");
            ToastUtil.showMsg(context, "新增云查询失败:" + errmsg);
        }
    }
}
