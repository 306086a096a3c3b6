/*
 * Stand-in for the instant-messaging UI kit: tells a TAdapter which view holder class shows each
 * row.
 */
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
