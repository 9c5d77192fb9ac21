package com.valtalia.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.valtalia.R;

/**
 * This dialog is displayed when a user clicks on an existing routine.  In this dialog, they can
 * either start that routine, or edit it's exercises.
 */
public class EditOrStartDialog extends DialogFragment{

    /**
     * Interface that allows the parent activity to respond to user interaction with this dialog
     */
    public interface EditOrStartDialogListener {
        void onStartRoutine();
        void onEditRoutine();
    }
    EditOrStartDialogListener listener;

    /**
     * Ensure the parent activity implements the EditOrStartDialogListener interface
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast when the host activity does not implement the listener, so the
            // button handlers below can call listener without a null check.
            listener = (EditOrStartDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EditOrStartDialogListener");
        }
    }


    /**
     * Builds a three-button dialog. Start and edit are forwarded to the host activity, and cancel
     * just lets the dialog close.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Do you wish to edit or start the selected routine?")
                // Add action buttons
                .setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // The host activity decides which routine is started or edited. This
                        // dialog holds no routine of its own.
                        listener.onStartRoutine();
                    }
                }).setNeutralButton(R.string.edit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                listener.onEditRoutine();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                EditOrStartDialogListener dialogListener = listener;

            }
        });

        return builder.create();
    }
}
