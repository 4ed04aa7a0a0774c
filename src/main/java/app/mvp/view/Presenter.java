package app.mvp.view;

/**
 * Base of the MVP presenters: holds the attached view, which callbacks check for null before use.
 */
public abstract class Presenter<V> {

    public V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // mView stays null until attachView runs again.
        mView = null;
    }
}
