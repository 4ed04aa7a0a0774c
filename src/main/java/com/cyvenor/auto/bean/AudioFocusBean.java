/*
 * Mutable holder pairing a focus-request flag, false until set, with a message string; the fields
 * are public, so the accessors and direct field access are interchangeable.
 */
package com.cyvenor.auto.bean;

public class AudioFocusBean {

    public boolean requestAudioFocus = false;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isRequestAudioFocus() {
        return requestAudioFocus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }
}
