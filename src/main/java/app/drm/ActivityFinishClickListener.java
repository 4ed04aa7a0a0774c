package app.drm;

import android.app.Activity;
import android.view.View;

/**
 * The button of the DRM refusal dialog: playback cannot go on, so the activity ends.
 */
public class ActivityFinishClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
