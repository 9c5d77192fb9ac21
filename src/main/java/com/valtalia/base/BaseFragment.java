/*
 * Base fragment for the MVP screens that ties a presenter to the fragment lifecycle. The component
 * is built and the subclass injects in onCreate; the view is inflated, bound and attached to the
 * presenter in onCreateView; bindings are released in onDestroyView; and the presenter is detached
 * in onDestroy. onCreateView and onDestroyView are final, so subclasses hook in through
 * initInjection and initViews.
 */
package com.valtalia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtalia.di.components.DaggerFragmentComponent;
import com.valtalia.di.components.FragmentComponent;
import com.valtalia.di.modules.FragmentModule;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BaseMvpPresenter> extends Fragment implements BaseView{

    protected abstract int getLayoutId();

    @Inject
    protected T presenter;

    protected FragmentComponent component;

    /**
     * Assigned in onCreateView and released in onDestroyView(), so it is null between those calls.
     */
    Unbinder unbinder;

    // Lifecycle callback with the saved state: builds the component and injects
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger
        component = DaggerFragmentComponent.builder().fragmentModule(new FragmentModule()).build();
        // This runs before onCreateView, where the presenter is first used, so the subclass must
        // set it here.
        initInjection();
    }

    abstract protected void initInjection();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, v);
        // This runs on every view creation, while the detach waits for onDestroy; BasePresenter
        // closes the earlier Realm when it is attached again.
        presenter.attachView(this);
        initViews();
        return v;
    }

    abstract protected void initViews();

    // Releases the view bindings
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // Detaches the presenter
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
