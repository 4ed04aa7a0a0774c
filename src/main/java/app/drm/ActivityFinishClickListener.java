package app.drm;

import android.app.Activity;

import ui.dialog.MessageDialog;

/**
 * The buttons of the DRM refusal dialog: playback cannot go on, so the activity ends.
 */
public class ActivityFinishClickListener implements MessageDialog.Callback {
    public final Activity activity;

    public ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickPositiveListener() {
        // Both buttons end the activity; no choice keeps playback going.
        activity.finish();
    }

    @Override
    public void onClickNegativeListener() {
        activity.finish();
    }
}
