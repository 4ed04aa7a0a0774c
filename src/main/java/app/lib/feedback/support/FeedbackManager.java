package app.lib.feedback.support;

import app.feedback.api.FeedbackApi;
import app.feedback.submit.FeedbackSubmitter;

/**
 * Holds the feedback api that the submit presenter uses; the submitter that zips and sends the logs is installed here.
 */
public class FeedbackManager {
    public static FeedbackManager sInstance;
    /**
     * Public and non-final, so another api can replace the submitter.
     */
    public FeedbackApi api = new FeedbackSubmitter();

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized FeedbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new FeedbackManager();
        }
        return sInstance;
    }
}
