/*
 * Static helpers over the app's DBFlow tables, plus one asset-file reader. Region data forms a
 * chain: a province code selects its cities, and a city code selects its areas. The name lookups
 * turn a display name into the code that those child queries need. Upload tasks form a queue of
 * recordings keyed by callid, where isUpload 0 means pending and 1 means done. saveTime holds Unix
 * seconds cast to int and orders the pending list. The batch inserts and the private
 * save-or-update methods fill the region tables, and getJson reads the text of a bundled asset.
 */
package com.zalterix.xiaole.mj.util;

import android.content.Context;

import com.zalterix.xiaole.mj.bean.AppDataBase;
import com.zalterix.xiaole.mj.bean.AreaModel;
import com.zalterix.xiaole.mj.bean.AreaModel_Table;
import com.zalterix.xiaole.mj.bean.CityModel;
import com.zalterix.xiaole.mj.bean.CityModel_Table;
import com.zalterix.xiaole.mj.bean.ProvinceModel;
import com.zalterix.xiaole.mj.bean.ProvinceModel_Table;
import com.zalterix.xiaole.mj.bean.UploadTaskModel;
import com.zalterix.xiaole.mj.bean.UploadTaskModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DaoUtil {

    //一、省市县区
    public static List<ProvinceModel> getAllProvince() {
        return SQLite.select()
                .from(ProvinceModel.class).queryList();
    }

    /**
     * Exact-match lookup on the display name that returns the province's code, or null when no row
     * has that name; if several rows share the name, querySingle yields just one of them.
     */
    public static String getProvinceCodeByName(String name) {
        ProvinceModel model = SQLite.select()
                .from(ProvinceModel.class).where(ProvinceModel_Table.name.eq(name))
                .querySingle();
        if(model!=null){
            return model.getProvince();
        }

        return null;
    }

    public static String getCityCodeByName(String name) {
        CityModel model = SQLite.select()
                .from(CityModel.class).where(CityModel_Table.name.eq(name))
                .querySingle();
        if(model!=null){
            return model.getCity();
        }

        return null;
    }

    /**
     * Unlike the province and city lookups, this uses SQL LIKE, so any % or _ in name acts as a
     * wildcard, and with no wildcard it behaves like an equality match.
     */
    public static String getAreaCodeByName(String name) {
        AreaModel model = SQLite.select()
                .from(AreaModel.class).where(AreaModel_Table.name.like(name))
                .querySingle();
        if(model!=null){
            return model.getArea();
        }

        return null;
    }

    /**
     * Child lookup using the code from getProvinceCodeByName; an unknown or null code yields an
     * empty list rather than null.
     */
    public static List<CityModel> getCitysByProviceCode(String proviceCode) {
        return SQLite.select().from(CityModel.class)
                .where(CityModel_Table.province.eq(proviceCode)).queryList();
    }

    public static List<AreaModel> getAreasBycityCode(String cityCode) {
        return SQLite.select().from(AreaModel.class)
                .where(AreaModel_Table.city.eq(cityCode)).queryList();
    }


    /**
     * Null or empty lists are skipped. Otherwise every element is inserted inside one database
     * transaction through BaseModel.insert, which creates rows and does not update existing ones.
     */
    public static void insertProviceList(List<ProvinceModel> provinceModelList) {
        if(provinceModelList!=null && provinceModelList.size()>0){
            FlowManager.getDatabase(AppDataBase.class)
                    .executeTransaction(new ProcessModelTransaction.Builder<>(
                            BaseModel::insert).addAll(provinceModelList).build());
        }
    }

    /**
     * Pending uploads only (isUpload 0), newest saveTime first, because the false flag makes the
     * order descending.
     */
    public static List<UploadTaskModel> getUploadTaskModelList() {
        return SQLite.select().from(UploadTaskModel.class)
                .where(UploadTaskModel_Table.isUpload.eq(0))
                .orderBy(UploadTaskModel_Table.saveTime,false).queryList();
    }
    //获取指定地址的未上传的录音,如果是已经上传了的就不用再传了
    public static List<UploadTaskModel> isUploadTaskModelUploaded(String path) {
        return SQLite.select().from(UploadTaskModel.class)
                .where(UploadTaskModel_Table.path.eq(path), UploadTaskModel_Table.isUpload.eq(0))
                .queryList();
    }

    /**
     * Only the single row returned by querySingle is deleted, so any further rows with the same
     * callid remain; an unknown id does nothing.
     */
    public static void deleteUploadTaskByCallId(String id) {
        UploadTaskModel taskModel = SQLite.select().from(UploadTaskModel.class)
                .where(UploadTaskModel_Table.callid.eq(id))
                .querySingle();
        if(taskModel!=null){
            taskModel.delete();
        }
    }
    //把数据库的 录音文件改为已经上传
    public static void changeUPstatusTaskByCallId(String id) {
        UploadTaskModel taskModel = SQLite.select().from(UploadTaskModel.class)
                .where(UploadTaskModel_Table.callid.eq(id))
                .querySingle();
        if(taskModel!=null){
            taskModel.setIsUpload(1);
            // Unix seconds fit in int until 2038; the value is compared with the saveTime ordering
            // used in getUploadTaskModelList.
            taskModel.setSaveTime((int) (System.currentTimeMillis() / 1000));
            taskModel.update();

        }
    }

    /**
     * Upsert keyed on callid. A new model is stored with whatever isUpload value it carries. An
     * existing row keeps its own isUpload and other fields, and takes only path, time and type
     * from the argument, while its saveTime is refreshed.
     */
    public static void saveOrUploadTask(UploadTaskModel model) {
        UploadTaskModel taskModel = SQLite.select().from(UploadTaskModel.class)
                .where(UploadTaskModel_Table.callid.eq(model.getCallid()))
                .querySingle();
        if(taskModel == null){
            model.setSaveTime((int) (System.currentTimeMillis() / 1000));
            model.save();
        }else{
            taskModel.setSaveTime((int) (System.currentTimeMillis() / 1000));
            taskModel.setPath(model.getPath());
            taskModel.setTime(model.getTime());
            taskModel.setType(model.getType());
            taskModel.update();
        }
    }

    /**
     * Upsert keyed on the city code. A fresh model is built rather than saving the argument, so
     * only name, city and province are copied. On update the code itself stays and the name and
     * parent province are overwritten.
     */
    private static void saveOrUpdateCity(CityModel model) {
        CityModel cityModel = SQLite.select().from(CityModel.class).where(CityModel_Table.city.eq(model.getCity())).querySingle();
        if(cityModel == null){
            cityModel = new CityModel();
            cityModel.setName(model.getName());
            cityModel.setCity(model.getCity());
            cityModel.setProvince(model.getProvince());
            cityModel.save();
        }else{
            cityModel.setName(model.getName());
            cityModel.setProvince(model.getProvince());
            cityModel.update();
        }
    }

    /**
     * Same upsert pattern keyed on the area code; setting area again on update writes back the
     * value that was just matched.
     */
    private static void saveOrUpdateArea(AreaModel model) {
        AreaModel areaModel = SQLite.select().from(AreaModel.class)
                .where(AreaModel_Table.area.eq(model.getArea())).querySingle();
        if(areaModel == null){
            areaModel = new AreaModel();
            areaModel.setName(model.getName());
            areaModel.setCity(model.getCity());
            areaModel.setArea(model.getArea());
            areaModel.save();
        }else{
            areaModel.setName(model.getName());
            areaModel.setCity(model.getCity());
            areaModel.setArea(model.getArea());
            areaModel.update();
        }
    }

    private static void saveOrUpdateProvice(ProvinceModel model) {
        ProvinceModel provinceModel = SQLite.select().from(ProvinceModel.class)
                .where(ProvinceModel_Table.province.eq(model.getProvince())).querySingle();
        if(provinceModel == null){
            provinceModel= new ProvinceModel();
            provinceModel.setName(model.getName());
            provinceModel.setProvince(model.getProvince());
            provinceModel.save();
        }else{
            provinceModel.setName(model.getName());
            provinceModel.setProvince(model.getProvince());
            provinceModel.update();
        }
    }

    public static void insertCityList(List<CityModel> cityModelList) {
        if(cityModelList!=null && cityModelList.size()>0){
            FlowManager.getDatabase(AppDataBase.class)
                    .executeTransaction(new ProcessModelTransaction.Builder<>(
                            BaseModel::insert).addAll(cityModelList).build());

        }
    }

    public static void insertAreaList(List<AreaModel> areaModelList) {
        if(areaModelList!=null && areaModelList.size()>0){
            FlowManager.getDatabase(AppDataBase.class)
                    .executeTransaction(new ProcessModelTransaction.Builder<>(
                            BaseModel::insert).addAll(areaModelList).build());

        }
    }

    /**
     * Returns an empty string if the asset cannot be opened. If reading fails partway, it returns
     * whatever lines were read before the failure.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // No charset is given, so the platform default is used, which is UTF-8 on Android. The
        // reader, and with it the asset stream, is closed however the read ends.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, which drops line breaks; for JSON this keeps
                // string values intact because string literals cannot hold raw line breaks.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
