package com.zalterix.xiaole.mj.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An area (county or district): its code, its name and the code of its city. AreaModel_Table
 * reads the fields directly, in this order.
 */
@Table(database = AppDataBase.class)
public class AreaModel extends BaseModel {

    @PrimaryKey(autoincrement = true)
    int id;

    @Column
    String area;

    @Column
    String name;

    @Column
    String city;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
