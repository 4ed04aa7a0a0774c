// Stand-in for skin-support's SkinCompatLinearLayout (library not served): a plain LinearLayout that takes part in the app's scaling through ScaleHelper.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike skin-support's SkinCompatLinearLayout, this class also passes its attach and
 * finish-inflate callbacks to the app's ScaleHelper, which the library class does not do.
 */
public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {

    private ScaleHelper mScaleHelper;
    private SkinCompatElementHelper mElementHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScaleHelper.onFinishInflate(this);
    }

    @Override
    public void applySkin() {
        mElementHelper.applySkin();
    }
}
