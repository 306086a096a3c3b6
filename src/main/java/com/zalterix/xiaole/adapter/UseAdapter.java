/*
 * Binds UserActionBean items into rows of icon, title and a right-hand side that shows either a
 * next arrow or a short text, never both. The bean's fields are read directly on each bind.
 */
package com.zalterix.xiaole.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.UserActionBean;

public class UseAdapter extends BaseSimpleAdapter<UserActionBean> {
    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_user_recycler_layout;
    }


    @Override
    protected void bindData(GwHolder holder, UserActionBean bean, int position) {
        ImageView actionIv = holder.getView(R.id.action_iv);
        TextView actionNameTv = holder.getView(R.id.action_name);
        ImageView rightIv = holder.getView(R.id.rigth_iv);
        TextView rightTv = holder.getView(R.id.right_tv);
        actionIv.setImageResource(bean.iconRes);
        actionNameTv.setText(bean.actionName);
        rightIv.setVisibility(bean.needNext ? View.VISIBLE : View.GONE);

        // Text shows only when needNext is false and rightStr is non-empty; needNext true hides it
        // whatever rightStr holds. Hiding it in the else branch keeps a reused row from showing an
        // earlier item's text.
        if (!bean.needNext && !TextUtils.isEmpty(bean.rightStr)) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(bean.rightStr);
        } else {
            rightTv.setVisibility(View.GONE);
        }

    }

}
