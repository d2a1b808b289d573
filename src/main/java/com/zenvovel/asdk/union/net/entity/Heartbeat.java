/*
 * Heartbeat request body that holds an st token, a device ID and a play duration, with getters,
 * setters and toString.
 */
package com.zenvovel.asdk.union.net.entity;

public class Heartbeat {
    private String st_token;
    private String device_id;  //设备ID
    /**
     * Kept as an int, so any fractional duration has to be rounded by the caller before it is set.
     */
    private int duration;  // 游戏时长

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Prints all three fields, with duration shown inside quotes.
        return "Heartbeat{" +
                "st_token='" + st_token + '\'' +
                ", device_id='" + device_id + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
