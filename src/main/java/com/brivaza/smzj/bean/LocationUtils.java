/*
 * Holds a fixed named point: the longitude, latitude and name are set once and then only read.
 */
package com.brivaza.smzj.bean;

/**
 * A named point (longitude first).
 */
public class LocationUtils {

    private double longitude;
    private double latitude;
    private String name;

    /**
     * Longitude comes before latitude, and passing them swapped gives no error.
     */
    public LocationUtils(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }
}
