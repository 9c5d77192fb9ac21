/*
 * Shows one stored routine as an expandable list of exercise groups and edits it. onCreate reads
 * the routine name from the "ROUTINE_NAME" extra, puts it on the toolbar, loads the routine
 * through the presenter's Realm and passes it to showRoutine, which keeps it and attaches a new
 * adapter. The add button and the rename dialog's callback change the routine through presenter
 * transactions, then call refreshExercises so the list redraws. Everything in onCreate after
 * super.onCreate needs the presenter and the bound views to be set already.
 */
package com.valtalia.ui.create_routine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.valtalia.R;
import com.valtalia.base.BaseActivity;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.ui.adapters.ExerciseExpandableListAdapter;
import com.valtalia.ui.dialogs.RenameExerciseFragment;

/**
 * Screen for editing a routine, named by the "ROUTINE_NAME" extra: its exercise groups with their
 * sets, a control that adds an exercise, and the rename dialog.
 */
public class CreateRoutineActivity extends BaseActivity<CreateRoutinePresenter> implements
		CreateRoutineContract.View,
		ExerciseExpandableListAdapter.UpdateSetsListener,
		RenameExerciseFragment.OnRenameExercisesFragmentInteractionListener {

	/**
	 * Set by showRoutine; the add button and onRenameExercise both act on it.
	 */
	RealmRoutine routine;
	ExerciseExpandableListAdapter adapter;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.expandableListView_routine)
	ExpandableListView expandableListView;
	@BindView(R.id.buttonAddExercise)
	Button addExerciseButton;

	@Override
	public int getLayoutId() {
		return R.layout.activity_create_routine;
	}

	@Override
	public void initView() {
		component.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The toolbar becomes the action bar first, so setTitle below puts the routine name on it.
		setSupportActionBar(toolbar);
		String routineName = getIntent().getStringExtra("ROUTINE_NAME");
		setTitle(routineName);

		// findFirst takes one routine when several share the name.
		presenter.view.showRoutine(presenter.realm.where(RealmRoutine.class)
				.equalTo("name", routineName).findFirst());

		addExerciseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.addExercise(routine);
				refreshExercises();
				// The new group is last and has no name yet, so ask for one.
				onRenameRequested("", routine.getGroups().size() - 1);
			}
		});
	}

	@Override
	public void showRoutine(RealmRoutine routine) {
		this.routine = routine;
		adapter = new ExerciseExpandableListAdapter(this, routine);
		expandableListView.setAdapter(adapter);
	}

	/**
	 * Needs showRoutine to have attached the adapter first.
	 */
	@Override
	public void refreshExercises() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRenameRequested(String exerciseName, Integer exercisePos) {
		RenameExerciseFragment.newInstance(presenter.getExerciseNames(), exerciseName, exercisePos)
				.show(getSupportFragmentManager(), "RenameExerciseFragment");
	}

	@Override
	public void onRenameExercise(String newExerciseName, String currentName, Integer groupPosition) {
		presenter.renameExercise(routine, newExerciseName, groupPosition);
		refreshExercises();
	}
}
