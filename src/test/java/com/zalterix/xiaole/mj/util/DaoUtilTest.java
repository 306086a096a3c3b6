/*
 * Checks DaoUtil against a database opened by FlowManager before each test. The region test
 * inserts provinces, cities and areas that point to their parent by code, then checks lookups of a
 * code by name and lists of children by parent code. The queue test saves, re-saves, marks and
 * deletes upload tasks keyed by call id, and reads back the pending list and lookups by path after
 * each step. Small builder methods fill in the model fields that each test needs.
 */
package com.zalterix.xiaole.mj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalterix.xiaole.mj.bean.AreaModel;
import com.zalterix.xiaole.mj.bean.CityModel;
import com.zalterix.xiaole.mj.bean.ProvinceModel;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** DaoUtil over the DBFlow replacement: region tables and the recording upload queue. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilTest {

    /**
     * Every DaoUtil call reads or writes the database, so it has to be initialised on the test's
     * application before any test body runs.
     */
    @Before
    public void openDatabase() {
        // what the Application does at start
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void regionsAreFoundByCodeAndName() {
        // Parents are linked by code only: city "4401" belongs to province "44" through its
        // province field, and area "440106" belongs to city "4401" through its city field.
        DaoUtil.insertProviceList(Arrays.asList(province("44", "广东省"), province("11", "北京市")));
        DaoUtil.insertCityList(Arrays.asList(city("4401", "广州市", "44"), city("4403", "深圳市", "44"),
                city("1101", "北京市", "11")));
        DaoUtil.insertAreaList(Arrays.asList(area("440106", "天河区", "4401"), area("440305", "南山区", "4403")));

        assertEquals(2, DaoUtil.getAllProvince().size());
        assertEquals("44", DaoUtil.getProvinceCodeByName("广东省"));
        // A name lookup must match the whole name: "广东" is only a prefix of the stored "广东省", so
        // the result is null rather than "44".
        assertNull(DaoUtil.getProvinceCodeByName("广东"));
        assertEquals("4403", DaoUtil.getCityCodeByName("深圳市"));
        // The area lookup accepts a trailing "%" as a wildcard, so "天河%" finds "天河区" and returns
        // its code.
        assertEquals("440106", DaoUtil.getAreaCodeByName("天河%"));
        // Only the two cities whose province is "44" are returned; "1101" belongs to "11" and is
        // left out.
        assertEquals(2, DaoUtil.getCitysByProviceCode("44").size());
        List<AreaModel> areas = DaoUtil.getAreasBycityCode("4403");
        assertEquals(1, areas.size());
        assertEquals("南山区", areas.get(0).getName());
        // An unknown province code gives an empty list, not null.
        assertTrue(DaoUtil.getCitysByProviceCode("99").isEmpty());
    }

    @Test
    public void uploadQueueKeepsOneTaskPerCall() {
        // The three saves below use only two call ids, so the second save for "c1" must replace
        // the first task rather than add a third one.
        DaoUtil.saveOrUploadTask(task("c1", "/rec/a.amr", 30));
        DaoUtil.saveOrUploadTask(task("c2", "/rec/b.amr", 12));
        DaoUtil.saveOrUploadTask(task("c1", "/rec/a2.amr", 31));

        List<UploadTaskModel> pending = DaoUtil.getUploadTaskModelList();
        assertEquals(2, pending.size());
        // The old path of "c1" is gone after the replacement, and the task now holds the new path
        // and a time of 31.
        assertTrue(DaoUtil.isUploadTaskModelUploaded("/rec/a.amr").isEmpty());
        List<UploadTaskModel> c1 = DaoUtil.isUploadTaskModelUploaded("/rec/a2.amr");
        assertEquals(1, c1.size());
        assertEquals("c1", c1.get(0).getCallid());
        assertEquals(Integer.valueOf(31), c1.get(0).getTime());

        // Marking "c1" as uploaded removes it from both the pending list and the lookup by path,
        // leaving only "c2".
        DaoUtil.changeUPstatusTaskByCallId("c1");
        assertTrue(DaoUtil.isUploadTaskModelUploaded("/rec/a2.amr").isEmpty());
        pending = DaoUtil.getUploadTaskModelList();
        assertEquals(1, pending.size());
        assertEquals("c2", pending.get(0).getCallid());

        // Deleting "c2" empties the queue. A later save with the same id is then stored as a fresh
        // task.
        DaoUtil.deleteUploadTaskByCallId("c2");
        assertTrue(DaoUtil.getUploadTaskModelList().isEmpty());
        // a deleted call id is new again
        DaoUtil.saveOrUploadTask(task("c2", "/rec/b.amr", 12));
        assertEquals(1, DaoUtil.getUploadTaskModelList().size());
    }

    private static ProvinceModel province(String code, String name) {
        ProvinceModel model = new ProvinceModel();
        model.setProvince(code);
        model.setName(name);
        return model;
    }

    private static CityModel city(String code, String name, String province) {
        CityModel model = new CityModel();
        model.setCity(code);
        model.setName(name);
        model.setProvince(province);
        return model;
    }

    private static AreaModel area(String code, String name, String city) {
        AreaModel model = new AreaModel();
        model.setArea(code);
        model.setName(name);
        model.setCity(city);
        return model;
    }

    /**
     * Each task starts with type 1 and isUpload 0, which is the pending state that
     * getUploadTaskModelList returns.
     */
    private static UploadTaskModel task(String callId, String path, int seconds) {
        UploadTaskModel model = new UploadTaskModel();
        model.setCallid(callId);
        model.setPath(path);
        model.setTime(seconds);
        model.setType(1);
        model.setIsUpload(0);
        return model;
    }
}
