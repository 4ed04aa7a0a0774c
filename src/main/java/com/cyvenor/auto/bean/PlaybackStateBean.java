/*
 * Four-field playback snapshot (state, position, speed and update time) that travels through a
 * Parcel; writeToParcel and the Parcel constructor agree on the type sequence int, long, float,
 * long.
 */
package com.cyvenor.auto.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaybackStateBean implements Parcelable {
    /** 状态 */
    public int state;
    /** 音频播放上次更新位置 */
    public long position;
    /** 当前播放速度 */
    public float playbackSpeed;
    /** 上次更新该播放状态的时间 */
    public long updateTime;

    public PlaybackStateBean() {
    }


    /**
     * Reads state, position, playbackSpeed and updateTime in the order writeToParcel writes them;
     * reading a different type at any step would misalign every later field.
     */
    public PlaybackStateBean(Parcel in) {
        state = in.readInt();
        position = in.readLong();
        playbackSpeed = in.readFloat();
        updateTime = in.readLong();
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "PlaybackStateBean{" +
                "state=" + state +
                ", position=" + position +
                ", playbackSpeed=" + playbackSpeed +
                ", updateTime=" + updateTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, long, float, long; changing any field's type here also requires changing the
     * matching read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(state);
        parcel.writeLong(position);
        parcel.writeFloat(playbackSpeed);
        parcel.writeLong(updateTime);
    }


    /**
     * Used by the framework to unmarshal: createFromParcel goes through the Parcel constructor,
     * and newArray allocates an array of nulls.
     */
    public static final Creator<PlaybackStateBean> CREATOR = new Creator<PlaybackStateBean>() {
        @Override
        public PlaybackStateBean createFromParcel(Parcel in) {
            return new PlaybackStateBean(in);
        }

        @Override
        public PlaybackStateBean[] newArray(int size) {
            return new PlaybackStateBean[size];
        }
    };

}
