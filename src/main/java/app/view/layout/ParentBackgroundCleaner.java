/*
 * On the first global layout after it is registered, sets a transparent background and zero
 * padding on every ViewGroup ancestor of the view up to the root. It then unregisters itself, so
 * it runs only once.
 */
package app.view.layout;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

public final class ParentBackgroundCleaner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public ParentBackgroundCleaner(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        try {
            ViewParent parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;

                parentGroup.setBackgroundColor(Color.TRANSPARENT);
                parentGroup.setPadding(0, 0, 0, 0);

                parent = parentGroup.getParent();
            }

            // Also removed in the catch block, so a failure is not repeated on every later layout.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
