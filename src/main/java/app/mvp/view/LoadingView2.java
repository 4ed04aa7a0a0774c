/*
 * Callbacks a view implements to show loading, hide it and report errors.
 */
package app.mvp.view;

public interface LoadingView2 {
    void showLoading();

    void hideLoading();

    void onError(String msg);
}
