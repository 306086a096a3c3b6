/*
 * Reuses item_book_member, the child layout of BookAccoutExpandAdapter, and binds a flat list of
 * Members with the same steps, so both screens show a member the same way.
 */
package com.zalterix.xiaole.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.mj.util.ImageUtil;

/**
 * Address-book search results: one row per member, avatar, name and work number.
 */
public class SreachBookAccountAdapter extends BaseSimpleAdapter<BookAccout.Member> {

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_book_member;
    }

    @Override
    protected void bindData(GwHolder holder, BookAccout.Member data, int position) {
        ((TextView) holder.getView(R.id.member_name)).setText(data.getUser_name());
        ((TextView) holder.getView(R.id.member_work_number)).setText("工号 " + data.getWork_number());
        ImageView avatar = holder.getView(R.id.member_avatar);
        // The placeholder is set before ImageUtil runs, so a reused row does not start out with
        // the earlier member's picture.
        avatar.setImageResource(R.drawable.book_avatar_bg);
        ImageUtil.showRoundCornerImage(data.getPicture(), avatar, 18);
    }
}
