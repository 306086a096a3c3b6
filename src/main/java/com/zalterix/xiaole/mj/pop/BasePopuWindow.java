/*
 * Wraps an Android PopupWindow built from an inflated layout and offers three ways to show it: at
 * the bottom, centred, or under a reference view. Each show method dims the host Activity window
 * to alpha 0.5 through backgroundAlpha. The dismiss listener set in the constructor restores alpha
 * 1 and hides the optional overlay view, so any dismissal, by code or by an outside touch, undoes
 * the dimming. Subclasses pass their layout, size and background to the constructor and then look
 * up child views in root.
 */
package com.zalterix.xiaole.mj.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.util.SystemUtil;

public class BasePopuWindow {
    protected View root;
    public PopupWindow pwMyPopWindow;
    protected LayoutInflater inflater;
    protected Context context;
    protected int popuresurce;

    public View viewmeng;
    /**
     * A background of 0 leaves the popup's default background untouched; canout drives both
     * outside-touchable and focusable together.
     */
    public BasePopuWindow(Context context,LayoutInflater inflater,int popuresurce,int width,int heigth,int background,boolean canout){
        this.inflater = inflater;
        this.popuresurce = popuresurce;
        this.root = inflater.inflate(this.popuresurce,null);
        this.context = context;
        this.pwMyPopWindow = new PopupWindow(this.root,width, heigth);
        if (background!=0){
            pwMyPopWindow.setBackgroundDrawable(context.getResources().getDrawable(background));
        }
        pwMyPopWindow.setOutsideTouchable(canout);
        pwMyPopWindow.setFocusable(canout);
        pwMyPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (viewmeng!=null)
                    viewmeng.setVisibility(View.GONE);
            }
        });
        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens, which matters for
        // subclasses holding an EditText.
        pwMyPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pwMyPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){

                }
                return false;
            }
        });
    }

    /**
     * A null argument is ignored, so an overlay set earlier stays; the overlay is only hidden on
     * dismiss, never shown here.
     */
    public void setViewmeng(View view){
        if (view!=null)
            this.viewmeng = view;
    }
    public void setClickOutSideEnable(boolean can){
        pwMyPopWindow.setOutsideTouchable(can);
    }
    /**
     * Window alpha applied to the host Activity while the popup is visible.
     */
    float alpa = 0.5f;
    //用来 设置背景透明度
    public void backgroundAlpha(float alpha) {
        // context must be an Activity, otherwise the cast throws ClassCastException; changing the
        // whole window's alpha dims everything behind the popup.
        final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void cancel(){
        if (pwMyPopWindow!=null){
            pwMyPopWindow.dismiss();
        }
    }
    /**
     * Closes the soft keyboard first when the anchor's context is an Activity, then shows the
     * popup at the bottom centre of the anchor's window; viewcontroller must not be null.
     */
    public void showFromBottom(View viewcontroller){
        if (pwMyPopWindow!=null){
            if (viewcontroller.getContext() instanceof Activity){
                SystemUtil.closeKeybord((Activity) viewcontroller.getContext());
            }
            pwMyPopWindow.showAtLocation(viewcontroller,Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,0,0);
            backgroundAlpha(alpa);
        }
    }
    /**
     * Unlike showFromBottom, a null anchor is skipped silently, and any exception thrown while
     * showing is caught and printed.
     */
    public void showInScreenCenter(View viewcontroller){
        try {
            if (pwMyPopWindow!=null&&viewcontroller!=null){
                pwMyPopWindow.showAtLocation(viewcontroller,Gravity.CENTER,0,0);
                backgroundAlpha(alpa);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showBelowViewof(View reftOwner){
        // measure(0,0) passes UNSPECIFIED specs, so popwidth is the content's natural width before
        // the popup has ever been shown.
        root.measure(0,0);
        int popwidth = root.getMeasuredWidth();
        int[] location = new int[2] ;
        reftOwner.getLocationOnScreen(location);

        if (pwMyPopWindow!=null)        {
            // This animation style stays set for later shows through the other methods too. For y,
            // an owner at y=400 with height 60 gives 400 + 30 + 30 = 460.
            pwMyPopWindow.setAnimationStyle(R.style.selectusertypepop_anim_style);
            // NO_GRAVITY makes x and y absolute screen coordinates. Example: owner at x=100, width
            // 200, popup width 160 gives x = 100 + 100 - 80 + 20 = 140.
            pwMyPopWindow.showAtLocation(reftOwner,Gravity.NO_GRAVITY,location[0]+(reftOwner.getWidth()/2)-popwidth/2+20,location[1]+reftOwner.getHeight()/2+30);
            backgroundAlpha(alpa);
        }
    }
    public View getRoot(){
        return this.root;
    }
}
