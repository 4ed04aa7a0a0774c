/*
 * Colour and font strings for a corner label, with toString formatting them as "[ color: X, font:
 * Y ]".
 */
package com.cyvenor.auto.vod.data.epg;

import app.text.TextBuilder;

public class CornerLabelStyleModel {

    public String color;
    public String font;

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    @Override
    public String toString() {
        return TextBuilder.build("[ color: ")
                .append(color)
                .append(", font: ")
                .append(font)
                .append(" ]")
                .toString();
    }
}
