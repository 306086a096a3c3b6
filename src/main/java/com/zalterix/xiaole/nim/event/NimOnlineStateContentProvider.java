package com.zalterix.xiaole.nim.event;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.zalterix.xiaole.nim.DemoCache;

/**
 * 在线状态: only the signed-in account's own state is known here (no presence subscription), so it
 * shows "在线" for that account and nothing for others.
 */
public class NimOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return isSelf(account) ? "在线" : "";
    }

    @Override
    public String getDetailDisplay(String account) {
        return isSelf(account) ? "在线" : "";
    }

    private boolean isSelf(String account) {
        return !TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount());
    }
}
