// Stand-in for skin-support's SkinCompatTextView (library not served): a plain AppCompatTextView that takes part in the app's scaling through ScaleHelper.
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Unlike skin-support's SkinCompatTextView, this class routes setTextSize through the app's
 * ScaleHelper, and it keeps the size unchanged for any call made before init assigns the helper.
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private ScaleHelper mScaleHelper;
    private SkinCompatElementHelper mElementHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mScaleHelper = ScaleHelper.create(context, attrs);
        mElementHelper = SkinCompatElementHelper.create(context);
        mElementHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mScaleHelper.onAttachedToWindow(this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, mScaleHelper == null ? size : mScaleHelper.resetTextSize(unit, size));
    }

    @Override
    public void applySkin() {
        mElementHelper.applySkin();
    }
}
