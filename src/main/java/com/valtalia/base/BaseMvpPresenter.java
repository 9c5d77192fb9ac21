package com.valtalia.base;

/**
 * Base interface for {@code Presenter}.
 *
 * @param <V> specific instance of Android View that must extend {@link BaseView}.
 */
public interface BaseMvpPresenter<V extends BaseView> {
    /**
     * Attach View reference.
     * @param view which implements {@link BaseView}.
     */
    void attachView(V view);

    /**
     * Drops the view reference. Call it once for each attachView.
     */
    void detachView();
}
