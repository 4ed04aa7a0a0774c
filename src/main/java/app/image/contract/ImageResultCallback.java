/*
 * Receives the result of an image load, of whatever type the loader produces.
 */
package app.image.contract;

/**
 * 图片加载结果回调
 */
public interface ImageResultCallback<T> {
    void onResult(T result);
}
