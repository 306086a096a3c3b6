/*
 * Helpers for popup widgets: a static method that styles and fills a LoopView wheel, and instance
 * methods that fade a view in or out. Each fade method keeps its last animation, so a repeat call
 * cancels the previous one before starting a new one.
 */
package com.zalterix.xiaole.mj.pop;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zalterix.xiaole.view.wheelview.LoopView;

import java.util.List;

/**
 * just like a tool
 * use the static method
 */
public class PopwinUtil {
    /**
     * Items are set before the position, so curposition is an index into the new area_datas list.
     */
    public static void setLoopView(List<String> area_datas, LoopView loopview, float fontsize, int visibleitemcount, int curposition) {
        loopview.setItems(area_datas);
        loopview.setCenterTextColor(Color.parseColor("#2b2b2b"));
        loopview.setDividerColor(Color.parseColor("#e9e9e9"));
        loopview.setTextSize(fontsize);
        loopview.setCurrentPosition(curposition);
        loopview.setItemsVisibleCount(visibleitemcount);
        loopview.setNotLoop();
    }

    AlphaAnimation mShowAnimation;
    /**
     * A null view or a negative time returns without animating; time is in milliseconds, and
     * fill-after keeps the view at full opacity once the fade ends.
     */
    public void setShowAnimation(View mTrans,int time) {
        if (mTrans==null||time<0)
            return;
        if (mShowAnimation!=null)
            mShowAnimation.cancel();
        mShowAnimation = new AlphaAnimation(0, 1);
        mShowAnimation.setDuration(time);
        mShowAnimation.setFillAfter(true);
        mTrans.startAnimation(mShowAnimation);
    }
    AlphaAnimation mHideAnimation;
    /**
     * Mirrors setShowAnimation, fading from 1 to 0; fill-after leaves the view transparent, but
     * its visibility is not changed.
     */
    public void setHideAnimation(View mTrans,int time) {
        if (mTrans==null||time<0)
            return;
        if (mHideAnimation!=null)
            mHideAnimation.cancel();
        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(time);
        mHideAnimation.setFillAfter(true);
        mTrans.startAnimation(mHideAnimation);
    }
}
