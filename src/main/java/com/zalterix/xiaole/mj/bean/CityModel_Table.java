/*
 * Maps CityModel objects to the CityModel SQLite table for DBFlow, binding four columns: an
 * AUTOINCREMENT integer id plus city, name and province text. The id is read and written as a
 * field directly, while the three text columns go through the model's getters and setters. Inserts
 * omit id, AutoIncrementModelSaver hands the generated key back through updateAutoIncrement, and
 * update, delete and exists all locate the row by that id.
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

public final class CityModel_Table extends ModelAdapter<CityModel> {

    public static final Property<Integer> id = new Property<>(CityModel.class,"id");

    public static final Property<String> city = new Property<>(CityModel.class,"city");

    public static final Property<String> name = new Property<>(CityModel.class,"name");

    public static final Property<String> province = new Property<>(CityModel.class,"province");

    /**
     * Lists the columns in the same order the compiled insert and update statements use: id, then
     * city, name and province.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,city,name,province};

    public CityModel_Table(DatabaseDefinition databaseDefinition){
        super(databaseDefinition);
    }

    @Override
    public final Class<CityModel> getModelClass(){
        return CityModel.class;
    }

    @Override
    public final CityModel newInstance(){
        return new CityModel();
    }

    @Override
    public final Property getProperty(String columnName){
        // Quoting first lets both "city" and "`city`" match.
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`id`":
                return id;
            case "`city`":
                return city;
            case "`name`":
                return name;
            case "`province`":
                return province;
            default:
                // Unknown names throw instead of returning null, so a column from another table
                // fails at once.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(CityModel model,Number number){
        // The key is narrowed with intValue, so a generated id beyond int range would not survive
        // the write-back.
        model.id = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(CityModel model){
        return model.id;
    }

    @Override
    public final ModelSaver<CityModel> createSingleModelSaver(){
        // The saver inserts without id and then calls updateAutoIncrement so the model holds its
        // new key.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties(){
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues,CityModel model){
        // No id here: SQLite chooses it, and these three values line up with the columns of
        // getInsertStatementQuery.
        contentValues.put("`city`",model.getCity());
        contentValues.put("`name`",model.getName());
        contentValues.put("`province`",model.getProvince());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,CityModel model){
        // Puts id first and then reuses the insert values, for writes that keep the current key.
        contentValues.put("`id`",model.id);
        bindToInsertValues(contentValues,model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,CityModel model,int start){
        // Binds slots start+1 to start+3; start 1 shifts city, name and province to slots 2, 3 and
        // 4, behind the id.
        databaseStatement.bindStringOrNull(start + 1,model.getCity());
        databaseStatement.bindStringOrNull(start + 2,model.getName());
        databaseStatement.bindStringOrNull(start + 3,model.getProvince());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement,CityModel model){
        databaseStatement.bindLong(1,model.id);
        // id takes slot 1, and the offset of 1 moves the rest to slots 2 to 4, matching the four
        // placeholders of getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement,model,1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement,CityModel model){
        databaseStatement.bindLong(1,model.id);
        databaseStatement.bindStringOrNull(2,model.getCity());
        databaseStatement.bindStringOrNull(3,model.getName());
        databaseStatement.bindStringOrNull(4,model.getProvince());
        // The fifth slot is the WHERE key; binding the same id into slots 1 and 5 rewrites a row
        // in place, e.g. id 12 updates the row with id 12 and leaves it at 12.
        databaseStatement.bindLong(5,model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement,CityModel model){
        // Only the key is bound, matching the single placeholder of getDeleteStatementQuery.
        databaseStatement.bindLong(1,model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,CityModel model){
        // Absent or null columns come back as 0 for id and as null for the text fields, which are
        // passed through the setters.
        model.id = cursor.getIntOrDefault("id");
        model.setCity(cursor.getStringOrDefault("city"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setProvince(cursor.getStringOrDefault("province"));
    }

    @Override
    public final boolean exists(CityModel model,DatabaseWrapper wrapper){
        // Short-circuits to false for models whose id is 0 or less, so no count query runs for
        // them.
        return model.id > 0 && SQLite.selectCountOf().from(CityModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CityModel model){
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName(){
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery(){
        return "INSERT INTO `CityModel`(`id`,`city`,`name`,`province`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery(){
        return"CREATE TABLE IF NOT EXISTS `CityModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `name` TEXT, `province` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery(){
        return "DELETE FROM `CityModel` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery(){
        return "INSERT INTO `CityModel`(`city`,`name`,`province`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName(){
        return "`CityModel`";
    }

    @Override
    public final String getUpdateStatementQuery(){
        return"UPDATE `CityModel` SET `id`=?,`city`=?,`name`=?,`province`=? WHERE `id`=?";
    }
}
