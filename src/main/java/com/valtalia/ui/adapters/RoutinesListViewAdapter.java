/*
 * Shows stored routines from a Realm query as list rows, each with the routine's name, its last
 * completion date and start, edit and delete buttons. getView binds a row and attaches new
 * listeners on every call, so each button acts on the routine at the position the row currently
 * shows. Start opens the workout screen only when some group has a named exercise, edit opens the
 * routine editor, and both pass the routine name as an intent extra. Delete asks for confirmation,
 * then removes the routine in a write transaction on the Realm instance opened with the adapter
 * and tells the list to refresh.
 */
package com.valtalia.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.ui.create_routine.CreateRoutineActivity;
import com.valtalia.ui.workout.WorkoutActivity;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoutinesListViewAdapter extends RealmBaseAdapter<RealmRoutine> {

    /**
     * Opened when the adapter is created and used only by the delete dialog's write transaction;
     * Realm instances and objects are bound to the thread that obtained them, so the adapter must
     * be built and clicked on that same thread.
     */
    Realm realm = Realm.getDefaultInstance();
    Context context;

    RealmResults<RealmRoutine> routines;
    /**
     * Static, so every instance shares one inflater and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;

    public RoutinesListViewAdapter(Context context, RealmResults<RealmRoutine> realmRoutines) {
        super(context, realmRoutines);
        this.context = context;
        this.routines = realmRoutines;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        // Any failure reading the results, such as a null list, is printed and reported as zero
        // rows.
        int i = 0;
        try {
            i = routines.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewToUse = convertView;
        if (viewToUse == null) {
            viewToUse = inflater.inflate(R.layout.routines_list_view, null);
        }
        // The tag records which position this possibly recycled row now shows.
        viewToUse.setTag(position);
        ImageButton startButton = (ImageButton) viewToUse.findViewById(R.id.imageButtonStartRoutine);
        ImageButton editButton = (ImageButton) viewToUse.findViewById(R.id.imageButtonEditRoutine);
        ImageButton deleteButton = (ImageButton) viewToUse.findViewById(R.id.buttonRemoveRoutine);

        TextView setName = (TextView) viewToUse.findViewById(R.id.textView_routineName);
        TextView routineDate = (TextView) viewToUse.findViewById(R.id.textView_date);

        RealmRoutine routine = routines.get(position);

        // US month/day/year format with two-digit month and day and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        //if the date is 0, it means it has never been completed.
        String dateToUse;
        if (routine.getDate().getTime() != 0) {
            dateToUse = sdf.format(routine.getDate());
        } else {
            dateToUse = "Not Completed";
        }
        setName.setText(routine.getName());
        routineDate.setText(dateToUse);

        //update the position in the Delete OnClick
        deleteButton.setOnClickListener(new DeleteRoutineOnClickListener(routines.get(position).getName(), this, position));
        // Start keeps the routine object itself, while edit and delete receive only its name.
        startButton.setOnClickListener(new StartRoutineOnClickListener(routines.get(position), this, position));
        editButton.setOnClickListener(new EditRoutineOnClickListener(routines.get(position).getName(), this, position));

        return viewToUse;
    }

    public class EditRoutineOnClickListener implements View.OnClickListener {
        /**
         * Holds the routine name, which the editor receives under the ROUTINE_NAME key.
         */
        String routineId;
        RoutinesListViewAdapter adapter;
        int position;


        public EditRoutineOnClickListener(String routineId, RoutinesListViewAdapter adapter, int position) {
            this.routineId = routineId;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            Intent editIntent = new Intent(context, CreateRoutineActivity.class);
            editIntent.putExtra("ROUTINE_NAME", routineId);
            context.startActivity(editIntent);

        }
    }

    public class StartRoutineOnClickListener implements View.OnClickListener {

        RealmRoutine routine;
        RoutinesListViewAdapter adapter;
        int position;


        public StartRoutineOnClickListener(RealmRoutine routine, RoutinesListViewAdapter adapter, int position) {
            this.routine = routine;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            //before going into the workout activity, make sure there is an exercise with a name available


            boolean exerciseValid = false;
            // Scans groups in order and stops at the first whose exercise has a non-empty name;
            // each unnamed group before it logs one invalid line. For groups [no exercise,
            // exercise named Squat], one invalid line and one valid line are logged and the
            // workout starts.
            RealmList<RealmSetGroup> groups = routine.getGroups();

            if (groups != null) {
                if (groups.size() > 0) {
                    for (RealmSetGroup group : groups) {
                        if (group.getExercise() != null && group.getExercise().getName() != null
                                && !group.getExercise().getName().isEmpty()) {
                            Log.i("Start Workout Button", group.getExercise().getName() + " Valid");
                            exerciseValid = true;
                            break;
                        }
                        Log.i("Start Workout Button", "Exercise inValid");
                    }
                }
            }

            if (exerciseValid) {
                Log.i("Start Workout Button", "Valid Exercises Found");

                try {
                    // WorkoutActivity receives the routine name under the ROUTINE key; a failure
                    // to start it is reported as a custom analytics event and shown as a toast
                    // instead of ending the app.
                    Intent workoutIntent = new Intent(context, WorkoutActivity.class);
                    workoutIntent.putExtra("ROUTINE", routine.getName());
                    context.startActivity(workoutIntent);
                } catch (Exception e) {
                    Answers.getInstance().logCustom(new CustomEvent("Error Caught Trying to Start Workout - RoutinesListViewAdapter"));
                    Toast.makeText(context, "Error Starting Workout", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else {
                // Reached when the group list is null or empty, or when no group has a named
                // exercise.
                Toast.makeText(context, "Please Create an Exercise With a Name Before Starting Workout", Toast.LENGTH_SHORT).show();
                Log.i("Start Workout Button", "No Valid Exercises Found");
            }

        }
    }

    public class DeleteRoutineOnClickListener implements View.OnClickListener {

        String routineId;
        RoutinesListViewAdapter adapter;
        int position;


        public DeleteRoutineOnClickListener(String routineId, RoutinesListViewAdapter adapter, int position) {
            this.routineId = routineId;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(context)
                    .setTitle("Delete Routine!")
                    .setMessage("Are you sure you want to permanently delete this routine from your database?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The routine is looked up by the position captured when the row was
                            // bound, read from the results when the user confirms rather than when
                            // the dialog opened.
                            final RealmRoutine routine = routines.get(position);
                            // Realm only allows removal inside a write transaction, hence the
                            // begin and commit around it.
                            realm.beginTransaction();
                            routine.removeFromRealm();
                            realm.commitTransaction();
                            // Both notifications make the ListView rebind its rows, so counts and
                            // positions reflect the results without the deleted routine.
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetInvalidated();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // do nothing
                        }
                    })
                    .show();


        }
    }
}
