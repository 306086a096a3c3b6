/*
 * Holds a coordinate as integer latitude and longitude in millionths of a degree. Equality
 * compares both integers, and the hash is taken from the "lon,lat" text, so equal points hash
 * alike. The double accessors divide by 1e6, so mLon 116397428 gives 116.397428.
 */
package com.garralin.core.bean;

public class GeoPoint {
    public int mLat = 0;
    public int mLon = 0;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.mLat = latitudeE6;
        this.mLon = longitudeE6;
    }

    public int getLatitudeE6() {
        return mLat;
    }

    public int getLongitudeE6() {
        return mLon;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj.getClass() != this.getClass()) {
            return false;
        } else {
            GeoPoint pt = (GeoPoint) obj;
            return pt.mLat == this.mLat && pt.mLon == this.mLon;
        }
    }

    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        // Longitude comes first here, the reverse of the constructor's argument order.
        return mLon + "," + mLat;
    }

    public String toDoubleString() {
        double x = mLon;
        double y = mLat;
        x /= 1e6;
        y /= 1e6;
        String sX = Double.toString(x);
        String sY = Double.toString(y);

        return sX + "," + sY;
    }

    public double getLon() {
        return mLon / 1e6;
    }

    public double getLat() {
        return mLat / 1e6;
    }
}
