package com.valtalia.ui.create_routine;

import com.valtalia.base.BaseMvpPresenter;
import com.valtalia.base.BaseView;
import com.valtalia.model.realm_objects.RealmRoutine;

/**
 * The presenter and view contracts of the routine editor.
 */
public interface CreateRoutineContract {

	/**
	 * Declares nothing beyond BaseMvpPresenter.
	 */
	interface Presenter extends BaseMvpPresenter<View> {
	}

	interface View extends BaseView {
		/**
		 * Shows the routine's groups and their sets in the expandable list.
		 */
		void showRoutine(RealmRoutine routine);

		/**
		 * Redraws the list after the routine's groups changed.
		 */
		void refreshExercises();
	}
}
