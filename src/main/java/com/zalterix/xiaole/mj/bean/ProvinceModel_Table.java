/*
 * Maps ProvinceModel to the SQLite table ProvinceModel for DBFlow, with an auto-incremented
 * integer id and two text columns, province and name. The static Property fields name the columns
 * for building queries; the bind methods copy model fields into placeholders or ContentValues in
 * the column order of the matching SQL string, and loadFromCursor copies them back by name.
 * Inserts leave id out so SQLite assigns it, and updateAutoIncrement stores that id in the model.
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

public final class ProvinceModel_Table extends ModelAdapter<ProvinceModel> {
  public static final Property<Integer> id = new Property<>(ProvinceModel.class, "id");

  public static final Property<String> province = new Property<>(ProvinceModel.class, "province");

  public static final Property<String> name = new Property<>(ProvinceModel.class, "name");

  /**
   * Order matches the column order of the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,province,name};

  public ProvinceModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProvinceModel> getModelClass() {
    return ProvinceModel.class;
  }

  @Override
  public final ProvinceModel newInstance() {
    return new ProvinceModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Backtick-quotes a bare name before matching, so "name" and "`name`" both resolve; any other
    // string throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`province`": {
        return province;
      }
      case "`name`": {
        // Qualified because the parameter called name hides the static field inside this method.
        return ProvinceModel_Table.name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ProvinceModel model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ProvinceModel model) {
    return model.id;
  }

  @Override
  public final ModelSaver<ProvinceModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ProvinceModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProvinceModel model) {
    // Leaves out id so an insert lets SQLite choose it.
    values.put("`province`", model.province);

    values.put("`name`", model.name);

  }

  @Override
  public final void bindToContentValues(ContentValues values, ProvinceModel model) {
    // Reuses the insert values and adds id, giving all three columns.
    bindToInsertValues(values,model);

    values.put("`id`", model.id);

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProvinceModel model,
      int start) {
    // start shifts every placeholder: with start 0, province and name fill the two placeholders of
    // getInsertStatementQuery; with start 1, they fill places 2 and 3 after id.
    statement.bindStringOrNull(1+start,model.province);

    statement.bindStringOrNull(2+start,model.name);

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ProvinceModel model) {
    // Binds id at place 1 before shifting the rest by one, matching getCompiledStatementQuery's
    // order id, province, name.
    statement.bindLong(1,model.id);

    bindToInsertStatement(statement,model,1);

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProvinceModel model) {
    statement.bindLong(1,model.id);

    statement.bindStringOrNull(2,model.province);

    statement.bindStringOrNull(3,model.name);

    // The fourth placeholder is the WHERE id of getUpdateStatementQuery, so the row is found by,
    // and rewritten with, the same id.
    statement.bindLong(4,model.id);

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProvinceModel model) {
    statement.bindLong(1,model.id);

  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProvinceModel model) {
    model.id = cursor.getIntOrDefault( "id");

    model.province = cursor.getStringOrDefault( "province");

    model.name = cursor.getStringOrDefault( "name");

  }

  @Override
  public final boolean exists(ProvinceModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without querying; otherwise it counts rows with this id,
    // e.g. id 5 gives true only if row 5 exists.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(ProvinceModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProvinceModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Single condition on the primary key, reused by exists.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ProvinceModel`(`id`,`province`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeat calls harmless on an existing table; AUTOINCREMENT keeps SQLite
    // from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `ProvinceModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `province` TEXT, `name` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProvinceModel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ProvinceModel`(`province`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ProvinceModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ProvinceModel` SET `id`=?,`province`=?,`name`=? WHERE `id`=?";
  }
}
