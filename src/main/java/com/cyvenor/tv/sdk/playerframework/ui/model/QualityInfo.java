/*
 * Value object for one playback quality: a stream number, a display name and a VIP flag,
 * serializable and copyable through clone. The name is filled lazily from
 * BitStream.getString(stream) the first time getName finds it empty. equals compares the stream
 * plus that resolved name, so an instance built with an explicit name can equal one built from the
 * stream alone.
 */
package com.cyvenor.tv.sdk.playerframework.ui.model;

import app.util3.StringUtils2;

import com.cyvenor.tv.sdk.playerframework.model.BitStream;

import java.io.Serializable;

public class QualityInfo implements Serializable {
    public int stream;
    public String name;
    public boolean isVip;

    public QualityInfo(int stream) {
        this.stream = stream;
    }

    public QualityInfo(int stream, boolean isVip) {
        this.stream = stream;
        this.isVip = isVip;
    }

    public QualityInfo(int stream, String name) {
        this.stream = stream;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Calls getName() on both objects, so comparing can fill their name fields as a side
        // effect.
        if (obj instanceof QualityInfo) {
            return this.getStream() == ((QualityInfo) obj).getStream()
                    && this.getName().equals(((QualityInfo) obj).getName());
        } else {
            return false;
        }
    }

    public String getName() {
        // Caches the looked-up text in the field; once a non-empty name is stored, a later
        // setStream leaves it unchanged.
        if (StringUtils2.isEmpty(name)) {
            name = BitStream.getString(stream);
        }
        return name;
    }

    public int getStream() {
        return stream;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public String toString() {
        return "QualityInfo{" +
                "stream=" + stream +
                ", name='" + name + '\'' +
                ", isVip='" + isVip + '\'' +
                '}';
    }

    @Override
    public QualityInfo clone() {
        // Copies the raw name field rather than getName(), so an unresolved name stays unresolved
        // in the copy.
        QualityInfo result = new QualityInfo(this.stream, this.name);
        result.setVip(this.isVip);
        return result;
    }
}
