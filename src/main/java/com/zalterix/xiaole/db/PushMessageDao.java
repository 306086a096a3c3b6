package com.zalterix.xiaole.db;

import com.garralin.core.basedb.dao.BaseDao;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.bean.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDao extends BaseDao<PushMessage> {

    public List<PushMessage> getUnPushMessages() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.isLoad = "0";
        return query(pushMessage, " pushTime DESC");
    }

    public List<PushMessage> getUnLoadTaskMessages() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.isLoad = "0";
        List<PushMessage> list = query(pushMessage, " pushTime DESC");
        List<PushMessage> list2 = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(list)) {
            for (PushMessage pushMessage1 : list) {
                if (pushMessage1.mssageContent.contains("[拨打任务]")) {
                    list2.add(pushMessage1);
                }

            }
        }
        return list2;
    }

    public List<PushMessage> getAllPushMessage() {
        return queryAll(" pushTime DESC");
    }

    public void updataPushMessageisLoad(String id) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.mssageId = id;
        List<PushMessage> list = query(pushMessage);
        if (CollectionUtil.isNotEmpty(list)) {
            PushMessage pushMessage1 = list.get(0);
            pushMessage1.isLoad = "1";
            update(pushMessage1, pushMessage);
        }
    }

    public List<PushMessage> getSysMsgs() {
        List<PushMessage> list = query(new PushMessage(), " pushTime DESC");
        List<PushMessage> list2 = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(list)) {
            for (PushMessage pushMessage1 : list) {
                if (!pushMessage1.mssageContent.contains("[拨打任务]")) {
                    list2.add(pushMessage1);
                }

            }
        }
        return list2;
    }
}
