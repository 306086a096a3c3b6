/*
 * Typed data access for CallNote rows; every operation is inherited from BaseDao.
 */
package com.zalterix.xiaole.db;

import com.garralin.core.basedb.dao.BaseDao;
import com.zalterix.xiaole.bean.CallNote;

public class CallNoteDao extends BaseDao<CallNote> {

}
