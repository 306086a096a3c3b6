package com.zalterix.xiaole.mj.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A city: its code, its name and the code of its province. CityModel_Table reads id directly and
 * the other columns through the accessors.
 */
@Table(database = AppDataBase.class)
public class CityModel extends BaseModel {

    @PrimaryKey(autoincrement = true)
    int id;

    @Column
    private String city;

    @Column
    private String name;

    @Column
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
