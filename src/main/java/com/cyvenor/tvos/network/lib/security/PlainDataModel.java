/*
 * Result of a decrypt: the recovered text and a validity flag, which default to null and false.
 */
package com.cyvenor.tvos.network.lib.security;

public class PlainDataModel {

    public String plainText;

    public boolean isValid;

    public String getPlainText() {
        return plainText;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setPlainText(String originText) {
        this.plainText = originText;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
