/*
 * Static helpers convert between GeoPoint and floating-point degrees, with x as longitude and y as
 * latitude, and format a degree value as degrees, minutes and seconds.
 */
package com.garralin.core.bean;

import android.graphics.PointF;

import java.math.BigDecimal;
import java.util.Locale;

public class GeoPointEx {
    public static GeoPoint PointF2GeoPoint(PointF pointf) {
        // Scaling then casting truncates toward zero, so 116.3974283 becomes 116397428; y is
        // passed first because GeoPoint takes latitude first.
        return new GeoPoint((int) (pointf.y * 1e6), (int) (pointf.x * 1e6));
    }

    public static GeoPoint Float2GeoPoint(float x, float y) {
        return new GeoPoint((int) (y * 1e6), (int) (x * 1e6));
    }

    public static GeoPoint Double2GeoPoint(double x, double y) {
        return new GeoPoint((int) (y * 1e6), (int) (x * 1e6));
    }

    public static PointF GeoPoint2PoinF(GeoPoint point) {
        return new PointF(point.getLongitudeE6() / 1e6f, point.getLatitudeE6() / 1e6f);
    }

    public static float getfX(GeoPoint pt) {
        return pt.getLongitudeE6() / 1e6f;
    }

    public static double getdX(GeoPoint pt) {
        return pt.getLongitudeE6() / 1e6;
    }

    public static float getfY(GeoPoint pt) {
        return pt.getLatitudeE6() / 1e6f;
    }

    public static double getdY(GeoPoint pt) {
        return pt.getLatitudeE6() / 1e6;
    }

    public static String toDoubleString(GeoPoint pt) {
        String sX = Double.toString(getdX(pt));
        String sY = Double.toString(getdY(pt));

        return sX + "," + sY;
    }

    public static String toSexagesimalString(double digit) {
        // Works on the absolute value and adds the minus sign only at the end, so -116.5 gives
        // degree 116, minute 30 and second 0.0, printed as -116°30′0.0″.
        int degree = (int) Math.floor(Math.abs(digit));

        double mAll = getDecimalPoint(Math.abs(digit)) * 60.0;
        int minute = (int) Math.floor(mAll);

        double second = getDecimalPoint(mAll) * 60.0;

        return digit < 0 ? String.format(Locale.getDefault(), "-%d°%d′%.1f″", degree, minute, second) : String.format(Locale.getDefault(), "%d°%d′%.1f″", degree, minute, second);
    }

    /**
     * Returns the fractional part of a non-negative value, e.g. 116.25 gives 0.25.
     */
    private static double getDecimalPoint(double digit) {
        // Subtracting on the decimal text keeps only the written digits after the point, so 116.3
        // yields 0.3, where plain double subtraction would yield 0.29999999999999716.
        String s = Double.toString(digit);

        BigDecimal b1 = new BigDecimal(s);

        String i = Integer.toString((int) digit);
        BigDecimal b2 = new BigDecimal(i);

        return b1.subtract(b2).doubleValue();
    }
}
