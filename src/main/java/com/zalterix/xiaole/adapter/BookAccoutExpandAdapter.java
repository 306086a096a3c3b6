/*
 * Feeds an ExpandableListView from a list of BookAccout groups, one group row per entry and one
 * child row per Member. Data comes in only through setBookAccouts, which also asks the list to
 * redraw. Counts, items and views all index straight into that list, so every group and child
 * position must lie within it.
 */
package com.zalterix.xiaole.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.mj.util.ImageUtil;

import java.util.List;

/**
 * The address book: one group per BookAccout (its name), its members as children (avatar, name
 * and work number).
 */
public class BookAccoutExpandAdapter extends BaseExpandableListAdapter {
    private List<BookAccout> bookAccouts;

    public void setBookAccouts(List<BookAccout> bookAccouts) {
        this.bookAccouts = bookAccouts;
        notifyDataSetChanged();
    }

    public List<BookAccout> getBookAccouts() {
        return bookAccouts;
    }

    @Override
    public int getGroupCount() {
        // A null list reads as zero groups, so the adapter can be attached before setBookAccouts;
        // the other methods index the list directly and rely on it being present once groups
        // exist.
        return bookAccouts == null ? 0 : bookAccouts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose member list is null has no children.
        List<BookAccout.Member> member = bookAccouts.get(groupPosition).getMember();
        return member == null ? 0 : member.size();
    }

    @Override
    public BookAccout getGroup(int groupPosition) {
        return bookAccouts.get(groupPosition);
    }

    @Override
    public BookAccout.Member getChild(int groupPosition, int childPosition) {
        return bookAccouts.get(groupPosition).getMember().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: an id does not follow
        // its item when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled when convertView is given; the root of item_book_group is cast to
            // TextView, so that layout must be a single TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_group, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getGroup_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_member, parent, false);
        }
        BookAccout.Member member = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.member_name)).setText(member.getUser_name());
        ((TextView) convertView.findViewById(R.id.member_work_number)).setText("工号 " + member.getWork_number());
        ImageView avatar = convertView.findViewById(R.id.member_avatar);
        // Resets the view to the placeholder before ImageUtil is asked for this member's picture,
        // so a reused row starts from the default image rather than the previous member's.
        avatar.setImageResource(R.drawable.book_avatar_bg);
        ImageUtil.showRoundCornerImage(member.getPicture(), avatar, 18);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }
}
