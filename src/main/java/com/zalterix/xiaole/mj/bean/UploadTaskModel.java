package com.zalterix.xiaole.mj.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A call recording waiting for upload: file path, length in seconds, the call id it belongs to,
 * its type, when it was saved (seconds) and whether it was uploaded (0 no, 1 yes). The boxed
 * columns may be NULL. UploadTaskModel_Table reads the fields directly, in this order.
 */
@Table(database = AppDataBase.class)
public class UploadTaskModel extends BaseModel {

    @PrimaryKey(autoincrement = true)
    int id;

    @Column
    String path;

    @Column
    Integer time;

    @Column
    String callid;

    @Column
    Integer type;

    @Column
    Integer saveTime;

    @Column
    Integer isUpload;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSaveTime(Integer saveTime) {
        this.saveTime = saveTime;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }
}
