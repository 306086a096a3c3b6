package com.zalterix.xiaole.mj.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalterix.xiaole.mj.bean.CityModel;
import com.zalterix.xiaole.mj.bean.Province;
import com.zalterix.xiaole.mj.bean.ProvinceModel;
import com.zalterix.xiaole.mj.util.DaoUtil;
import com.zalterix.xiaole.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the province and city wheels from the database, filling the tables first from the
 * shipped asset when they are empty. The argument is "provinceCode,cityCode"; the result is
 * {province names, city names, province index, city index}, or null without data. Turning the
 * province wheel then refills that same city-name list and the city wheel.
 */
public class ZpTask4InitCityData extends ZpBaseTask {
    static final String CITY_FILE = "province_city.json";

    private LoopView lpv_province, lpv_city;
    private List<ProvinceModel> provinces;
    private final List<String> cityNames = new ArrayList<>();

    public ZpTask4InitCityData(Context context, TaskDoneListener listener) {
        super(context, listener);
    }

    public void setLpv_province(LoopView lpv_province) {
        this.lpv_province = lpv_province;
    }

    public void setLpv_city(LoopView lpv_city) {
        this.lpv_city = lpv_city;
    }

    @Override
    protected Object doInBackground(String... codes) {
        fillTables(context);
        provinces = DaoUtil.getAllProvince();
        if (provinces.isEmpty()) return null;
        String[] code = codes[0].split(",");
        List<String> provinceNames = new ArrayList<>();
        int p = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
            if (provinces.get(i).getProvince().equals(code[0])) p = i;
        }
        return new Object[]{provinceNames, cityNames, p, fillCities(p, code.length > 1 ? code[1] : null)};
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (o == null || lpv_province == null || lpv_city == null) return;
        lpv_province.setListener(index -> {
            fillCities(index, null);
            lpv_city.setItems(cityNames);
            lpv_city.setCurrentPosition(0);
        });
    }

    /** Refills cityNames with the cities of the province at index; returns the index of cityCode (0 if absent). */
    private int fillCities(int index, String cityCode) {
        cityNames.clear();
        int c = 0;
        for (CityModel city : DaoUtil.getCitysByProviceCode(provinces.get(index).getProvince())) {
            if (city.getCity().equals(cityCode)) c = cityNames.size();
            cityNames.add(city.getName());
        }
        return c;
    }

    /** Fills the province and city tables from the shipped asset when they are empty. */
    public static synchronized void fillTables(Context context) {
        if (!DaoUtil.getAllProvince().isEmpty()) return;
        List<Province> list = new Gson().fromJson(DaoUtil.getJson(CITY_FILE, context), new TypeToken<List<Province>>() {
        }.getType());
        List<ProvinceModel> provinceModels = new ArrayList<>();
        List<CityModel> cityModels = new ArrayList<>();
        for (Province province : list == null ? new ArrayList<Province>() : list) {
            ProvinceModel p = new ProvinceModel();
            p.setProvince(province.getZipcode());
            p.setName(province.getName());
            provinceModels.add(p);
            for (Province.City city : province.getCity()) {
                CityModel c = new CityModel();
                c.setCity(city.getZipcode());
                c.setName(city.getName());
                c.setProvince(province.getZipcode());
                cityModels.add(c);
            }
        }
        DaoUtil.insertProviceList(provinceModels);
        DaoUtil.insertCityList(cityModels);
    }
}
