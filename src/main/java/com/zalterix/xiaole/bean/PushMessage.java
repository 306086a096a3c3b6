/*
 * Describes a row of the PushMessage table. Each public field carries a @TableField name, and
 * mssageId is marked isNotNull and isQue.
 */
package com.zalterix.xiaole.bean;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.basedb.dao.BaseDao;

@Table("PushMessage")
public class PushMessage {

	@TableField(fieldName = "messageTitle")
	public String messageTitle;

	/**
	 * The annotation gives defaultLongValue 0 while the field itself starts at BaseDao.DEFAULTNUM.
	 */
	@TableField(fieldName = "pushTime",defaultLongValue = 0)
	public long pushTime = BaseDao.DEFAULTNUM;

	@TableField(fieldName = "mssageContent")
	public String mssageContent;


	@TableField(fieldName = "mssageId",isNotNull = true,isQue = true)
	public String mssageId;


	@TableField(fieldName = "isLoad")
	public String isLoad;


}
