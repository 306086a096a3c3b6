/*
 * Mutable longitude and latitude in plain degrees that converts to and from GeoPoint and can be
 * parsed from "lon,lat" text.
 */
package com.garralin.core.bean;

public class PosInfo {
    public double mLon = 0;
    public double mLat = 0;

    public PosInfo() {
    }

    public PosInfo(GeoPoint pt) {
        mLon = GeoPointEx.getdX(pt);
        mLat = GeoPointEx.getdY(pt);
    }

    public PosInfo(double lon, double lat) {
        mLon = lon;
        mLat = lat;
    }

    public GeoPoint getPoint() {
        return GeoPointEx.Double2GeoPoint(mLon, mLat);
    }

    public boolean equals(PosInfo ptInfo) {
        return mLat == ptInfo.mLat && mLon == ptInfo.mLon;
    }

    /**
     * For "116.4,39.9" this sets mLon to 116.4 and mLat to 39.9; without a comma both reset to
     * zero and false is returned. Non-numeric parts make Double.parseDouble throw.
     */
    public boolean parse(String strPtInfo) {
        int pos = strPtInfo.indexOf(",");

        if (pos != -1) {
            String lon = strPtInfo.substring(0, pos);
            mLon = Double.parseDouble(lon);

            String lat = strPtInfo.substring(pos + 1);
            mLat = Double.parseDouble(lat);

            return true;
        }
        else {
            mLon = 0;
            mLat = 0;

            return false;
        }
    }

    public boolean isValid() {
        // (0,0) counts as unset, which matches both the default constructor and a failed parse.
        return mLon != 0 || mLat != 0;
    }
}
