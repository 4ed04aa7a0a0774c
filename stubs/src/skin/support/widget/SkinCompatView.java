// Stand-in for skin-support's SkinCompatView (library not served): a plain View that takes part in the app's scaling through ScaleHelper.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike skin-support's SkinCompatView, this class also reports window attachment to the app's
 * ScaleHelper.
 */
public class SkinCompatView extends View implements SkinCompatSupportable {

    private ScaleHelper mScaleHelper;
    private SkinCompatElementHelper mElementHelper;

    public SkinCompatView(Context context) {
        this(context, null);
    }

    public SkinCompatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void applySkin() {
        mElementHelper.applySkin();
    }
}
