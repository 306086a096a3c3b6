/*
 * Forwards the parcelable gallery list from the "shareGalleries" extra onto the RxBus, tagged with
 * SHAREGALLERYMETHOD.
 */
package com.garralin.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garralin.core.databus.RxBus;
import com.garralin.core.util.CollectionUtil;

import java.util.ArrayList;

public class ShareGalleryListReceiver extends BroadcastReceiver {

    /**
     * Action key used on the RxBus, so subscribers must match this exact string.
     */
    public static final String SHAREGALLERYMETHOD = "getShareGalleryList";

    @Override
    public void onReceive(Context context, Intent intent) {

        ArrayList shareGalleryList = intent.getParcelableArrayListExtra("shareGalleries");
        // Nothing is posted unless CollectionUtil reports the list non-empty, so subscribers get
        // no event for a missing or empty list.
        if (CollectionUtil.isNotEmpty(shareGalleryList)) {
            RxBus.getInstance().sendDataActoin(shareGalleryList, SHAREGALLERYMETHOD);
        }
    }
}
