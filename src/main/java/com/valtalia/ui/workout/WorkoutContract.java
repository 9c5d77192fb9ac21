package com.valtalia.ui.workout;

import com.valtalia.base.BaseMvpPresenter;
import com.valtalia.base.BaseView;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmWorkout;

/**
 * This class holds the presenter and view contracts.
 * <p>
 * The view is kept as simple as possible.
 * It only shows data,
 * and forwards interactions to the presenter.
 * <p>
 * The presenter retrieves data from the models
 * and formats it for display in the view.
 * It reacts to the user interaction events
 * that are forwarded from the view.
 */
public interface WorkoutContract {

	/* Methods on this interface will handle and process user actions
	 * to be displayed in an instance of WorkoutActivityView.
	 */
	interface Presenter extends BaseMvpPresenter<View> {
	}

	/**
	 * This class will represent an interface for an {@link BaseActivity} containing {@link
	 * WorkoutActivity} and called by the {@link Presenter}.
	 */
	interface View extends BaseView {
		/**
		 * Shows the routines needed to display the workouts
		 *
		 * @param routine the routine to show
		 */
		void showRoutine(RealmRoutine routine);

		/**
		 * Shows the current workout
		 */
		void showWorkout(RealmWorkout workout);

		/**
		 * Receives the most recently completed workout of the same routine, or null when there is
		 * none, and builds the pager from it.
		 */
		void showLastWorkout(RealmWorkout workout);

		/**
		 * Refreshes the displayed sets
		 */
		void refreshSets();

		/**
		 * The value is in the SystemClock.elapsedRealtime timebase and becomes the chronometer
		 * base.
		 */
		void setStartTime(long createdAt);
	}
}
