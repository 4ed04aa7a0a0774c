/*
 * Resolves colors and drawables for a view. It uses SkinCompatResources when checkResourceId
 * returns a non-zero value for the id, and the context's own resources otherwise. applySkin has an
 * empty body, so loading attributes has no visible effect.
 */
package skin.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatElementHelper extends SkinCompatHelper {

    public static final String TAG = "SkinCompatElementHelper";
    public final Context mContext;

    public SkinCompatElementHelper(Context context) {
        mContext = context;
    }

    public static SkinCompatElementHelper create(Context context) {
        return new SkinCompatElementHelper(context);
    }

    /**
     * Both arguments are ignored; the call only runs applySkin.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        applySkin();
    }

    @Override
    public void applySkin() {
    }

    /**
     * When checkResourceId returns zero, the raw id is looked up in the context's own resources
     * instead of through the skin resources.
     */
    public int getSkinCompatColor(final int resId) {
        if (checkResourceId(resId) != 0) {
            return SkinCompatResources.getColor(mContext, resId);
        } else {
            return mContext.getResources().getColor(resId);
        }
    }

    public Drawable getSkinCompatDrawable(final int resId) {
        if (checkResourceId(resId) != 0) {
            return SkinCompatResources.getDrawable(mContext, resId);
        } else {
            return mContext.getResources().getDrawable(resId);
        }
    }
}
