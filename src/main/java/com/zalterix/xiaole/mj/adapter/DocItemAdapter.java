/*
 * Binds one DocItemBean to an mj_item_doc row, and sets every view's visibility on each bind so a
 * reused row never keeps the layout of the bean it showed before. The right side is one or the
 * other: needImge2 shows the picture and hides the text, and otherwise the text shows and the
 * picture is hidden.
 */
package com.zalterix.xiaole.mj.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.bean.DocItemBean;
import com.zalterix.xiaole.mj.util.ImageUtil;

/**
 * Profile rows: the name, and on the right either a picture (needImge2) or a text; a gap above
 * when needTop, a line below when showBottomLine.
 */
public class DocItemAdapter extends BaseSimpleAdapter<DocItemBean> {
    @Override
    protected int getLayout(int viewType) {
        return R.layout.mj_item_doc;
    }

    @Override
    protected void bindData(GwHolder holder, DocItemBean bean, int position) {
        ImageView rightImg = holder.getView(R.id.doc_right_img);
        TextView rightStr = holder.getView(R.id.doc_right_str);
        holder.getView(R.id.doc_top).setVisibility(bean.needTop ? View.VISIBLE : View.GONE);
        holder.getView(R.id.doc_line).setVisibility(bean.showBottomLine ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.doc_name)).setText(bean.docName);
        rightImg.setVisibility(bean.needImge2 ? View.VISIBLE : View.GONE);
        // The picture is loaded only for picture rows that have a non-empty rightImgStr, with 20
        // passed to ImageUtil as the last argument.
        if (bean.needImge2 && !TextUtils.isEmpty(bean.rightImgStr)) {
            ImageUtil.showRoundCornerImage(bean.rightImgStr, rightImg, 20);
        }
        rightStr.setVisibility(bean.needImge2 ? View.GONE : View.VISIBLE);
        // The text is set even when it is hidden, so a bean that switches back to text mode
        // already shows its current value.
        rightStr.setText(bean.rightStr);
    }
}
