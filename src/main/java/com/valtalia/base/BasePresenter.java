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
