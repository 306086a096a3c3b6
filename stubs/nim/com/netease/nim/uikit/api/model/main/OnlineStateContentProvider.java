/*
 * Stand-in for the instant-messaging UI kit: the text shown for a contact's online state.
 */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
