/*
 * Shows the user's account book as an expandable list of groups with their members, plus a search
 * panel that finds members by name. bindClick asks the presenter for the accounts, and
 * onBookAccoutResult stores the list and hands it to the expandable adapter. Tapping a member in
 * either the expandable list or the search results opens UserProfileActivity with that member's IM
 * account id. The search view and the cancel button swap which layout is visible. Typing filters
 * members from the stored list into the search recycler. bindClick uses the views and the expand
 * adapter that initView sets up.
 */
package com.zalterix.xiaole.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.base.BaseFragment;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.BookAccoutExpandAdapter;
import com.zalterix.xiaole.adapter.SreachBookAccountAdapter;
import com.zalterix.xiaole.bean.BookAccout;
import com.zalterix.xiaole.contract.MyBookContract;
import com.zalterix.xiaole.nim.contact.UserProfileActivity;
import com.zalterix.xiaole.presenter.MyBookPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyBookFragment extends BaseFragment<MyBookContract.MyBookPresenterContract,MyBookContract.MyBookViewContract>
        implements MyBookContract.MyBookViewContract  {

    private BookAccoutExpandAdapter bookAccoutExpandAdapter;
    ExpandableListView bookExpand;
    private TextView companyName;
    private List<BookAccout> bookAccouts;
    private EditText sreachEt;
    private View cancel;

    private View sreachView;
    private View sreachLayout;
    private View bookLayout;
    private RecyclerView sreachRecycler;
    private SreachBookAccountAdapter sreachBookAccountAdapter;

    @Override
    protected void initView() {
        companyName=rootView.findViewById(R.id.company_name);
        bookExpand=rootView.findViewById(R.id.book_expandlist);
        sreachView=rootView.findViewById(R.id.sreach);
        sreachLayout=rootView.findViewById(R.id.sreach_layout);
        bookLayout=rootView.findViewById(R.id.book_layout);
        sreachEt=rootView.findViewById(R.id.search_et);
        cancel=rootView.findViewById(R.id.cancel);
        sreachRecycler=rootView.findViewById(R.id.sreach_recycler);
        // Passing null removes the default group arrow and the row separators, so the adapter's
        // own row views decide the look.
        bookExpand.setGroupIndicator(null);
        bookExpand.setDivider(null);
        bookAccoutExpandAdapter=new BookAccoutExpandAdapter();
        bookExpand.setAdapter(bookAccoutExpandAdapter);
        sreachRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void bindClick() {
        // The request is sent before any listener is attached; the data comes back later through
        // onBookAccoutResult.
        mPresenter.getMyBookAccounts();
        bookExpand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Both positions index the adapter's current list, not bookAccouts.
                BookAccout.Member member=bookAccoutExpandAdapter.getBookAccouts().get(groupPosition).getMember().get(childPosition);
                String accid=member.getIm_accid();
                UserProfileActivity.start(getContext(),accid);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the profile screen is started.
                return false;
            }
        });

        sreachBookAccountAdapter=new SreachBookAccountAdapter();
        sreachBookAccountAdapter.setItemClickListener(new BaseSimpleItemClickListener<BookAccout.Member>() {
            @Override
            public void onClick(View view, BookAccout.Member data, int position) {
                String accid=data.getIm_accid();
                UserProfileActivity.start(getContext(),accid);
            }
        });
        sreachRecycler.setAdapter(sreachBookAccountAdapter);

        sreachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sreachLayout.setVisibility(View.VISIBLE);
                bookLayout.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with empty text, which empties the
                // search results, so the panel opens blank next time.
                sreachEt.setText("");
                sreachLayout.setVisibility(View.GONE);
                bookLayout.setVisibility(View.VISIBLE);
            }
        });

        sreachEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input clears the results instead of searching, because contains("") would
                // match every member.
                if(TextUtils.isEmpty(editable)){
                    sreachBookAccountAdapter.setDatas(null);
                }else{
                    sreachDatas(editable.toString());
                }
            }
        });
    }

    /**
     * Matches are substrings of the user name and are case-sensitive, taken in group order. Where
     * a user id shows up again, only its first occurrence is kept: a "Li" who is in groups A and B
     * is listed once, from A. If bookAccouts is null or empty, an empty list is set and the
     * results are cleared.
     */
    private void sreachDatas(String name) {
        List<BookAccout.Member> allDatas=new ArrayList<>();
        if(CollectionUtil.isNotEmpty(bookAccouts)){
            for(BookAccout bookAccout:bookAccouts){
                if(CollectionUtil.isNotEmpty(bookAccout.getMember())){
                    for(BookAccout.Member member:bookAccout.getMember()){
                        if(member.getUser_name().contains(name)){
                            if(CollectionUtil.isNotEmpty(allDatas)){
                                // a member may belong to several groups; list each user id once
                                boolean listed=false;
                                for(BookAccout.Member listedMember:allDatas){
                                    if(listedMember.getUser_id()==member.getUser_id()){
                                        listed=true;
                                        break;
                                    }
                                }
                                if(!listed){
                                    allDatas.add(member);
                                }
                            }else{
                                allDatas.add(member);
                            }
                        }
                    }
                }
            }
        }
        sreachBookAccountAdapter.setDatas(allDatas);
    }

    @Override
    protected MyBookContract.MyBookPresenterContract getPresenter() {
        return new MyBookPresenter();
    }

    @Override
    public MyBookContract.MyBookViewContract getAction() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mybook_layout;
    }


    @Override
    public void onBookAccoutResult(boolean succ, List<BookAccout> res) {
        // The list is kept even when succ is false, so search runs over whatever the last result
        // held. The expandable list is refreshed only on success, and only once its view exists.
        this.bookAccouts=res;
        if(succ&&bookExpand!=null){
            bookAccoutExpandAdapter.setBookAccouts(res);
        }
    }
}
