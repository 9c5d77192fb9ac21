/*
 * Shows one set group of a workout as a list. onCreate opens its own Realm instance and loads the
 * current workout and, if one is given, a previous workout, using the keys stored by newInstance.
 * onCreateView then gives WorkoutListViewAdapter three groups found at the same index: the current
 * group, the previous group and the routine's group. The previous group is used only when its
 * exercise name matches the current one. The Realm stays open until onDestroy, so the loaded
 * objects can be read for as long as the view exists.
 */
package com.valtalia.ui.workout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtalia.ValtaliaApplication;
import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;
import com.valtalia.ui.adapters.WorkoutListViewAdapter;

import io.realm.Realm;

public class SetGroupFragment extends Fragment{
	private ListView listView;
	private WorkoutListViewAdapter adapter;
	private RealmWorkout workout;
	private RealmWorkout lastWorkout;
	private int setGroupNumber;
	private Realm realm;

	/**
	 * Returns a new instance of this fragment for the given section
	 * number
	 */
	public static SetGroupFragment newInstance(long workoutId, long lastWorkoutId, int sectionNumber) {
		SetGroupFragment fragment = new SetGroupFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read back in onCreate. A lastWorkoutId of -1 means there
		// is no previous workout.
		args.putLong("com.valtalia.workoutid", workoutId);
		args.putLong("com.valtalia.workoutidlasttime", lastWorkoutId);
		args.putInt("com.valtalia.setgroupnumber", sectionNumber);

		fragment.setArguments(args);
		return fragment;
	}

	public SetGroupFragment() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(false);
		// Each fragment opens its own instance, and the workouts loaded below belong to it.
		realm = Realm.getDefaultInstance();
		Bundle args = getArguments();
		if (args != null) {
			final long workoutId = args.getLong("com.valtalia.workoutid");
			final long workoutIdLastTime = args.getLong("com.valtalia.workoutidlasttime");
			// Without arguments, workout stays null, so the fragment must be built through
			// newInstance.
			workout = realm.where(RealmWorkout.class).equalTo("id", workoutId).findFirst();
			// -1 marks that there is no previous workout. lastWorkout then stays null and
			// onCreateView skips the comparison.
			if (workoutIdLastTime != -1) {
				lastWorkout = realm.where(RealmWorkout.class).equalTo("id", workoutIdLastTime).findFirst();
			}
			setGroupNumber = args.getInt("com.valtalia.setgroupnumber");
		}

		// Sends a screen view named WorkoutFragment each time a fragment is created.
		ValtaliaApplication application = (ValtaliaApplication) getActivity().getApplication();
		Tracker mTracker = application.getTracker(ValtaliaApplication.TrackerName.APP_TRACKER);
		mTracker.set("&cd", "WorkoutFragment");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_workout, container, false);
		// setGroupNumber must be a valid index into the workout's groups. The pager supplies it
		// from the page position.
		RealmSetGroup setGroup = ((RealmSetGroup)workout.getGroups().get(setGroupNumber));
		RealmSetGroup lastTimeSetGroup = null;

		if (lastWorkout != null) {
			// Any exception here, such as an index past the end of a shorter previous workout, is
			// printed and leaves lastTimeSetGroup null, so the page is still built.
			try {
				if ((((RealmSetGroup)lastWorkout.getGroups().get( setGroupNumber))
						.getExercise().getName())
						.equals(((RealmSetGroup) workout.getGroups().get( setGroupNumber))
								.getExercise().getName())) {
					lastTimeSetGroup = ((RealmSetGroup) lastWorkout.getGroups().get(
							setGroupNumber));
				}
				else {
					Log.i("Workout Fragment", "Exercises are not the same: " + ((RealmSetGroup)lastWorkout.getGroups().get(
							setGroupNumber)).getExercise().getName() + " != " + ((RealmSetGroup)workout.getGroups().get(setGroupNumber))
							.getExercise().getName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This uses the same index as the workout group, so the routine's groups are expected to
		// line up with the workout's.
		RealmSetGroup routineSetGroup = ((RealmSetGroup)workout.getRoutine().getGroups().get(setGroupNumber));

		listView = (ListView) rootView.findViewById(R.id.listViewWorkoutFragment);

		adapter = new WorkoutListViewAdapter(
				getActivity(), setGroup, lastTimeSetGroup, routineSetGroup);

		listView.setAdapter(adapter);
		Log.i("Workout Fragment", "List View Count = " + listView.getCount());

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// closes the instance opened in onCreate
		realm.close();
	}

}
