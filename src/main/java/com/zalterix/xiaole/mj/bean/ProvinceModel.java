/*
 * One DBFlow row of the province table: an autoincrement id plus the province code and its display
 * name. ZpTask4InitCityData fills these rows from province_city.json, and city rows point back to
 * them through the same code.
 */
package com.zalterix.xiaole.mj.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A province: its code and its name. ProvinceModel_Table reads the fields directly, in this
 * order.
 */
@Table(database = AppDataBase.class)
public class ProvinceModel extends BaseModel {

    @PrimaryKey(autoincrement = true)
    int id;

    @Column
    String province;

    @Column
    String name;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
