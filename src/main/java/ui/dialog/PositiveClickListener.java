/*
 * Click handler for the positive button: it calls the dialog's current callback, if one is set,
 * and then dismisses the dialog when dismissOnClick is true.
 */
package ui.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final boolean dismissOnClick;

    public PositiveClickListener(MessageDialog dialog, boolean dismissOnClick) {
        this.dialog = dialog;
        this.dismissOnClick = dismissOnClick;
    }

    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onClickPositiveListener();
        }
        if (dismissOnClick) {
            dialog.dismiss();
        }
    }

}
