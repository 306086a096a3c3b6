/*
 * Robolectric tests cover the annotation-driven SQLite layer: BaseDaoFactory, the BaseDao
 * subclasses it creates, TableUtil's import helpers and DbUtil's column check. Entity classes mark
 * their columns with @TableField and name their tables with @Table; a class without @Table gets a
 * table named after the class. Each database is a file in the application cache dir.
 * BaseDaoFactory is a shared singleton, so factory tests call init with their own file and close
 * it afterwards. Two tests set its private fields by reflection: one clears the path, and one
 * swaps in a database that records every cursor it opens.
 */
package com.garralin.core.basedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.basedb.dao.BaseDao;
import com.garralin.core.util.DbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDaoTest {

    @Table("Note")
    public static class Note {
        /**
         * The test expects a second insert with an existing id to return -1, so this column is
         * created unique.
         */
        @TableField(fieldName = "noteId", isNotNull = true, isQue = true)
        public String id;
        /**
         * No fieldName is given, yet a later test reads this field back through a factory query,
         * using the column BaseDao created for it.
         */
        @TableField
        public String text;
        /**
         * Stored in the column "stamp", which queryAll sorts by.
         */
        @TableField(fieldName = "stamp", defaultLongValue = 0)
        public long time;

        public Note() {
        }

        Note(String id, String text, long time) {
            this.id = id;
            this.text = text;
            this.time = time;
        }

        static Note where(String id) {
            return new Note(id, null, BaseDao.DEFAULTNUM); // null and DEFAULTNUM fields add no condition
        }
    }

    public static class NoteDao extends BaseDao<Note> {
    }

    public static class Plain { // no @Table: the table is named after the class
        @TableField(fieldName = "word")
        public String word;
    }

    public static class PlainDao extends BaseDao<Plain> {
    }

    @Table("Flag")
    public static class Flag {
        @TableField(fieldName = "shown")
        public boolean shown;
        @TableField(fieldName = "count")
        public short count;
    }

    private File dbFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void daoCreatesInsertsQueriesUpdatesAndDeletesOnAFile() throws Exception {
        // Setting sqlitePath to null puts the shared factory in its pre-init state, and getBaseDao
        // must then throw a RuntimeException.
        Field path = BaseDaoFactory.class.getDeclaredField("sqlitePath");
        path.setAccessible(true);
        path.set(BaseDaoFactory.getInstance(), null); // the shared factory as before any init()
        try {
            BaseDaoFactory.getInstance().getBaseDao(NoteDao.class, Note.class);
            fail("getBaseDao before init() must throw");
        } catch (RuntimeException expected) {
        }

        File file = dbFile("notes.db");
        assertTrue(BaseDaoFactory.getInstance().init(file.getPath()));
        NoteDao dao = BaseDaoFactory.getInstance().getBaseDao(NoteDao.class, Note.class);
        // getBaseDao is expected to have created the Note table already.
        assertTrue(BaseDaoFactory.getInstance().checkTableExist(NoteDao.class, Note.class));

        assertTrue(dao.insertAll(Arrays.asList(new Note("a", "first", 2), new Note("b", "second", 1))));
        assertEquals(-1, dao.insert(new Note("a", "again", 3))); // noteId is UNIQUE

        // where("a") adds a condition only on noteId, so exactly the first note comes back with
        // its text and stamp of 2.
        List<Note> found = dao.query(Note.where("a"));
        assertEquals(1, found.size());
        assertEquals("first", found.get(0).text);
        assertEquals(2, found.get(0).time);

        // update reports 1 changed row. Sorting by stamp DESC then puts the edited note (5) ahead
        // of "second" (1).
        assertEquals(1, dao.update(new Note("a", "edited", 5), Note.where("a")));
        List<Note> all = dao.queryAll("stamp DESC");
        assertEquals(Arrays.asList("edited", "second"), Arrays.asList(all.get(0).text, all.get(1).text));

        assertEquals(1, dao.delete(Note.where("b")));
        // Closing and reopening the file read-only proves the delete was written to disk, leaving
        // one row.
        BaseDaoFactory.getInstance().close();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Note"));
        db.close();
    }

    @Test
    public void importCopiesEveryRowIntoATableBuiltFromColumnInfos() {
        SQLiteDatabase src = SQLiteDatabase.openOrCreateDatabase(dbFile("src.db"), null);
        src.execSQL("create table T (id TEXT, name TEXT, age INTEGER)");
        src.execSQL("insert into T values (?, ?, ?)", new Object[]{"1", "x", 30});
        src.execSQL("insert into T values (?, ?, ?)", new Object[]{"2", "y", 40});
        SQLiteDatabase tar = SQLiteDatabase.openOrCreateDatabase(dbFile("tar.db"), null);
        // The target table is built only from src's id and name column infos, so it has no age
        // column yet.
        tar.execSQL(TableUtil.createTableSql(TableUtil.getColumnInfos(src, "T", Arrays.asList("id", "name")), "T"));
        assertTrue(DbUtil.checkColumnExists2(tar, "T", "name", new StringBuffer()));

        assertTrue(TableUtil.importDatas(src, tar, "T")); // adds age once, then copies both rows
        // Ordered by id, the last row is the second source row: "y" and 40.
        android.database.Cursor c = tar.rawQuery("select id, name, age from T order by id", null);
        assertEquals(2, c.getCount());
        c.moveToLast();
        assertEquals("y", c.getString(1));
        assertEquals(40, c.getInt(2));
        c.close();
        src.close();
        tar.close();
    }

    @Test
    public void cloudImportTagsRowsReplacesThisCloudsAndAddsANotNullColumn() {
        SQLiteDatabase src = SQLiteDatabase.openOrCreateDatabase(dbFile("c42.db"), null); // cloudId "c42"
        src.execSQL("create table T (id TEXT, name TEXT NOT NULL)");
        // Both source rows will be tagged with the cloud id "c42", taken from the source file's
        // name.
        src.execSQL("insert into T values ('1', 'new'), ('2', 'two')");
        SQLiteDatabase tar = SQLiteDatabase.openOrCreateDatabase(dbFile("home.db"), null);
        tar.execSQL("create table T (id TEXT, cloudId TEXT)");
        // The target already holds one row for c42 and one for c7. Only the c42 row should be
        // replaced.
        tar.execSQL("insert into T values ('1', 'c42'), ('1', 'c7')");

        // Any error message collects here and is shown if an assertion fails.
        StringBuffer error = new StringBuffer();
        assertTrue(error.toString(), TableUtil.importCloudDatas(src, tar, "T", error));
        assertTrue(error.toString(), TableUtil.importCloudDatas(src, tar, "T", error)); // replaces, no duplicates
        android.database.Cursor c = tar.rawQuery("select cloudId, id, name from T order by cloudId, id", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('/').append(c.getString(1)).append('/').append(c.getString(2)).append(' ');
        }
        // The old c42 row is replaced by the two source rows. The c7 row is kept, and its value in
        // the newly added NOT NULL name column reads back as an empty string.
        assertEquals("c42/1/new c42/2/two c7/1/ ", rows.toString());
        c.close();
        src.close();
        tar.close();
    }

    @Test
    public void daoWithoutTableAnnotationCreatesAndUsesATableNamedAfterTheClass() {
        assertTrue(BaseDaoFactory.getInstance().init(dbFile("plain.db").getPath()));
        PlainDao dao = BaseDaoFactory.getInstance().getBaseDao(PlainDao.class, Plain.class);
        assertTrue(BaseDaoFactory.getInstance().checkTableExist(PlainDao.class, Plain.class));
        Plain plain = new Plain();
        plain.word = "hello";
        // With no @Table, the insert goes into a table named "Plain".
        dao.insert(plain);
        assertEquals("hello", dao.queryAll().get(0).word);
        BaseDaoFactory.getInstance().close();
    }

    @Test
    public void factoryQueryReadsBooleanAndShortFields() throws Exception {
        assertTrue(BaseDaoFactory.getInstance().init(dbFile("flags.db").getPath()));
        // The Flag table is made by hand, so only the factory's query has to map its columns onto
        // the fields.
        BaseDaoFactory.getInstance().getSqLiteDatabase().execSQL("create table Flag (shown INTEGER, count INTEGER)");
        BaseDaoFactory.getInstance().getSqLiteDatabase().execSQL("insert into Flag values (1, 7)");
        List<Flag> flags = new ArrayList<>();
        assertTrue(BaseDaoFactory.getInstance().query("Flag", null, null, null, null, null, null, flags, Flag.class));
        assertTrue(flags.get(0).shown);
        assertEquals(7, flags.get(0).count);
        BaseDaoFactory.getInstance().close();
    }

    @Test
    public void factoryQueryReadsAFieldWithoutFieldNameFromTheColumnBaseDaoMadeForIt() throws Exception {
        assertTrue(BaseDaoFactory.getInstance().init(dbFile("notes2.db").getPath()));
        // This insert creates the Note table through BaseDao, so the factory query reads columns
        // that BaseDao named itself.
        BaseDaoFactory.getInstance().getBaseDao(NoteDao.class, Note.class).insert(new Note("a", "first", 2));
        List<Note> notes = new ArrayList<>();
        assertTrue(BaseDaoFactory.getInstance().query("Note", null, null, null, null, null, null, notes, Note.class));
        assertEquals("first", notes.get(0).text);
        BaseDaoFactory.getInstance().close();
    }

    @Test
    public void factoryQueryClosesItsCursor() throws Exception {
        List<Cursor> opened = new ArrayList<>();
        // Wraps each cursor the database opens in a list, so the test can check afterwards whether
        // each one was closed.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile("cursors.db"), (d, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        });
        db.execSQL("create table Plain (word TEXT)");
        db.execSQL("insert into Plain values ('hello')");
        Field handle = BaseDaoFactory.class.getDeclaredField("sqLiteDatabase");
        handle.setAccessible(true);
        handle.set(BaseDaoFactory.getInstance(), db); // the factory's handle, with a cursor factory that records each cursor
        assertTrue(BaseDaoFactory.getInstance().query("Plain", null, null, null, null, null, null, new ArrayList<>(), Plain.class));
        // The query should open exactly one cursor and close it before it returns.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).isClosed());
        db.close();
    }

    /**
     * With a stamp of 0, no row is inserted, which gives an empty target table.
     */
    private SQLiteDatabase stampTable(String name, long stamp) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile(name), null);
        db.execSQL("create table T (id TEXT, stamp INTEGER)");
        if (stamp != 0) {
            db.execSQL("insert into T values (?, ?)", new Object[]{"1", stamp});
        }
        return db;
    }

    @Test
    public void importKeepsAnIntegerBeyond32Bits() {
        // 1700000000000 is well above the 32-bit limit of 2147483647, so reading it as an int
        // would lose the value. The import must copy it as a long.
        SQLiteDatabase src = stampTable("stamps.db", 1700000000000L);
        SQLiteDatabase tar = stampTable("stamps-tar.db", 0);
        assertTrue(TableUtil.importDatas(src, tar, "T"));
        assertEquals(1700000000000L, DatabaseUtils.longForQuery(tar, "select stamp from T", null));
        src.close();
        tar.close();
    }

    @Test
    public void cloudImportKeepsAnIntegerBeyond32Bits() {
        SQLiteDatabase src = stampTable("c9.db", 1700000000000L);
        SQLiteDatabase tar = stampTable("stamps-home.db", 0);
        StringBuffer error = new StringBuffer();
        assertTrue(error.toString(), TableUtil.importCloudDatas(src, tar, "T", error));
        assertEquals(1700000000000L, DatabaseUtils.longForQuery(tar, "select stamp from T", null));
        src.close();
        tar.close();
    }
}
