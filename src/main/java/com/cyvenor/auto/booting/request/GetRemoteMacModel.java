/*
 * Plain data holder for a remote MAC lookup result. It keeps a MAC value and its type in public
 * fields, with getters, setters and a toString for logging.
 */
package com.cyvenor.auto.booting.request;

public class GetRemoteMacModel {

    public String macType;
    public String mac;

    public String getMac() {
        return mac;
    }

    public String getMacType() {
        return macType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMacType(String macType) {
        this.macType = macType;
    }


    @Override
    public String toString() {
        return "GetMacModel{" +
                "macType='" + macType + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
