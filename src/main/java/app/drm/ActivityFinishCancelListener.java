package app.drm;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the DRM refusal dialog ends the activity, as its button does.
 */
public class ActivityFinishCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public ActivityFinishCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any cancel of the dialog, such as the back key, ends the activity.
        activity.finish();
    }
}
