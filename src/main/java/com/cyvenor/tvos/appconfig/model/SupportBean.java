/*
 * One index/value pair parsed from the support JSON.
 */
package com.cyvenor.tvos.appconfig.model;

import java.io.Serializable;

public class SupportBean implements Serializable {
    /**
     * Position in the provider's ten-character flag string.
     */
    public int i;
    /**
     * Only exactly 1 turns that position on.
     */
    public int v;

    public int getI() {
        return i;
    }

    public int getV() {
        return v;
    }

    public void setI(int a) {
        this.i = a;
    }

    public void setV(int a) {
        this.v = a;
    }
}
