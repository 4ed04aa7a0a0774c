// Stand-in for skin-support's SkinCompatFrameLayout (library not served): a plain FrameLayout that takes part in the app's scaling through ScaleHelper.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike skin-support's SkinCompatFrameLayout, which overrides setBackgroundResource so a
 * background set later is re-skinned, this stub leaves that method as FrameLayout has it.
 */
public class SkinCompatFrameLayout extends FrameLayout implements SkinCompatSupportable {

    private ScaleHelper mScaleHelper;
    private SkinCompatElementHelper mElementHelper;

    public SkinCompatFrameLayout(Context context) {
        this(context, null);
    }

    public SkinCompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
