/*
 * Supplies one SetGroupFragment page for each set group of the workout, titled with the group's
 * exercise name. Each page also gets the previous workout when that workout has a group at the
 * same position.
 */
package com.valtalia.ui.workout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

public class WorkoutPagerAdapter extends FragmentPagerAdapter{
	private RealmWorkout workout;
	private RealmWorkout lastWorkout;

	public WorkoutPagerAdapter(FragmentManager fragmentManager, RealmWorkout workout, RealmWorkout lastWorkout) {
		super(fragmentManager);
		this.workout = workout;
		this.lastWorkout = lastWorkout;
	}

	@Override
	public Fragment getItem(int position) {
		// getItem is called to instantiate the fragment for the given page.
		SetGroupFragment setGroup;
		try {
			// The previous workout is passed only when it has a non-null group at this position.
			// Otherwise -1 tells the fragment there is none.
			if ((lastWorkout != null) && (lastWorkout.getGroups().size() > position)
					&& (lastWorkout.getGroups().get(position) != null)){
				setGroup = SetGroupFragment.newInstance(workout.getStartTime(), lastWorkout.getStartTime(), position);
			} else {
				setGroup = SetGroupFragment.newInstance(workout.getStartTime(), -1, position);
			}
		} catch (Exception e) {
			// On any error the page is built without the previous workout, and the error is
			// reported.
			e.printStackTrace();
			Answers.getInstance().logCustom(new CustomEvent("Error caught getting realmSetGroup from last time workout"));
			setGroup = SetGroupFragment.newInstance(workout.getStartTime(), -1, position);
		}
		return setGroup;
	}

	@Override
	public int getCount() {
		return workout.getGroups().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (((RealmSetGroup) workout.getGroups().get(position)).getExercise().getName());
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so refreshSets makes the pager rebuild each page.
		return POSITION_NONE;
	}
}
