/*
 * Waits for a global layout pass, then applies the changes described in the class comment to the
 * held view's ancestors, and unregisters so later passes don't repeat them. Any exception is
 * printed and the listener still unregisters.
 */
package app.view.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 布局完成后将view的父布局居中，让其上第三层布局铺满，并清除再上一层布局的背景和内边距。
 */
public final class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public FullScreenLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // 父布局居中
            ViewGroup fid = (ViewGroup) this.view.getParent();
            // This cast throws ClassCastException, which the catch handles, when the parent's
            // params are not FrameLayout.LayoutParams.
            FrameLayout.LayoutParams fidl = (FrameLayout.LayoutParams) fid.getLayoutParams();
            if (fidl == null) {
                // This return and the later ones skip removal, so the listener runs again on the
                // next layout pass.
                return;
            }

            fidl.gravity = Gravity.CENTER;
            fid.requestLayout();

            // 上第三层布局铺满
            ViewGroup root = (ViewGroup) this.view.getParent().getParent().getParent();
            if (root == null) {
                return;
            }

            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp == null) {
                return;
            }

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root.requestLayout();

            // 清除root父布局的背景和内边距
            ViewParent rootParent = root.getParent();
            if (rootParent instanceof ViewGroup) {
                final ViewGroup rootParentLayer = (ViewGroup) rootParent;
                rootParentLayer.setBackgroundColor(Color.TRANSPARENT);
                rootParentLayer.setPadding(0, 0, 0, 0);
            }

            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
