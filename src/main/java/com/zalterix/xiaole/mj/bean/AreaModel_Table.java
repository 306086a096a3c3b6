/*
 * Maps AreaModel objects to the AreaModel SQLite table through DBFlow's ModelAdapter contract. The
 * static Property constants name the four columns, and each bind method writes model fields into
 * statement slots whose order must match the corresponding SQL string below. The id column is an
 * AUTOINCREMENT key: inserts leave it out, AutoIncrementModelSaver writes the generated key back
 * through updateAutoIncrement, and exists, delete and update all locate the row by it.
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

public final class AreaModel_Table extends ModelAdapter<AreaModel> {

    public static final Property<Integer> id = new Property<>(AreaModel.class,"id");

    public static final Property<String> area = new Property<>(AreaModel.class,"area");

    public static final Property<String> name = new Property<>(AreaModel.class,"name");

    public static final Property<String> city = new Property<>(AreaModel.class,"city");

    /**
     * Column order here is id, area, name, city, the same order the compiled insert and update
     * statements use.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,area,name,city};

    public AreaModel_Table(DatabaseDefinition databaseDefinition){
        super(databaseDefinition);
    }

    @Override
    public final Class<AreaModel> getModelClass(){
        return AreaModel.class;
    }

    @Override
    public final AreaModel newInstance(){
        return new AreaModel();
    }

    @Override
    public final Property getProperty(String columnName){
        // The name is quoted first, so both "area" and "`area`" resolve.
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`id`":
                return id;
            case "`area`":
                return area;
            case "`name`":
                return name;
            case "`city`":
                return city;
            // Any other name, including a column from another table, is rejected with an exception
            // rather than answered with null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(AreaModel model,Number number){
        // Narrows the generated key to int, so row ids must stay within int range to round-trip
        // correctly.
        model.id = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(AreaModel model){
        return model.id;
    }

    @Override
    public final ModelSaver<AreaModel> createSingleModelSaver(){
        // This saver inserts without an id and then hands the generated key to
        // updateAutoIncrement, which is why that method must write model.id.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties(){
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues,AreaModel model){
        // id is left out so SQLite assigns it; these three values pair with the columns of
        // getInsertStatementQuery.
        contentValues.put("`area`",model.area);
        contentValues.put("`name`",model.name);
        contentValues.put("`city`",model.city);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,AreaModel model){
        // Adds id ahead of the insert values, for writes that must carry the existing key.
        contentValues.put("`id`",model.id);
        bindToInsertValues(contentValues,model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,AreaModel model,int start){
        // Slots are start plus 1 to 3: with start 0 they fill the three placeholders of
        // getInsertStatementQuery, and with start 1 they fill slots 2 to 4 after the id.
        databaseStatement.bindStringOrNull(start + 1,model.area);
        databaseStatement.bindStringOrNull(start + 2,model.name);
        databaseStatement.bindStringOrNull(start + 3,model.city);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement,AreaModel model){
        databaseStatement.bindLong(1,model.id);
        // An offset of 1 places area, name and city in slots 2 to 4, after id in slot 1, matching
        // the four placeholders of getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement,model,1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement,AreaModel model){
        databaseStatement.bindLong(1,model.id);
        databaseStatement.bindStringOrNull(2,model.area);
        databaseStatement.bindStringOrNull(3,model.name);
        databaseStatement.bindStringOrNull(4,model.city);
        // Slot 5 feeds the WHERE clause; for id 7 the update sets id to 7 and targets the row
        // whose id is 7, so the key stays the same.
        databaseStatement.bindLong(5,model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement,AreaModel model){
        databaseStatement.bindLong(1,model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,AreaModel model){
        // Missing or null columns read as 0 for id and as null for the three strings.
        model.id = cursor.getIntOrDefault("id");
        model.area = cursor.getStringOrDefault("area");
        model.name = cursor.getStringOrDefault("name");
        model.city = cursor.getStringOrDefault("city");
    }

    @Override
    public final boolean exists(AreaModel model,DatabaseWrapper wrapper){
        // An id of 0 or less short-circuits to false without running the count query.
        return model.id > 0 && SQLite.selectCountOf().from(AreaModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AreaModel model){
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is id alone, so this is the same clause that exists uses to find the
        // row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName(){
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery(){
        return "INSERT INTO `AreaModel`(`id`,`area`,`name`,`city`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery(){
        return "CREATE TABLE IF NOT EXISTS `AreaModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `area` TEXT, `name` TEXT, `city` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery(){
        return "DELETE FROM `AreaModel` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery(){
        return "INSERT INTO `AreaModel`(`area`,`name`,`city`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName(){
        return "`AreaModel`";
    }

    @Override
    public final String getUpdateStatementQuery(){
        return "UPDATE `AreaModel` SET `id`=?,`area`=?,`name`=?,`city`=? WHERE `id`=?";
    }
}
