/*
 * Shifts a point by an offset that delta derives from its distance to longitude 105, latitude 35:
 * two polynomial-and-sine series give the shift as a length in the units of A, and the local
 * curvature of the ellipsoid turns that into degrees. WGS84toGCJ02 adds the offset, and
 * GCJ02toWGS84 subtracts the offset computed at its own input, so a round trip lands near the
 * start but not exactly on it.
 */
package com.dorbebex.kidswatch.app.common.util;

/**
 * Converts coordinates between WGS-84 (what the watch reports) and GCJ-02 (what the map draws).
 * Both take (longitude, latitude) and return {longitude, latitude}; points outside China are
 * returned unchanged.
 */
public class Coordtransform {
    /**
     * A and EE serve as the ellipsoid's equatorial radius and squared eccentricity in the
     * curvature formulas of delta.
     */
    private static final double A = 6378245.0;

    private static final double EE = 0.00669342162296594323;

    private Coordtransform() {
    }

    public static double[] WGS84toGCJ02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[] {lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[] {lng + d[0], lat + d[1]};
    }

    public static double[] GCJ02toWGS84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[] {lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[] {lng - d[0], lat - d[1]};
    }

    private static double[] delta(double lng, double lat) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // magic is 1 - EE·sin²(lat). The meridian radius A(1-EE)/magic^1.5 converts the latitude
        // shift, and the parallel radius A·cos(lat)/√magic converts the longitude shift; the
        // 180/PI factor turns each length into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {dLng, dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // The test is a rectangle with its edges included. A point at longitude 139.7, east of
        // 137.8347, comes back unchanged from both conversions.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
