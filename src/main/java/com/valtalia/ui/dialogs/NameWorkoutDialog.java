/*
 * Shows a dialog that asks for a new routine name, suggesting names from a string-array resource
 * as the user types. On Next it saves a new RealmRoutine under a name no stored routine has yet,
 * then opens CreateRoutineActivity with that name. onAttach casts the host activity to the
 * listener interface, which has no methods, so the host only has to declare it. onCreateDialog
 * keeps the text field in a field so that the button callback, which runs later, can read it.
 */
package com.valtalia.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.ui.create_routine.CreateRoutineActivity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

public class NameWorkoutDialog extends DialogFragment {
    /**
     * Interface that allows the parent activity to respond to user interaction with this dialog
     */
    public interface NameWorkoutDialogListener {
    }
    /**
     * workoutName ends up as the final, possibly suffixed name passed to the next screen;
     * nameField is set in onCreateDialog and read only when Next is pressed.
     */
    NameWorkoutDialogListener listener;
    String workoutName;
    AutoCompleteTextView nameField;

    /**
     * Ensure the parent activity implements the NameWorkoutDialogListener interface
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, and the exception is
            // rethrown with the activity's name in the message.
            listener = (NameWorkoutDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NameWorkoutDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //Omitting the root view here, then adding custom views to the builder.
        View dialogView = inflater.inflate(R.layout.dialog_name_routine, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout

        String[] suggestions = getResources().getStringArray(R.array.Routines);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, suggestions);
        nameField = (AutoCompleteTextView) dialogView.findViewById(R.id.autoCompleteTextView_workoutName);
        try {
            nameField.setAdapter(adapter);
            // With a threshold of 1, the suggestion list appears after the first typed character.
            nameField.setThreshold(1);
            // Plain text input with the first letter of each word capitalized.
            nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(dialogView);
        builder.setMessage(R.string.enter_workout_name)
                // Add action buttons
                .setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // The text is read at click time, so it reflects whatever the user typed
                        // or picked from the suggestions.
                        workoutName = nameField.getText().toString();
                        NameWorkoutDialogListener dialogListener = listener;
                        // Each click opens its own Realm instance, which is closed once the new
                        // routine is committed.
                        Realm realm = Realm.getDefaultInstance();
                        RealmResults<RealmRoutine> results =
                                realm.where(RealmRoutine.class).equalTo("name", workoutName).findAll();
                        // Example: if "Push" exists, the name becomes "Push_1" and a toast is
                        // shown; if "Push_1" exists too, the loop below goes on to "Push_2",
                        // "Push_3" and so on until a query finds no routine.
                        if (results.size()>0){
                            workoutName += "_1";
                            Toast.makeText(getActivity().getApplicationContext(),"There is already a Routine by that name.  Automatically Renaming.",Toast.LENGTH_LONG).show();
                        }
                        // When "_1" is taken as well, the count goes on to the first free name.
                        for (int suffix = 2; realm.where(RealmRoutine.class).equalTo("name", workoutName).findFirst() != null; suffix++) {
                            // Each pass rebuilds the name from the field text instead of appending
                            // to workoutName, so names run "Push_2", "Push_3" rather than
                            // "Push_1_2".
                            workoutName = nameField.getText().toString() + "_" + suffix;
                        }

                        RealmRoutine routine = new RealmRoutine();
                        // If setName throws a RealmException, "_1" is appended, a toast is shown
                        // and setName is called once more with that name.
                        try {
                            routine.setName(workoutName);
                        } catch (RealmException e) {
                            workoutName += "_1";
                            Toast.makeText(getActivity().getApplicationContext(),"There is already a Routine by that name.  Automatically Renaming.",Toast.LENGTH_LONG).show();
                            routine.setName(workoutName);
                            e.printStackTrace();
                        }
                        // copyToRealm has to run inside a transaction; the managed copy is what
                        // gets stored, not the local routine object.
                        realm.beginTransaction();
                        realm.copyToRealm(routine);
                        realm.commitTransaction();
                        realm.close();

                        // Only the name travels to CreateRoutineActivity, so that screen has to
                        // look the routine up again by name.
                        Intent intent = new Intent(getActivity(), CreateRoutineActivity.class);
                        intent.putExtra("ROUTINE_NAME", workoutName);
                        // A negative request code asks for no result, so this acts like a plain
                        // start launched from the fragment.
                        NameWorkoutDialog.this.startActivityForResult(intent, -1);
                    }
                })
                        //Implicit back button function
                .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        NameWorkoutDialogListener dialogListener = listener;
                    }
                });
        AlertDialog dialog = builder.create();
        // Makes the soft keyboard show as soon as the dialog window gets focus, so the user can
        // type at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }
}
