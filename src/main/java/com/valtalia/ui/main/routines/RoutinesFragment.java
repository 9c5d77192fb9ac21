/*
 * Lists saved routines and seeds four example routines through the presenter's Realm when the
 * routine query comes back empty. initViews wires the add button, runs the query, seeds if needed
 * and then passes the results to showRoutines through the presenter's view reference. showRoutines
 * builds the list adapter and switches between the list and the empty view. On a tap it reports
 * the routine name to the host activity and then opens an edit-or-start dialog. The host activity
 * must implement OnRoutinesInteractionListener, which onAttach checks, and onDestroy drops the
 * listener again.
 */
package com.valtalia.ui.main.routines;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtalia.ValtaliaApplication;
import com.valtalia.R;
import com.valtalia.base.BaseFragment;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.ui.adapters.RoutinesListViewAdapter;
import com.valtalia.ui.dialogs.EditOrStartDialog;
import com.valtalia.ui.dialogs.NameWorkoutDialog;

import io.realm.Realm;
import io.realm.RealmResults;

public class RoutinesFragment extends BaseFragment<RoutinesPresenter> implements RoutinesContract.View {
    static final String logTag = RoutinesFragment.class.getSimpleName();

    @BindView(R.id.listViewRoutines)
    ListView listViewRoutines;

    @BindView(R.id.add_routine_fab)
    FloatingActionButton buttonAddRoutine;

    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Host activity, set in onAttach and cleared in onDestroy; item clicks route the selected
     * routine name through it.
     */
    OnRoutinesInteractionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must be ValtaliaApplication, or this cast throws. "&cd" is the analytics
        // screen-name field, so one screen view is sent each time the fragment is created.
        ValtaliaApplication application = (ValtaliaApplication) getActivity().getApplication();
        Tracker tracker = application.getTracker(ValtaliaApplication.TrackerName.APP_TRACKER);
        tracker.set("&cd", "RoutinesFragment");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast is the only check that the host implements the callback, so a host that
            // does not fails here at attach time rather than on the first tap.
            listener = (OnRoutinesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter and listener references are both released here, the counterparts of injection
        // and onAttach.
        presenter.detachView();
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_routines;
    }

    @Override
    protected void initViews() {
        buttonAddRoutine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is created on each tap and shown under the fragment manager tag
                // "Name WorkoutDialog".
                NameWorkoutDialog nameWorkoutDialog = new NameWorkoutDialog();
                nameWorkoutDialog.show(getFragmentManager(), "Name WorkoutDialog");
            }
        });

        // Lets focusable views inside each row receive focus instead of the row taking it.
        listViewRoutines.setItemsCanFocus(true);

        // Reads every stored routine from the presenter's Realm, sorted by the lastCompleted
        // field; this same results object is the one shown later, including after seeding.
        RealmResults<RealmRoutine> routines = presenter.realm.allObjectsSorted(RealmRoutine.class, "lastCompleted");

        Log.i(logTag, "Routines Realm Queried successfully. Size = " + routines.size());

        // Seed the example routines when none exist yet
        if (routines.isEmpty()) {
            // All seeding runs in one write transaction, because createObject and the list
            // additions inside addExerciseSetGroup are Realm writes; the four routines commit
            // together.
            presenter.realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmRoutine routine = realm.createObject(RealmRoutine.class);
                    routine.setName("Full Body - Example Routine");

                    // Each call appends one set group; "Leg Press", 135, 1 gives one set of weight
                    // 135 with 12 reps. "Leg Press" comes up again in the next routine, where the
                    // stored exercise is found by name and reused.
                    RoutinesPresenter.addExerciseSetGroup(routine, "Leg Press", 135, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Lying Leg Curls", 30, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Wide-Grip Lat Pulldown", 90, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Butterfly", 35, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Triceps Pushdown", 45, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Bicep Curl", 35, 1, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Military Press", 95, 1, realm);
                    // A weight of 0 is stored as given; TrackPresenter skips sets with zero weight
                    // when charting history.
                    RoutinesPresenter.addExerciseSetGroup(routine, "Ab Crunch", 0, 1, realm);

                    routine = realm.createObject(RealmRoutine.class);
                    routine.setName("Legs - Example Routine");

                    // Here the last argument is 3, so the group holds three sets of 135 with 12
                    // reps each.
                    RoutinesPresenter.addExerciseSetGroup(routine, "Barbell Squat", 135, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Dumbbell Lunges", 45, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Leg Press", 135, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Lying Leg Curls", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Leg Extensions", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Standing Calf Raises", 135, 3, realm);

                    routine = realm.createObject(RealmRoutine.class);
                    routine.setName("Legs2 - Example Routine");

                    RoutinesPresenter.addExerciseSetGroup(routine, "Barbell Deadlift", 135, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Dumbbell Rear Lunges", 45, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Hack Squat", 135, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Seated Leg Curl", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Leg Extensions", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Seated Calf Raises", 135, 3, realm);

                    routine = realm.createObject(RealmRoutine.class);
                    routine.setName("Arms - Example Routine");

                    RoutinesPresenter.addExerciseSetGroup(routine, "Barbell Bench Press", 135, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Overhead Triceps Extensions", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Triceps Pushdown", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Barbell Curl", 65, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Dumbbell Alternate Bicep Curl", 35, 3, realm);
                    RoutinesPresenter.addExerciseSetGroup(routine, "Standing Bicep Cable Curl", 35, 3, realm);
                }
            });
        }

        // The call goes through the presenter's view field rather than straight to showRoutines,
        // so that field must already be set.
        presenter.view.showRoutines(routines);
    }

    @Override
    protected void initInjection() {
        component.inject(this);
    }

    /**
     * Replaces the adapter and re-registers the click handler on every call, so calling it again
     * with new results rebuilds the list.
     */
    @Override
    public void showRoutines(RealmResults<RealmRoutine> routines) {
        RoutinesListViewAdapter adapter = new RoutinesListViewAdapter(getActivity(), routines);
        listViewRoutines.setAdapter(adapter);

        listViewRoutines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item is read first as a String and, if that cast throws, as a
                // RealmRoutine whose name is used; either way a name reaches the listener.
                String routine;

                try {
                    routine = (String) adapterView.getItemAtPosition(i);
                    Log.i(logTag, routine + "selected");
                } catch (Exception e) {
                    routine = ((RealmRoutine) adapterView.getItemAtPosition(i)).getName();
                }

                listener.onRoutineSelected(routine);

                // The dialog opens only after the listener has been told which routine was picked.
                EditOrStartDialog oDialog = new EditOrStartDialog();
                oDialog.show(getFragmentManager(), "Edit Or Start Workout Dialog");
            }
        });

        // Empty results hide the list and show the empty text view, so exactly one of the two is
        // visible.
        if (routines.isEmpty()) {
            listViewRoutines.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listViewRoutines.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity; receives the selected routine's name as a String.
     */
    public interface OnRoutinesInteractionListener {
        void onRoutineSelected(String routine);
    }
}
