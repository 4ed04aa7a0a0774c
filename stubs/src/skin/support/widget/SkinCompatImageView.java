// Stand-in for skin-support's SkinCompatImageView (library not served): a plain AppCompatImageView that takes part in the app's scaling through ScaleHelper.
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Unlike skin-support's SkinCompatImageView, which overrides setImageResource and
 * setBackgroundResource so later changes are re-skinned, this stub keeps AppCompatImageView's
 * versions.
 */
public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    private ScaleHelper mScaleHelper;
    private SkinCompatElementHelper mElementHelper;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
