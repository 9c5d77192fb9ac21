/*
 * Binds one routine's set groups to an expandable list. Each group row shows the exercise name
 * with add-set, rename, move-up and move-down buttons, and each child row shows one set with
 * weight and rest spinners and a delete button. Every edit runs inside a transaction on the Realm
 * opened in the constructor, changing the routine's stored objects directly, and is followed by
 * notify calls so the list rebinds. Group buttons find their group through a position tag
 * refreshed on each bind, while child widgets carry the RealmSet itself as their tag. Renaming is
 * handed to the hosting context.
 */
package com.valtalia.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtalia.R;
import com.valtalia.model.Calculations;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;

import io.realm.Realm;
import io.realm.Realm.Transaction;
import io.realm.RealmList;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExerciseExpandableListAdapter extends BaseExpandableListAdapter {

	static final String logTag = ExerciseExpandableListAdapter.class
			.getSimpleName();

	private Context context;
	RealmRoutine routine;
	/**
	 * Rest choices run in 15-second steps from 0:15 to 5:00. The child view finds the current
	 * choice by exact string match against Calculations.formatTime output, so text that isn't
	 * listed gives index -1.
	 */
	private String[] restTimes = { "0:15", "0:30", "0:45", "1:00", "1:15",
			"1:30", "1:45", "2:00", "2:15", "2:30", "2:45", "3:00", "3:15",
			"3:30", "3:45", "4:00", "4:15", "4:30", "4:45", "5:00" };
	// number of selectable weight values
	private int weightSteps = 500;

	/**
	 * Filled once per adapter by initWeightLabels. The labels are float strings such as "22.5", so
	 * they compare equal to Float.toString of a stored weight.
	 */
	private String[] weightLabels = new String[weightSteps];
	ExerciseExpandableListAdapter adapter = this;
	UpdateSetsListener listener;
	Realm realm;

	/**
	 * Implemented by the hosting context, which receives the current exercise name and group
	 * position when a rename button is pressed.
	 */
	public interface UpdateSetsListener {
		public void onRenameRequested(String exerciseName, Integer exercisePos);
	}

	/**
	 * The context must implement UpdateSetsListener or the cast below throws ClassCastException.
	 * The Realm opened here runs every transaction of this adapter.
	 */
	public ExerciseExpandableListAdapter(Context c, RealmRoutine routine) {
		this.context = c;
		this.routine = routine;
		this.realm = Realm.getDefaultInstance();
		listener = (UpdateSetsListener) c;
		initWeightLabels();

	}

	/**
	 * Builds 500 labels: 1-unit steps from 0.0 to 19.0 (indices 0-19), then 2.5-unit steps from
	 * 20.0 up to 1217.5 at index 499. For example, the default weight 100 lands at index 52 as
	 * "100.0".
	 */
	private void initWeightLabels() {
		float temp = 0;

		for (int i = 0; i < weightSteps; i++) {
			weightLabels[i] = String.valueOf(temp);
			if (temp < 20)
				temp += 1;
			else
				temp += 2.5;
		}

	}

	private RealmList<RealmSet> getSetsForGroup(int groupPosition) {
		return routine.getGroups().get(groupPosition).getSets();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getSetsForGroup(groupPosition).size();
	}

	@Override
	public int getGroupCount() {
		return routine.getGroups().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getRealmGroup(groupPosition);
	}

	public final RealmSetGroup getRealmGroup(int groupPosition) {
		return routine.getGroups().get(groupPosition);
	}

	private RealmSet getRealmSet(int groupPosition, int childPosition) {
		Log.i(logTag, "Get Child called " + groupPosition + childPosition);
		return routine.getGroups().get(groupPosition)
				.getSets().get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getRealmSet(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Every child gets id 0; with hasStableIds false, the list identifies rows by position only.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Views are recycled through GroupHolder. Click listeners are reattached and tags rewritten on
	 * every call, so a reused row acts on the group it now shows. holder.groupPosition is set only
	 * on inflation, and the handlers read the button tags instead.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expand_list_group, null);

			holder = new GroupHolder();

			holder.groupPosition = groupPosition;

			holder.titleView = (TextView) convertView
					.findViewById(R.id.expandableGroupTextView);

			holder.titleView.setTypeface(null, Typeface.BOLD);

			holder.addSetButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_expandable_list_add_set);
			// The buttons are made non-focusable so the group row itself can still take clicks to
			// expand and collapse.
			holder.addSetButton.setFocusable(false);

			holder.renameButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_rename);
			holder.renameButton.setFocusable(false);

			holder.moveUpButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_move_up);
			holder.moveUpButton.setFocusable(false);

			holder.moveDownButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_move_down);
			holder.moveDownButton.setFocusable(false);

			convertView.setTag(holder);

		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.addSetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the button's tag, which is set at the end of
				// getGroupView.
				Integer position = (Integer) ((ImageButton) v).getTag();

				final RealmList<RealmSet> sets = getSetsForGroup(position);

				final RealmSet newSet = new RealmSet();

				// if there are sets already in this group, get values from last
				if (sets.size() > 0) {
					// Copies everything but the date and warm-up flag from the group's last set,
					// so a last set of 60.0 x 8 yields another 60.0 x 8.
					RealmSet current = sets.get(sets.size() - 1);
					newSet.setWeight(current.getWeight());
					newSet.setCompleted(current.isCompleted());
					newSet.setReps(current.getReps());
					newSet.setCreatedAt(current.getCreatedAt());
					newSet.setRestTime(current.getRestTime());

					// Otherwise set some default values
				} else {
					// An empty group starts at weight 100 and 10 reps. createdAt stays 0, so the
					// rest spinner is selected from formatTime(0).
					newSet.setWeight(100);
					newSet.setCompleted(false);
					newSet.setReps(10);
				}
				// add set to realm's set group
				realm.executeTransaction(new Realm.Transaction() {

					@Override
					public void execute(Realm realm) {
						// insert new Set object
						RealmSet realmSet = realm.copyToRealm(newSet);
						// add new Set object to the correct Group
						sets.add(realmSet);
					}
				});
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetInvalidated();

			}
		});

		holder.renameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer position = (Integer) v.getTag();
				RealmSetGroup group = routine.getGroups().get(position);
				String exerciseName = group.getExercise().getName();
				listener.onRenameRequested(exerciseName, position);

			}
		});

		holder.moveUpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Integer position = (Integer) ((ImageButton) v).getTag();
				RealmSetGroup group = getRealmGroup(position);
				// if the group is not the first one, switch
				if (position > 0) {
					final RealmList<RealmSetGroup> groups = routine.getGroups();
					realm.executeTransaction(new Realm.Transaction() {

						@Override
						public void execute(Realm realm) {

							// e.g. position 2 exchanges groups 2 and 1, so that exercise moves one
							// row up.
							RealmSetGroup tempGroup = groups.get(position);
							groups.set(position, groups.get(position - 1));
							groups.set(position - 1, tempGroup);
						}
					});

					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
				}

			}
		});
		holder.moveDownButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Integer position = (Integer) ((ImageButton) v).getTag();
				// The last group, at getGroupCount() - 1, can't move down, so clicks on it do
				// nothing.
				if (position < getGroupCount() - 1) {

					final RealmList<RealmSetGroup> groups = routine.getGroups();

					realm.executeTransaction(new Realm.Transaction() {

						@Override
						public void execute(Realm realm) {
							// Mirror of move-up: position 1 exchanges groups 1 and 2.
							RealmSetGroup tempGroup = groups.get(position);
							groups.set(position, groups.get(position + 1));
							groups.set(position + 1, tempGroup);

						}
					});

					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
				}

			}
		});

		// A failure here, such as a group without an exercise, is only printed, and the title
		// keeps the text the recycled view had.
		try {
			holder.titleView.setText(((RealmSetGroup) routine.getGroups().get(
					groupPosition)).getExercise().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.titleView.setTag(groupPosition);
		holder.addSetButton.setTag(groupPosition);
		holder.renameButton.setTag(groupPosition);
		holder.moveUpButton.setTag(groupPosition);
		holder.moveDownButton.setTag(groupPosition);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {

		// The set is looked up fresh on each call, before the row is bound, so a recycled row
		// always shows the set at these positions.
		final RealmSet set = (RealmSet) getRealmSet(groupPosition, childPosition);

		Log.i(logTag, "getChildView called groupPosition = " + groupPosition
				+ " childPosition " + childPosition);
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			holder.groupPosition = groupPosition;
			holder.childPosition = childPosition;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.expandable_list_child, null);

			holder.weightSpinner = (Spinner) convertView
					.findViewById(R.id.expandableChild_spinner_weight);

			List<String> list = Arrays.asList(weightLabels);

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, R.layout.my_spinner_item, list);

			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.weightSpinner.setAdapter(dataAdapter);

			// Listeners are attached once per inflated row and read the target set from the
			// spinner's tag, so a recycled row writes to whichever set it currently shows.
			holder.weightSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							Spinner spinner = (Spinner) parent;
							// No tag means no set is attached yet, so the selection is ignored.
							if (spinner.getTag() != null) {
								final RealmSet set = (RealmSet) spinner
										.getTag();

								final String value = (String) parent
										.getItemAtPosition(position);

								realm.executeTransaction(new Transaction() {
									
									@Override
									public void execute(Realm realm) {
										// Stores the label parsed back to a float, e.g. "22.5"
										// becomes 22.5f.
										set.setWeight(Float.parseFloat(value));																			
									}
								});
								
								
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			holder.restSpinner = (Spinner) convertView
					.findViewById(R.id.spinner_expandable_list_view_rest);

			list = Arrays.asList(restTimes);

			dataAdapter = new ArrayAdapter<String>(context,
					R.layout.my_spinner_item, list);

			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			holder.restSpinner.setAdapter(dataAdapter);

			holder.restSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							Spinner spinner = (Spinner) parent;
							if (spinner.getTag() != null) {
								final RealmSet set = (RealmSet) spinner
										.getTag();

								// Calculations.parseTimeToSeconds turns the chosen rest label into
								// seconds.
								final int value = Calculations
										.parseTimeToSeconds((String) parent
												.getItemAtPosition(position));

								realm.executeTransaction(new Transaction() {
									
									@Override
									public void execute(Realm realm) {
										// Rest seconds are kept in createdAt, which the bind code
										// below reads back to select the spinner entry.
										set.setCreatedAt(value);																			
									}
								});
								
								
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.imageButton_deleteSet);
			// The positions passed here are those of the first bind; the click itself uses the set
			// tagged on the button.
			holder.deleteButton
					.setOnClickListener(new DeleteSetOnClickListener(this,
							groupPosition, childPosition));

			convertView.setTag(holder);

		} else {

			holder = (ChildHolder) convertView.getTag();
		}

		// Fill out rest of child view

		String weight = Float.toString(set.getWeight());
		// indexOf gives -1 for a weight with no exact label, such as 21.0, since above 20 only
		// multiples of 2.5 appear.
		int position = Arrays.asList(weightLabels).indexOf(weight);
		holder.weightSpinner.setSelection(position);
		holder.weightSpinner.setTag(set);

		// createdAt holds rest seconds; it is cast to int and formatted to match a restTimes
		// entry.
		String time = Calculations.formatTime((int) set.getCreatedAt());
		Log.i(logTag, "Rest String = " + time);
		position = Arrays.asList(restTimes).indexOf(time);
		Log.i(logTag, "Rest Spinner position set to " + position
				+ " corresponding to " + time);
		holder.restSpinner.setSelection(position);

		holder.restSpinner.setTag(set);

		holder.deleteButton.setTag(set);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

	static class GroupHolder {
		int groupPosition;
		TextView titleView;
		ImageButton addSetButton;
		ImageButton renameButton;
		ImageButton moveUpButton;
		ImageButton moveDownButton;
	}

	static class ChildHolder {
		Spinner weightSpinner;
		Spinner restSpinner;
		ImageButton deleteButton;
		int groupPosition;
		int childPosition;
	}

	/**
	 * Deletes the set tagged on the clicked button, then drops the group it left empty, all in one
	 * transaction.
	 */
	private class DeleteSetOnClickListener implements View.OnClickListener {
		RealmSet set;
		ExerciseExpandableListAdapter adapter;
		int groupPosition;
		int childPosition;

		DeleteSetOnClickListener(ExerciseExpandableListAdapter adapter,
				int groupPosition, int childPosition) {
			this.adapter = adapter;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View view) {
			set = (RealmSet) ((ImageButton) view).getTag();
			realm.executeTransaction(new Transaction() {
				
				@Override
				public void execute(Realm realm) {
					// Removing the set from Realm also takes it out of its group's set list, which
					// is what lets the size check below find the emptied group.
					set.removeFromRealm();
								
					// remove groups that no longer contain any sets
					Iterator<RealmSetGroup> it = routine.getGroups().iterator();
					while(it.hasNext()){
						RealmSetGroup group = it.next();
						if(group.getSets().size() == 0){
							group.removeFromRealm();
							// only the clicked set's group can be left empty, and its removal
							// shortens the list that the iterator walks: stop there
							break;
						}
					}					
				}
			});
				
			
			// Rebuilds the list so the deleted row, and any removed group, disappear.
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}

}
