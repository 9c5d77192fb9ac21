package com.valtalia.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.valtalia.R;

import java.util.ArrayList;

/**
 * Dialog for renaming an exercise, with suggestions drawn from a supplied list. The result goes to
 * the host through onRenameExercise, together with the old name and the list position.
 */
public class RenameExerciseFragment extends DialogFragment {

    /**
     * Interface that allows the parent activity to respond to user interaction with this dialog
     */
    public interface OnRenameExercisesFragmentInteractionListener {
        void onRenameExercise(String newExerciseName, String currentName, Integer groupPosition);
    }

    OnRenameExercisesFragmentInteractionListener listener;
    private ArrayList<String> exerciseList;
    String currentName;
    int groupPosition;

    /**
     * State is passed through setArguments in newInstance, so it survives the framework recreating
     * the fragment.
     */
    public RenameExerciseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param stringList    List of exercises avail for auto-completing the new exercise name
     * @param currentName   Current name of the exercise
     * @param groupPosition Position of the exercise on the list
     * @return A new instance of fragment RenameExerciseFragment.
     */
    public static RenameExerciseFragment newInstance(ArrayList<String> stringList, String currentName, Integer groupPosition) {
        RenameExerciseFragment fragment = new RenameExerciseFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("exerciseList", stringList);
        args.putString("currentName", currentName);
        // groupPosition is unboxed here, so a null Integer throws NullPointerException.
        args.putInt("group_position", groupPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read when the dialog is built, so the fragment must come from newInstance.
        // A bare constructor leaves getArguments() null.
        exerciseList = getArguments().getStringArrayList("exerciseList");
        currentName = getArguments().getString("currentName");
        groupPosition = getArguments().getInt("group_position");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, exerciseList);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_add_exercise, null);
        final AutoCompleteTextView editText = (AutoCompleteTextView) v.findViewById(R.id.editText_AddExerciseFragment);
        // Prefills the current name so the user edits it instead of retyping it.
        editText.setText(currentName);
        editText.setAdapter(adapter);
        editText.setThreshold(1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Keeps the suggestion list closed when the dialog first appears.
        editText.dismissDropDown();

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("Name Exercise")
                .setPositiveButton(android.R.string.ok, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // currentName and groupPosition are handed back so the host can locate the
                        // entry. The new text is passed as typed, even if it is empty.
                        String exerciseName = editText.getText().toString();
                        listener.onRenameExercise(exerciseName, currentName, groupPosition);
                    }
                })
                .create();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnRenameExercisesFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so the dialog keeps no reference to the departed activity.
        listener = null;
    }

}
