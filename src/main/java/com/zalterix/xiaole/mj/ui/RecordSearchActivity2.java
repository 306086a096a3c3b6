/*
 * Reuses the recording list and its load method, but replaces the parent's bindClick. Only cancel
 * and the search box are wired, and nothing loads until text is typed.
 */
package com.zalterix.xiaole.mj.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterix.xiaole.R;

/**
 * Recording search by number: the list of RecordSearchActivity for the typed digits.
 */
public class RecordSearchActivity2 extends RecordSearchActivity {
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @Override
    void bindClick() {
        tv_cancel.setOnClickListener(v -> finish());
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reloads page 1 with the trimmed text as callee. Clearing the box
                // empties the list without a request: typing "13" and then deleting both digits
                // leaves an empty list.
                callee = s.toString().trim();
                if (callee.isEmpty()) {
                    notes.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    load(1);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_record_search2;
    }
}
