/*
 * Serializable holder for the id and device id that FeedBackSubmitModel carries in its data field,
 * with plain getters, setters and a toString.
 */
package com.cyvenor.feedback.support.bean;

import java.io.Serializable;

public class FeedBackSubmitResponseModel implements Serializable {
    public String id;
    public String deviceId;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FeedBackSubmitModel{" +
                "id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
