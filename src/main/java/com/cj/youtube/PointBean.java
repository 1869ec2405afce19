package com.cj.youtube;

/**
 * Plain holder for a geo point, latitude and longitude as text; both stay null until set.
 */
public class PointBean {
    private String latitude;
    private String longitude;

    public void setLatitude(String s) {
        latitude = s;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String s) {
        longitude = s;
    }

    public String getLongitude() {
        return longitude;
    }

}
