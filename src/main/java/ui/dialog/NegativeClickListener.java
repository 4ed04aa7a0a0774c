/*
 * Click handler for the negative button: it notifies the dialog's current callback, if one is set,
 * and then dismisses the dialog when dismissOnClick is true.
 */
package ui.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final boolean dismissOnClick;

    public NegativeClickListener(MessageDialog dialog, boolean dismissOnClick) {
        this.dialog = dialog;
        this.dismissOnClick = dismissOnClick;
    }

    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onClickNegativeListener();
        }
        if (dismissOnClick) dialog.dismiss();
    }
}
