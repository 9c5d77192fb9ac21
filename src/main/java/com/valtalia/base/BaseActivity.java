/*
 * Base activity for the MVP screens. On creation it inflates the subclass layout, binds views,
 * builds an activity injection component, lets the subclass set up views and then attaches the
 * presenter, which it detaches again on destroy. The presenter must already be set when attachView
 * runs, or that call fails.
 */
package com.valtalia.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtalia.di.components.ActivityComponent;
import com.valtalia.di.components.DaggerActivityComponent;
import com.valtalia.di.modules.ActivityModule;

import javax.inject.Inject;

public abstract class BaseActivity<T extends BaseMvpPresenter> extends AppCompatActivity implements BaseView{

    protected abstract int getLayoutId();

    @Inject
    public T presenter;

    protected ActivityComponent component;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Build the injection component
        component = DaggerActivityComponent.builder().activityModule(new ActivityModule()).build();
        // Init views
        initView();
        // Attach presenter
        presenter.attachView(this);
    }

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
