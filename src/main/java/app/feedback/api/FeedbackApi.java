/*
 * Empty marker type that FeedbackSubmitter implements; it declares no methods.
 */
package app.feedback.api;

public interface FeedbackApi {
}
