/*
 * Builds a two-button message dialog from a layout and fills its title, message and button texts,
 * colors and backgrounds from constructor arguments. When no layout id is given, the layout comes
 * from the dialog type, and the width comes from the BaseDialog constructor that takes a dimension
 * resource. Clicks on the two buttons go to PositiveClickListener and NegativeClickListener, which
 * call back through the public callback field and may dismiss the dialog. findViewById is
 * redirected to the inflated view, so lookups search that view.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.view.layout.FullScreenLayoutListener;
import app.view.layout.ParentBackgroundCleaner;

import common.base.app.util.RectUtils;

import com.cyvenor.tvos.baseview.R;

public class MessageDialog extends BaseDialog {
    public Callback callback;
    public final View view;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public MessageDialog( Context context,
                          int layoutId,
                          DialogType type,
                          int dialogBg,
                          Drawable positiveBtnBg,
                          Drawable negativeBtnBg,
                          Drawable splitLineBg,
                          CharSequence titleName,
                          CharSequence titleMsg,
                          CharSequence contentMsg,
                          CharSequence contentSubMsg,
                          CharSequence positiveTxt,
                          CharSequence negativeTxt,
                          boolean cancelable,
                          Callback callback,
                          boolean hideTitle,
                          boolean shouldShowNegativeBtn,
                          boolean dismissOnClick,
                          float dimAmount,
                          int positiveTxtColor,
                          int negativeTxtColor,
                          int dialogWidth,
                          PositiveClickListener positiveListener) {
        // Window setup runs here, before setContentView below; dialogWidth is a dimension resource
        // id.
        super(context, cancelable, dimAmount, dialogWidth);
        this.callback = callback;

        // A layoutId of 0 picks the layout from the type.
        if (layoutId == 0) {
            switch (type) {
                case TYPE_TIPS:
                    layoutId = R.layout.mgtv_tips_dialog;
                    break;
                case TYPE_ERROR:
                    layoutId = R.layout.mgtv_error_dialog;
                    break;
                case TYPE_PROMPT:
                    layoutId = R.layout.mgtv_prompt_dialog;
                    break;
                default:
                    layoutId = 0;
                    break;
            }
        }
        view =
                LayoutInflater.from(context).inflate(layoutId, null);
        // The content params reuse the scaled width and the WRAP_CONTENT height set by the super
        // constructor.
        setContentView(view, new ViewGroup.LayoutParams(mDialog_width, mDialog_height));

        if (view != null) {
            // Each setter keeps the layout's own text when the argument is null or empty.
            setTextViewText(view, R.id.title_name, titleName);
            setTextViewText(view, R.id.title_msg, titleMsg);
            setTextViewText(view, R.id.content_msg, contentMsg);
            setTextViewText(view, R.id.content_sub_msg, contentSubMsg);

            setButtonText(view, R.id.positive_btn, positiveTxt);

            // When contentSubMsg and negativeTxt equal these exact literals, the negative button
            // is hidden even if shouldShowNegativeBtn is true; String.equals matches only String
            // arguments, not other CharSequence types.
            if ("2010206".equals(contentSubMsg)
                    && "用户反馈".equals(negativeTxt)) {
                view.findViewById(R.id.negative_btn).setVisibility(View.GONE);
            } else if (shouldShowNegativeBtn) {
                setButtonText(view, R.id.negative_btn, negativeTxt);
            } else {
                view.findViewById(R.id.negative_btn).setVisibility(View.GONE);
            }

            View positiveBtn = view.findViewById(R.id.positive_btn);
            // -1 keeps the layout's text color; opaque white is also -1 as an int, so it cannot be
            // applied here.
            if (positiveTxtColor != -1 && positiveBtn instanceof Button) {
                ((Button) positiveBtn).setTextColor(positiveTxtColor);
            }
            View negativeBtn = view.findViewById(R.id.negative_btn);
            if (negativeTxtColor != -1 && negativeBtn instanceof Button) {
                ((Button) negativeBtn).setTextColor(negativeTxtColor);
            }

            // The listeners read callback at click time, so a later setCallback still takes
            // effect.
            this.positiveListener = new PositiveClickListener(this, dismissOnClick);
            this.negativeListener = new NegativeClickListener(this, dismissOnClick);

            positiveBtn.setOnClickListener(this.positiveListener);
            negativeBtn.setOnClickListener(this.negativeListener);

            // Without a supplied drawable, each button gets a new state list from
            // createButtonBackground.
            if (null != positiveBtnBg) {
                positiveBtn.setBackgroundDrawable(positiveBtnBg);
            } else {
                positiveBtn.setBackgroundDrawable(createButtonBackground());
            }
            if (null != negativeBtnBg) {
                negativeBtn.setBackgroundDrawable(negativeBtnBg);
            } else {
                negativeBtn.setBackgroundDrawable(createButtonBackground());
            }

            // This goes through the findViewById override and searches the inflated view; a
            // missing split line or a null drawable leaves it unchanged.
            View splitLine = findViewById(R.id.split_line);
            if (null != splitLine && null != splitLineBg) {
                splitLine.setBackgroundDrawable(splitLineBg);
            }

            final ViewTreeObserver vto = view.getViewTreeObserver();
            // Both listeners are added to the view's tree observer and run on each global layout
            // pass.
            vto.addOnGlobalLayoutListener(new ParentBackgroundCleaner(view));
            vto.addOnGlobalLayoutListener(new FullScreenLayoutListener(view));
        }
        if (0 != dialogBg) {
            view.setBackgroundResource(dialogBg);
        }
        // hideTitle hides title_msg, not title_name.
        if (hideTitle) {
            final View titleTextView = view.findViewById(R.id.title_msg);
            if (null != titleTextView) {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Casts the found view to Button, so id must name a Button in the layout.
     */
    public final void setButtonText(View view, int id, CharSequence text) {
        if (view == null) {
            return;
        }
        final View textView = view.findViewById(id);
        if (null != textView && !isTextEmpty(text)) {
            ((Button) textView).setText(text);
        }
    }

    /**
     * Casts the found view to TextView, so id must name a TextView or a subclass.
     */
    public final void setTextViewText(View view, int id, CharSequence text) {
        if (view == null) {
            return;
        }
        final View textView = view.findViewById(id);
        if (null != textView && !isTextEmpty(text)) {
            ((TextView) textView).setText(text);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void setButtonTextById(int id, String text) {
        final View button = view.findViewById(id);

        if (null != button && !isTextEmpty(text)) {
            ((Button) button).setText(text);
        }
    }

    /**
     * True for null or for a CharSequence whose string form is empty.
     */
    public final boolean isTextEmpty(CharSequence text) {
        return null == text || null == text.toString() || "".equals(text.toString());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives button clicks before any dismiss.
     */
    public interface Callback {
        void onClickPositiveListener();
        void onClickNegativeListener();
    }

    public enum DialogType {
        TYPE_TIPS, TYPE_ERROR, TYPE_PROMPT;
    }

    /**
     * Focused and hovered states use RectUtils' focused background, and the empty state set
     * matches every other state. A StateListDrawable picks the first matching entry, so that
     * catch-all must stay last. The corner radius is half the scaled button height, which rounds
     * the ends: a height of 60 px gives a radius of 30.
     */
    public final Drawable createButtonBackground() {
        StateListDrawable drawable = null;
        Context context = getContext();
        int corner = PxScaleCalculator.getScaledDimen(getContext(),R.dimen.lib_baseView_dialog_btn_height) / 2;
        int su_amd_btn_un_focus_color = R.color.lib_baseView_dialog_btn_un_focus_color;

        if(null != context) {
            drawable = new StateListDrawable();

            drawable.addState(new int[]{android.R.attr.state_focused}, RectUtils.createFocusedBackground(context, corner));
            drawable.addState(new int[]{android.R.attr.state_hovered}, RectUtils.createFocusedBackground(context, corner));

            GradientDrawable gradientDrawable = null;
            if(su_amd_btn_un_focus_color != 0) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(RectUtils.getColor(context, su_amd_btn_un_focus_color));
                gradientDrawable.setCornerRadius(corner);
            }
            drawable.addState(new int[0], gradientDrawable);
        }

        RectUtils.prepareDrawable(drawable,getContext());
        return drawable;
    }
}
