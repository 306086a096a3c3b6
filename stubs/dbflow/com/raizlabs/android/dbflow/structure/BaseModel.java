/*
 * Stand-in for DBFlow (not on the reachable registries): the base of the @Table models. Each
 * call goes to the model's *_Table adapter. insert has the one form DaoUtil's BaseModel::insert
 * transactions call.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    /** Updates the row when it exists, inserts it otherwise. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    /** Inserts a new row through the given database; returns its id, or -1. */
    public long insert(DatabaseWrapper wrapper) {
        return adapter().insert(this, wrapper);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
