/*
 * Stand-in for the JD ad SDK's JadLocation: a latitude/longitude pair, as the host's JadCustomController hands it in
 * and as DeviceCache keeps the last one.
 */
package com.jd.ad.sdk;

public class JadLocation {
    private double latitude;
    private double longitude;

    public JadLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double[] toDoubleArray() {
        return new double[]{latitude, longitude};
    }

    @Override
    public String toString() {
        return "JadLocation{" + latitude + "," + longitude + "}";
    }
}
