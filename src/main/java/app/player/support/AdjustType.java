/*
 * Pairs an integer type with an optional Rect and a layout gravity, and reports zero sizes when no
 * rect is set.
 */
package app.player.support;

import android.graphics.Rect;

import app.text.TextBuilder;

public class AdjustType {
    /**
     * Default kept by the two constructors that take no layoutGravity argument.
     */
    public int gravity = 17;
    public Rect rect;

    public int type;

    public AdjustType(int type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    public AdjustType(int type, Rect rect, int layoutGravity) {
        this.type = type;
        this.rect = rect;
        this.gravity = layoutGravity;
    }

    public AdjustType(int type) {
        this.type = type;
    }

    /**
     * Both size getters return 0 when rect is null, which is the case after the one-argument
     * constructor.
     */
    public int getRectHeight() {
        return this.rect != null ? this.rect.height() : 0;
    }

    public int getRectWidth() {
        return this.rect != null ? this.rect.width() : 0;
    }

    @Override
    public String toString() {
        return TextBuilder.start("AdjustType{type=").append(this.type).append(", gravity=").append(this.gravity).append(", rect=").append(this.rect).append('}').toString();
    }
}
