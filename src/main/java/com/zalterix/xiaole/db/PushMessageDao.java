/*
 * Reads and updates stored push messages and splits them by a "[拨打任务]" marker in their content:
 * messages with it are call tasks, the rest are system messages. Messages not yet loaded have
 * isLoad "0", and one is switched to "1" by its id. Every list query orders by pushTime, newest
 * first.
 */
package com.zalterix.xiaole.db;

import com.garralin.core.basedb.dao.BaseDao;
import com.garralin.core.util.CollectionUtil;
import com.zalterix.xiaole.bean.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDao extends BaseDao<PushMessage> {

    /**
     * Queries with an example message whose isLoad is "0", so only messages not yet loaded come
     * back.
     */
    public List<PushMessage> getUnPushMessages() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.isLoad = "0";
        return query(pushMessage, " pushTime DESC");
    }

    /**
     * Runs the same not-loaded query, then keeps only call-task messages. No matches gives an
     * empty list, not null.
     */
    public List<PushMessage> getUnLoadTaskMessages() {
        PushMessage pushMessage = new PushMessage();
        pushMessage.isLoad = "0";
        List<PushMessage> list = query(pushMessage, " pushTime DESC");
        List<PushMessage> taskMessages = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(list)) {
            for (PushMessage message : list) {
                if (message.mssageContent.contains("[拨打任务]")) {
                    taskMessages.add(message);
                }

            }
        }
        return taskMessages;
    }

    public List<PushMessage> getAllPushMessage() {
        return queryAll(" pushTime DESC");
    }

    /**
     * Finds the message by id and marks the first match loaded. The id-only example is passed
     * again as the update's match criteria. If nothing matches, storage is left as it is.
     */
    public void updataPushMessageisLoad(String id) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.mssageId = id;
        List<PushMessage> list = query(pushMessage);
        if (CollectionUtil.isNotEmpty(list)) {
            PushMessage storedMessage = list.get(0);
            storedMessage.isLoad = "1";
            update(storedMessage, pushMessage);
        }
    }

    /**
     * Loads every message, whatever its isLoad, and keeps those without the call-task marker.
     */
    public List<PushMessage> getSysMsgs() {
        List<PushMessage> list = query(new PushMessage(), " pushTime DESC");
        List<PushMessage> sysMessages = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(list)) {
            for (PushMessage message : list) {
                if (!message.mssageContent.contains("[拨打任务]")) {
                    sysMessages.add(message);
                }

            }
        }
        return sysMessages;
    }
}
