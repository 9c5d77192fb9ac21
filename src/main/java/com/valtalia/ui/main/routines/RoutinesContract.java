/*
 * Defines the routines screen's MVP pair: the view takes live Realm routine results to display,
 * and the presenter adds no methods of its own.
 */
package com.valtalia.ui.main.routines;

import com.valtalia.base.BaseMvpPresenter;
import com.valtalia.base.BaseView;
import com.valtalia.model.realm_objects.RealmRoutine;

import io.realm.RealmResults;

public interface RoutinesContract {
    interface View extends BaseView {
        void showRoutines(RealmResults<RealmRoutine> routines);
    }

    interface Presenter extends BaseMvpPresenter<View> {
    }
}
