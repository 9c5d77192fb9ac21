/*
 * Runs a workout session for one routine. onCreate reads the routine name from saved state or the
 * launching intent, finds the routine in the presenter's Realm, and starts a chain through
 * presenter.view. In that chain, showRoutine resumes or creates the unfinished workout,
 * showWorkout finds the latest completed one, and showLastWorkout builds the pager of set-group
 * pages and wires the add-set and rest-spinner listeners. A rest countdown runs in
 * CountdownBroadcastService, and its broadcasts update the rest button, whose text "00" means no
 * countdown is showing. The workout is saved through the presenter on pause, back, up and finish.
 */
package com.valtalia.ui.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Spinner;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valtalia.R;
import com.valtalia.base.BaseActivity;
import com.valtalia.base.BasePresenter;
import com.valtalia.model.Calculations;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;
import com.valtalia.service.CountdownBroadcastService;
import com.valtalia.service.MyReceiver;
import com.valtalia.ui.SettingsActivity;

import io.realm.RealmResults;

import java.util.Arrays;
import java.util.Calendar;

public class WorkoutActivity extends BaseActivity<WorkoutPresenter> implements
		ViewPager.OnPageChangeListener,
		WorkoutContract.View {

	static final String TAG = WorkoutActivity.class.getSimpleName();
	private static String packageName;
	RealmWorkout workout;
	RealmWorkout lastWorkout;
	RealmRoutine routine;
	private String mRoutineName;
	/**
	 * This is the chronometer base of the workout clock, where 0 means it is not set yet. It
	 * survives recreation through onSaveInstanceState, so showLastWorkout does not set the start
	 * again.
	 */
	private long mBaseTime = 0;
	/**
	 * Field initializers run in order, so calendar must stay above mYear, mMonth and mDay, which
	 * read it.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int mYear = calendar.get(Calendar.YEAR);
	private int mMonth = calendar.get(Calendar.MONTH);
	private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
	String[] restTimes;
	long countdownSeconds;
	long restDurationMillis;
	/**
	 * Holds the elapsedRealtime at which the countdown was started here. onResume compares the
	 * time since then with restDurationMillis.
	 */
	long restStartTime;
	/**
	 * The receiver sets this while broadcasts arrive and clears it when a broadcast carries
	 * finished.
	 */
	Boolean timerRunning = false;
	Activity mActivity = this;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tablayout)
	TabLayout tablayout;
	@BindView(R.id.pager_workout)
	ViewPager mViewPager;
	@BindView(R.id.buttonAddSet)
	Button addSetButton;
	@BindView(R.id.spinnerRestSelect)
	Spinner spinnerRest;
	@BindView(R.id.buttonStartRest)
	Button restStartButton;
	@BindView(R.id.chronometerWorkout_pager)
	Chronometer chronometerWorkout;
	@BindView(R.id.buttonFinishWorkout_fragment)
	Button finishButton;

	public WorkoutActivity() {
		calendar.set(mYear, mMonth, mDay);

		// create rest time intervals for the spinner
		restTimes = new String[] {"0:15", "0:30", "0:45", "1:00", "1:15", "1:30",
				"1:45", "2:00", "2:15", "2:30", "2:45", "3:00", "3:15", "3:30", "3:45",
				"4:00", "4:15", "4:30", "4:45", "5:00"};

		// The receiver is created here but registered only between onResume and onStop, so no
		// broadcasts reach it while the activity is stopped.
		countdownReceiver = new MyReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					timerRunning = true;
					// The countdown extra is in milliseconds, so 45500 becomes 45 seconds through
					// integer division.
					countdownSeconds = intent.getLongExtra("countdown", 0) / 1000;
					if (restStartButton != null) restStartButton.setText(String
							.valueOf(countdownSeconds));
					// The last broadcast carries finished. It replaces the seconds just shown with
					// 00 and clears the running flag.
					if (intent.getBooleanExtra("finished", false)) {
						restStartButton.setText("00");
						timerRunning = false;
					}
					Log.i(TAG, "Countdown seconds remaining: " + countdownSeconds);
				}
			}
		};
	}

	@Override
	protected
	int getLayoutId() {
		return R.layout.activity_workout_pager;
	}

	@Override
	protected void initView() {
		component.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept for the rate-app menu item, which builds a store link from it.
		packageName = getApplicationContext().getPackageName();

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tablayout.setupWithViewPager(mViewPager);
		tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		mViewPager.addOnPageChangeListener(this);
		final Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Saved state is preferred over the intent, so a recreated activity keeps its routine and
		// clock base.
		if (savedInstanceState != null) {
			mRoutineName = savedInstanceState.getString("RoutineName");
			mBaseTime = savedInstanceState.getLong("BaseTime");
		} else if (extras != null) {
			mRoutineName = extras.getString("ROUTINE");
			Log.i(TAG, "mRoutineName Loaded = " + mRoutineName);
		}

		setTitle(mRoutineName);
		// The presenter's title is the routine name that the workout queries in showRoutine and
		// showWorkout filter on.
		presenter.title = mRoutineName;

		// Load the routine with this name
		RealmRoutine foundRoutine = presenter.realm.where(RealmRoutine.class)
				.equalTo("name", presenter.title).findFirst();
		// A missing routine is only logged and reported, and showRoutine still runs with null.
		if (foundRoutine == null) {
			Log.i(WorkoutPresenter.TAG, "mRoutine is null, which means something bad wrong has happened");
			Answers.getInstance().logCustom(new CustomEvent("Routine was null - something is bad wrong"));
		}
		// When presenter.view is this activity, this leads on to showWorkout and showLastWorkout.
		// Those set workout and the pager adapter before the spinner code below reads workout.
		presenter.view.showRoutine(foundRoutine);

		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish passes true as the last argument, while pause, back and up pass false.
				presenter.saveWorkout(workout, routine, true);
				NavUtils.navigateUpFromSameTask(mActivity);
			}
		});

		// Set the rest time spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, restTimes);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinnerRest.setAdapter(adapter);
		// setAdapter moved the selection back to the first entry: show the stored rest time again
		updateRestSpinner(mViewPager.getCurrentItem());
		Log.i(TAG, "Define Rest Timer Called");
		if (!timerRunning) {
			restStartButton.setText(getString(R.string._00));
		} else if (countdownSeconds <= 1) {
			restStartButton.setText(getString(R.string._00));
		}
		restStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each entry must be M:SS with one minute digit. For 2:45, substring(0, 1) gives 2
				// and substring(2, 4) gives 45, so the duration is (2 * 60 + 45) * 1000 = 165000
				// ms.
				Integer minutes = Integer.parseInt(restTimes[spinnerRest.
						getSelectedItemPosition()].substring(0, 1));
				Integer seconds = Integer.parseInt(restTimes[spinnerRest.
						getSelectedItemPosition()].substring(2, 4));
				restDurationMillis = (minutes * 60 + seconds) * 1000;

				final Intent intent = new Intent(getApplicationContext(), CountdownBroadcastService.class);
				intent.putExtra("Time", restDurationMillis);

				// The button text doubles as state. If it reads 00, no countdown is showing and a
				// tap starts the service. Any other text means a countdown is showing, so a tap
				// resets the text and stops the service.
				if (restStartButton.getText().equals(getString(R.string._00))) {
					restStartTime = SystemClock.elapsedRealtime();
					startService(intent);
					Log.i(TAG, "Started service");
				} else {
					restStartButton.setText(getString(R.string._00));
					// Stop timer service
					stopService(intent);
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Workout title
		// Base Chronometer time
		outState.putString("RoutineName", mRoutineName);
		outState.putLong("BaseTime", mBaseTime);
		outState.putCharSequence("RestTime", restStartButton.getText());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.workout_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.action_settings:
				// user settings button
				Intent intentSettings = new Intent(this, SettingsActivity.class);
				startActivity(intentSettings);
				return true;
			case R.id.rate_app_button:
				// user click review app button
				try {
					// If this fails, for example when no app can open the market link, the error
					// is only logged.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "Error Rating " + packageName);
				}
				return true;
			case R.id.menu_item_share:
				// user share button
				Intent intentShare = new Intent();
				intentShare.setAction(Intent.ACTION_SEND);
				intentShare.setType("text/plain");
				intentShare.putExtra(Intent.EXTRA_TEXT, "I want to share my love for ValtaLia, the weight lifting app for Android http://link.example/app");
				startActivity(Intent.createChooser(intentShare, "Share The Love!"));
				return true;
			case android.R.id.home:
				// respond to the action bar's up / home button
				presenter.saveWorkout(workout, routine, false);
				// The workout is saved before navigating up, so the progress is stored before this
				// activity finishes.
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Save the current workout, routine and progress so far
		presenter.saveWorkout(workout, routine, false);
		Log.i(TAG, "onPause() called");
	}

	@Override
	public void onBackPressed() {
		presenter.saveWorkout(workout, routine, false);
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop() called, un-registering receiver");
		try {
			// Unregistering a receiver that is not registered throws an exception, so the error is
			// caught and only logged.
			WorkoutActivity.this.unregisterReceiver(countdownReceiver);
		} catch (Exception e) {
			Log.i(TAG, "onStop() error caught trying to unregister service");
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume and removed in onStop, so the button follows the countdown
		// only while the activity is at least visible.
		registerReceiver(countdownReceiver, new IntentFilter("com.valtalia.countdown_br"));
		Log.i(TAG, "Registered broadcast receiver onResume()");

		try {
			// Shows 00 in three cases: no countdown is running, the last broadcast had one second
			// or less left, or the time since restStartTime has reached the chosen duration (for
			// example 30000 ms after a 0:30 start). Otherwise the broadcast text is kept.
			if (!timerRunning){
				Log.i(TAG, "Timer is not running, so set text to 00");
				if (!((restStartButton.getText()).equals("00")))
					restStartButton.setText(getString(R.string._00));
			} else if (countdownSeconds <= 1){
				Log.i(TAG, "Timer is running, but timerTime <=1");
				if (!restStartButton.getText().equals(getString(R.string._00)))
					restStartButton.setText(getString(R.string._00));
			}
			else {
				if (((SystemClock.elapsedRealtime() - restStartTime) >= restDurationMillis)){
					if (!restStartButton.getText().equals(getString(R.string._00))) {
						restStartButton.setText(getString(R.string._00));
						Log.i(TAG, "Resetting text based on elapsed time");
					}
				} else Log.i(TAG, "Timer is running");
			}
		} catch (Exception e) {
			Log.i(TAG, "Error caught trying to reset rest timer text");
		}
	}

	private MyReceiver countdownReceiver;

	@Override
	public void refreshSets() {
		// The pager adapter returns POSITION_NONE for every page, so notifyDataSetChanged rebuilds
		// the pages and they show the new sets.
		mViewPager.invalidate();
		mViewPager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void showLastWorkout(RealmWorkout lastWorkout) {
		this.lastWorkout = lastWorkout;

		// Create the adapter that will return a fragment for each set group
		final FragmentManager fragmentManager = getSupportFragmentManager();
		// A new adapter is built each time this runs, using the workout set by showWorkout.
		// lastWorkout may be null.
		mViewPager.setAdapter(new WorkoutPagerAdapter(fragmentManager, workout, this.lastWorkout));

		// Record the start time of a workout that has not been started yet
		final RealmWorkout startedWorkout = workout;
		// The base is set only for a workout whose last-modified time is 0, and only when no base
		// was restored from saved state.
		if (mBaseTime == 0 && startedWorkout.getLastModified() == 0) {
			presenter.setTimerBase(startedWorkout);
		}
		// Through presenter.view this reaches setStartTime, which starts the chronometer from the
		// workout's last-modified time.
		presenter.view.setStartTime(startedWorkout.getLastModified());

		addSetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final WorkoutPresenter workoutPresenter = presenter;
				final int currentItem = mViewPager.getCurrentItem();
				final RealmWorkout currentWorkout = workout;
				final RealmRoutine currentRoutine = routine;
				if (currentWorkout != null) {
					// The current page's group must hold at least one set, because the last set is
					// read at size - 1.
					int size = ((RealmSetGroup) currentWorkout.getGroups().get(currentItem)).getSets().size();
					Log.i("Workout Pager Activity", "Number of sets " + size);
					RealmSet lastSet = (RealmSet) ((RealmSetGroup) currentWorkout.getGroups().get(currentItem))
							.getSets().get(size - 1);

					// Copy the last set of this group into the workout
					final RealmSet workoutSet = new RealmSet();
					workoutSet.setWeight(lastSet.getWeight());
					workoutSet.setReps(lastSet.getReps());
					workoutSet.setCreatedAt(lastSet.getCreatedAt());
					workoutPresenter.addSetToWorkout(workoutSet, currentWorkout, currentItem);

					if (currentRoutine != null) {
						// Copy the same set into the routine
						final RealmSet routineSet = new RealmSet();
						routineSet.setWeight(lastSet.getWeight());
						routineSet.setReps(lastSet.getReps());
						routineSet.setCreatedAt(lastSet.getCreatedAt());
						workoutPresenter.addSetToRoutine(routineSet, currentRoutine, currentItem);
					} else {
						Log.d(WorkoutPresenter.TAG, "routine was null, not adding set");
					}
				} else {
					Log.d(WorkoutPresenter.TAG, "workout was null, not adding set");
				}
			}
		});

		spinnerRest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				BasePresenter basePresenter = presenter;
				int currentItem = mViewPager.getCurrentItem();
				// The chosen rest time is converted to seconds and written into createdAt of the
				// first set in the current page's group. The write happens inside a transaction on
				// the presenter's Realm.
				long restTime = Calculations.parseTimeToSeconds(restTimes[position]);
				basePresenter.realm.beginTransaction();
				((RealmSet) ((RealmSetGroup) workout.getGroups().get(currentItem)).getSets().get(0))
						.setCreatedAt(restTime);
				basePresenter.realm.commitTransaction();
				Log.d(WorkoutPresenter.TAG,
						"rest spinner - time updated in database. position = " + position + "at: " + currentItem);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void setStartTime(long startTime) {
		// startTime is used directly as the chronometer base, which counts from the
		// elapsedRealtime clock.
		mBaseTime = startTime;
		chronometerWorkout.setBase(mBaseTime);
		chronometerWorkout.start();
	}

	@Override
	public void showWorkout(RealmWorkout workout) {
		this.workout = workout;

		// Find the most recently completed workout of this routine
		RealmWorkout lastTimeWorkout = null;
		// Sorting by dateCompleted in ascending order puts the latest completed workout last, and
		// that is the one taken. If none is found, null is passed on.
		RealmResults results = presenter.realm.where(RealmWorkout.class)
				.equalTo("routine.name", presenter.title)
				.equalTo("isComplete", true)
				.findAllSorted("dateCompleted");
		if (results.size() > 0) {
			lastTimeWorkout = (RealmWorkout) results.last();
			Log.i(WorkoutPresenter.TAG, "Retrieved workout last time, date = " + lastTimeWorkout.getDate());
		}
		presenter.view.showLastWorkout(lastTimeWorkout);
		// Selects the rest time stored for the first group, which is page 0.
		updateRestSpinner(0);
	}

	@Override
	public void showRoutine(RealmRoutine routine) {
		this.routine = routine;

		// Resume an unfinished workout of this routine or start a new one
		final RealmResults results = presenter.realm.where(RealmWorkout.class)
				.equalTo("routine.name", presenter.title)
				.equalTo("isComplete", false)
				.findAllSorted("startime");
		RealmWorkout currentWorkout;
		// There are three cases. If there is no unfinished workout, a new one is created. If the
		// first result started less than 86400000 ms (24 hours) ago, it is resumed and the rest
		// are closed. Otherwise all are closed and a new workout is created, so a workout started
		// 30 hours ago is replaced.
		if (results.size() == 0) {
			currentWorkout = presenter.createWorkout(routine);
		} else if (System.currentTimeMillis() - ((RealmWorkout) results.first()).getStartTime() < 86400000L) {
			currentWorkout = (RealmWorkout) results.first();
			// keep only the unfinished workout that is resumed
			presenter.closeOtherWorkouts(results);
		} else {
			// close the stale unfinished workouts
			presenter.closeWorkouts(results);
			currentWorkout = presenter.createWorkout(routine);
		}
		// Passes the chosen workout on through presenter.view to showWorkout.
		presenter.view.showWorkout(currentWorkout);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the spinner showing the rest time stored for the page just selected.
		updateRestSpinner(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void updateRestSpinner(int position) {
		// Update the rest time spinner if it's populated
		if ((workout != null) && (spinnerRest != null)) {
			// Reads createdAt of the group's first set, where the rest spinner stores the rest
			// seconds, then formats it and selects the matching entry. The group must hold at
			// least one set.
			String firstSetTimeString = Calculations.formatTime((int) (((RealmSet) ((RealmSetGroup) workout
					.getGroups().get(position)).getSets().get(0)).getCreatedAt()));
			int positionInList = Arrays.asList(restTimes).indexOf(firstSetTimeString);
			spinnerRest.setSelection(positionInList);
		}
	}
}
