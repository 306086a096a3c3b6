/*
 * Maps UploadTaskModel to the SQLite table UploadTaskModel for DBFlow: an auto-incremented id,
 * text columns path and callid, and nullable integer columns time, type, saveTime and isUpload.
 * Each bind method writes model fields to placeholders or ContentValues in the exact column order
 * of its SQL string, and loadFromCursor reads them back by column name. Inserts omit id so SQLite
 * assigns it, and updateAutoIncrement stores that id in the model.
 */
package com.zalterix.xiaole.mj.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UploadTaskModel_Table extends ModelAdapter<UploadTaskModel> {
  public static final Property<Integer> id = new Property<>(UploadTaskModel.class, "id");

  public static final Property<String> path = new Property<>(UploadTaskModel.class, "path");

  public static final Property<Integer> time = new Property<>(UploadTaskModel.class, "time");

  public static final Property<String> callid = new Property<>(UploadTaskModel.class, "callid");

  public static final Property<Integer> type = new Property<>(UploadTaskModel.class, "type");

  public static final Property<Integer> saveTime = new Property<>(UploadTaskModel.class, "saveTime");

  public static final Property<Integer> isUpload = new Property<>(UploadTaskModel.class, "isUpload");

  /**
   * Same order as the columns in the creation query; keep the two in step when adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,path,time,callid,type,saveTime,isUpload};

  public UploadTaskModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UploadTaskModel> getModelClass() {
    return UploadTaskModel.class;
  }

  @Override
  public final UploadTaskModel newInstance() {
    return new UploadTaskModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Backtick-quotes the name when needed before matching, so "path" and "`path`" both work;
    // unknown names throw IllegalArgumentException rather than returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`path`": {
        return path;
      }
      case "`time`": {
        return time;
      }
      case "`callid`": {
        return callid;
      }
      case "`type`": {
        return type;
      }
      case "`saveTime`": {
        return saveTime;
      }
      case "`isUpload`": {
        return isUpload;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UploadTaskModel model, Number id) {
    // Writes the id SQLite assigned back into the model, narrowed to int.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(UploadTaskModel model) {
    return model.id;
  }

  @Override
  public final ModelSaver<UploadTaskModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<UploadTaskModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UploadTaskModel model) {
    // id is omitted so an insert lets SQLite assign it.
    values.put("`path`", model.path);

    values.put("`time`", model.time);

    values.put("`callid`", model.callid);

    values.put("`type`", model.type);

    values.put("`saveTime`", model.saveTime);

    values.put("`isUpload`", model.isUpload);

  }

  @Override
  public final void bindToContentValues(ContentValues values, UploadTaskModel model) {
    // Insert values plus id, covering all seven columns.
    bindToInsertValues(values,model);

    values.put("`id`", model.id);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UploadTaskModel model,
      int start) {
    // Places run from 1+start to 6+start: start 0 fills the six placeholders of
    // getInsertStatementQuery, start 1 fills places 2 to 7 after id. bindNumberOrNull lets the
    // four integer fields stay NULL in the row.
    statement.bindStringOrNull(1+start,model.path);

    statement.bindNumberOrNull(2+start,model.time);

    statement.bindStringOrNull(3+start,model.callid);

    statement.bindNumberOrNull(4+start,model.type);

    statement.bindNumberOrNull(5+start,model.saveTime);

    statement.bindNumberOrNull(6+start,model.isUpload);

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UploadTaskModel model) {
    // id goes to place 1, then the other six shift by one, matching getCompiledStatementQuery's
    // order id, path, time, callid, type, saveTime, isUpload.
    statement.bindLong(1,model.id);

    bindToInsertStatement(statement,model,1);

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UploadTaskModel model) {
    statement.bindLong(1,model.id);

    statement.bindStringOrNull(2,model.path);

    statement.bindNumberOrNull(3,model.time);

    statement.bindStringOrNull(4,model.callid);

    statement.bindNumberOrNull(5,model.type);

    statement.bindNumberOrNull(6,model.saveTime);

    statement.bindNumberOrNull(7,model.isUpload);

    // Place 8 is the WHERE id of getUpdateStatementQuery; places 1 to 7 rewrite every column,
    // including id with its own value.
    statement.bindLong(8,model.id);

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UploadTaskModel model) {
    statement.bindLong(1,model.id);

  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UploadTaskModel model) {
    // id is read as a plain int, while the four integer columns use a null default, so a NULL
    // stored by bindNumberOrNull comes back as null rather than 0.
    model.id = cursor.getIntOrDefault( "id");

    model.path = cursor.getStringOrDefault( "path");

    model.time = cursor.getIntOrDefault( "time",null);

    model.callid = cursor.getStringOrDefault( "callid");

    model.type = cursor.getIntOrDefault( "type",null);

    model.saveTime = cursor.getIntOrDefault( "saveTime",null);

    model.isUpload = cursor.getIntOrDefault( "isUpload",null);

  }

  @Override
  public final boolean exists(UploadTaskModel model, DatabaseWrapper wrapper) {
    // Skips the query and returns false when id is 0 or less; otherwise true only if a row with
    // that id exists, e.g. id 7 with no row 7 gives false.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(UploadTaskModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UploadTaskModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone; exists relies on this clause.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UploadTaskModel`(`id`,`path`,`time`,`callid`,`type`,`saveTime`,`isUpload`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing table without error; AUTOINCREMENT stops
    // SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `UploadTaskModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `time` INTEGER, `callid` TEXT, `type` INTEGER, `saveTime` INTEGER, `isUpload` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UploadTaskModel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UploadTaskModel`(`path`,`time`,`callid`,`type`,`saveTime`,`isUpload`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`UploadTaskModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven SET values then the WHERE id, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `UploadTaskModel` SET `id`=?,`path`=?,`time`=?,`callid`=?,`type`=?,`saveTime`=?,`isUpload`=? WHERE `id`=?";
  }
}
