/*
 * Lists the system push messages kept in the local database and opens the detail screen for the
 * one tapped. bindClick sets up the RecyclerView with SysMsgAdapter and loads the list once from
 * PushMessageDao.getSysMsgs. It also attaches a click listener that marks the tapped item as read
 * before starting SystemMessageDetailActivity.
 */
package com.zalterix.xiaole.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.databus.RxBus;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.SysMsgAdapter;
import com.zalterix.xiaole.bean.PushMessage;
import com.zalterix.xiaole.db.PushMessageDao;

import java.util.List;

public class SystemMsgActivity extends AppCompatActivity {

    private RecyclerView sysMsgRecycler;
    private View back;
    private SysMsgAdapter sysMsgAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_layout);
        sysMsgRecycler = findViewById(R.id.sys_msg_recycler);
        back = findViewById(R.id.back);
        bindClick();
    }

    private void bindClick(){
        back.setOnClickListener(v -> finish());
        sysMsgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));

        sysMsgAdapter = new SysMsgAdapter();
        sysMsgRecycler.setAdapter(sysMsgAdapter);
        // The list is read only here, when the activity is created, so the click handler keeps the
        // shown items in step by updating them in memory.
        PushMessageDao pushMessageDao = BaseDaoFactory.getInstance().getBaseDao(PushMessageDao.class, PushMessage.class);
        List<PushMessage> sysmsgs = pushMessageDao.getSysMsgs();
        sysMsgAdapter.setDatas(sysmsgs);
        sysMsgAdapter.setItemClickListener(new BaseSimpleItemClickListener<PushMessage>() {
            @Override
            public void onClick(View viewHolder, PushMessage item, int position) {
                //设置为已读
                pushMessageDao.updataPushMessageisLoad(item.mssageId);
                // Setting isLoad on the shown item mirrors the database update above without
                // querying again. notifyDataSetChanged then redraws every row.
                item.isLoad = "1";
                sysMsgAdapter.notifyDataSetChanged();
                // Posts reloadSysMsg under the Sys tag on RxBus, so subscribers to that tag learn
                // that a message was read.
                RxBus.getInstance().sendDataActoin("Sys","reloadSysMsg");
                // If mssageId is empty, start only shows a toast, but by then the item has already
                // been marked read, both in the database and in memory.
                SystemMessageDetailActivity.start(SystemMsgActivity.this,item.mssageId);
            }
        });
    }
}
