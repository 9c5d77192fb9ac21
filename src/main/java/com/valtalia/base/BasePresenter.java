package com.valtalia.base;

import io.realm.Realm;

/**
 * Common implementation on {@link BaseMvpPresenter}.
 * {@code Presenter} must extends this class.
 *
 * @param <V> specific instance of Android View that must extend {@link BaseView}.
 */
public class BasePresenter<V extends BaseView> implements BaseMvpPresenter<V> {

    /**
     * Non-null only between attachView and detachView.
     */
    public V view;

    public Realm realm;

    @Override
    public final void attachView(V view) {
        // Attached again without a detachView, as when a fragment's view is made again: the
        // instance of the earlier attach is closed first.
        if (this.view != null) {
            this.realm.close();
        }
        this.view = view;
        // Every attach opens a Realm instance, which detachView must close.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public final void detachView() {
        this.view = null;
        // A detachView without an earlier attachView throws, because realm is still null.
        this.realm.close();
    }
}
