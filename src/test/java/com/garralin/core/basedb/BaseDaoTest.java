package com.garralin.core.basedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDaoTest {

    @Table("Note")
    public static class Note {
        @TableField(fieldName = "noteId", isNotNull = true, isQue = true)
        public String id;
        @TableField
        public String text;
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

    private File dbFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void daoCreatesInsertsQueriesUpdatesAndDeletesOnAFile() throws Exception {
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
        assertTrue(BaseDaoFactory.getInstance().checkTableExist(NoteDao.class, Note.class));

        assertTrue(dao.insertAll(Arrays.asList(new Note("a", "first", 2), new Note("b", "second", 1))));
        assertEquals(-1, dao.insert(new Note("a", "again", 3))); // noteId is UNIQUE

        List<Note> found = dao.query(Note.where("a"));
        assertEquals(1, found.size());
        assertEquals("first", found.get(0).text);
        assertEquals(2, found.get(0).time);

        assertEquals(1, dao.update(new Note("a", "edited", 5), Note.where("a")));
        List<Note> all = dao.queryAll("stamp DESC");
        assertEquals(Arrays.asList("edited", "second"), Arrays.asList(all.get(0).text, all.get(1).text));

        assertEquals(1, dao.delete(Note.where("b")));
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
        tar.execSQL(TableUtil.createTableSql(TableUtil.getColumnInfos(src, "T", Arrays.asList("id", "name")), "T"));
        assertTrue(DbUtil.checkColumnExists2(tar, "T", "name", new StringBuffer()));

        assertTrue(TableUtil.importDatas(src, tar, "T")); // adds age once, then copies both rows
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
        src.execSQL("insert into T values ('1', 'new'), ('2', 'two')");
        SQLiteDatabase tar = SQLiteDatabase.openOrCreateDatabase(dbFile("home.db"), null);
        tar.execSQL("create table T (id TEXT, cloudId TEXT)");
        tar.execSQL("insert into T values ('1', 'c42'), ('1', 'c7')");

        StringBuffer error = new StringBuffer();
        assertTrue(error.toString(), TableUtil.importCloudDatas(src, tar, "T", error));
        assertTrue(error.toString(), TableUtil.importCloudDatas(src, tar, "T", error)); // replaces, no duplicates
        android.database.Cursor c = tar.rawQuery("select cloudId, id, name from T order by cloudId, id", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append('/').append(c.getString(1)).append('/').append(c.getString(2)).append(' ');
        }
        assertEquals("c42/1/new c42/2/two c7/1/ ", rows.toString());
        c.close();
        src.close();
        tar.close();
    }
}
