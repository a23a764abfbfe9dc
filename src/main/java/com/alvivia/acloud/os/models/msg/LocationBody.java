/*
 * A location body with public fields plus getters and setters over the same three values, so
 * either style of access reads and writes the same state.
 */
package com.alvivia.acloud.os.models.msg;

import java.io.Serializable;

/**
 * 位置消息体: the address text and its coordinates, sent as JSON.
 */
public class LocationBody implements Serializable {
    public String address;
    /**
     * No setter checks its value, and an unset coordinate reads as 0.0, the default for a double.
     */
    public double latitude;
    public double longitude;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
