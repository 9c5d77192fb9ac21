/*
 * Robolectric tests of routine editing, from MainActivity's routine list and dialogs to
 * CreateRoutineActivity and, in places, a WorkoutActivity built on the result. Robolectric records
 * activity starts without launching them, so the helpers take each recorded intent and build the
 * editor from it. Each test checks both the routine stored in Realm and what the editor's adapter
 * renders. The tests rely on the example routines that starting MainActivity seeds, such as Arms
 * with six groups led by Barbell Bench Press.
 */
package com.valtalia.ui.create_routine;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.ui.main.MainActivity;
import com.valtalia.ui.workout.WorkoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateRoutineTest {

    private MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup so the routine list is filled before rows are read.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog shownDialog(FragmentActivity activity, String tag) {
        // DialogFragment.show commits its transaction asynchronously; without executing it first,
        // findFragmentByTag would still find nothing.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private Intent started(MainActivity main) {
        shadowOf(main.getMainLooper()).idle();
        // Takes the next recorded start and removes it; gives null when nothing was started, which
        // one test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    private CreateRoutineActivity editor(Intent intent) {
        // Fails early when the recorded intent opens some other screen.
        assertEquals(CreateRoutineActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateRoutineActivity.class, intent).setup().get();
    }

    private CreateRoutineActivity editor(String routineName) {
        // Starting the main screen first seeds the example routines; the intent then carries the
        // name in ROUTINE_NAME, the extra the editor reads.
        startMain();
        return editor(new Intent().setClassName("com.valtalia", CreateRoutineActivity.class.getName())
                .putExtra("ROUTINE_NAME", routineName));
    }

    private CreateRoutineActivity newRoutine(MainActivity main, String name) {
        // The add button opens the naming dialog; its positive button starts the editor for the
        // typed name.
        main.findViewById(R.id.add_routine_fab).performClick();
        AlertDialog dialog = shownDialog(main, "Name WorkoutDialog");
        ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteTextView_workoutName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return editor(started(main));
    }

    private RealmRoutine stored(String name) {
        // findFirst gives null when no routine has the name.
        return Realm.getDefaultInstance().where(RealmRoutine.class).equalTo("name", name).findFirst();
    }

    private int groupCount(CreateRoutineActivity activity) {
        return activity.expandableListView.getExpandableListAdapter().getGroupCount();
    }

    private View groupView(CreateRoutineActivity activity, int group) {
        // A null convertView makes the adapter inflate a fresh row, so the result reflects the
        // data now, whatever the list has laid out.
        return activity.adapter.getGroupView(group, false, null, activity.expandableListView);
    }

    private View childView(CreateRoutineActivity activity, int group, int child) {
        return activity.adapter.getChildView(group, child, false, null, activity.expandableListView);
    }

    private String groupTitle(CreateRoutineActivity activity, int group) {
        return ((TextView) groupView(activity, group).findViewById(R.id.expandableGroupTextView)).getText().toString();
    }

    private int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((RealmRoutine) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        // Names the missing routine in the failure.
        throw new AssertionError(name + " not listed");
    }

    private View row(MainActivity main, String name) {
        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        return list.getAdapter().getView(indexOf(list, name), null, list);
    }

    private AutoCompleteTextView renameField(CreateRoutineActivity activity) {
        // The rename field is an AutoCompleteTextView; its adapter holds the suggested names.
        return (AutoCompleteTextView) shownDialog(activity, "RenameExerciseFragment").findViewById(R.id.editText_AddExerciseFragment);
    }

    private void rename(CreateRoutineActivity activity, String newName) {
        renameField(activity).setText(newName);
        shownDialog(activity, "RenameExerciseFragment").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the confirm click posted before the test reads the result.
        shadowOf(activity.getMainLooper()).idle();
    }

    private int exerciseCount() {
        // Counts all stored exercises, to tell whether a rename reused one or made one.
        return Realm.getDefaultInstance().where(RealmExercise.class).findAll().size();
    }

    // Naming a new routine opens the editor for it, titled with the name and empty.
    @Test
    public void namingANewRoutineOpensTheEditorForIt() {
        CreateRoutineActivity activity = newRoutine(startMain(), "Push Day");
        assertEquals("Push Day", activity.toolbar.getTitle().toString());
        // A new routine starts with no groups.
        assertEquals(0, groupCount(activity));
    }

    // The row's edit button and the edit-or-start dialog's Edit both open the routine's editor.
    @Test
    public void editorOpensFromTheRowAndFromTheEditOrStartDialog() {
        MainActivity main = startMain();
        row(main, "Legs - Example Routine").findViewById(R.id.imageButtonEditRoutine).performClick();
        CreateRoutineActivity activity = editor(started(main));
        assertEquals("Legs - Example Routine", activity.getTitle().toString());
        // The Legs example has six groups, led by Barbell Squat.
        assertEquals(6, groupCount(activity));
        assertEquals("Barbell Squat", groupTitle(activity, 0));

        ListView list = (ListView) main.findViewById(R.id.listViewRoutines);
        int arms = indexOf(list, "Arms - Example Routine");
        // A plain row click opens the dialog; BUTTON_NEUTRAL is its Edit choice.
        list.performItemClick(null, arms, arms);
        shownDialog(main, "Edit Or Start Workout Dialog").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        activity = editor(started(main));
        assertEquals("Arms - Example Routine", activity.getTitle().toString());
        assertEquals("Barbell Bench Press", groupTitle(activity, 0));
    }

    // Add exercise adds an unnamed group and asks for its name, suggesting the stored
    // exercises; the name goes to the group in Realm and in the list.
    @Test
    public void addedExerciseIsNamedThroughTheRenameDialog() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        activity.addExerciseButton.performClick();
        // Arms had groups 0 to 5, so the added group is index 6: an unnamed exercise with three
        // sets.
        RealmSetGroup added = stored("Arms - Example Routine").getGroups().get(6);
        assertEquals("", added.getExercise().getName());
        assertEquals(3, added.getSets().size());
        assertEquals(7, groupCount(activity));

        assertEquals("", renameField(activity).getText().toString());
        // One suggestion per stored exercise, counted after the add.
        assertEquals(exerciseCount(), renameField(activity).getAdapter().getCount());
        rename(activity, "Hammer Curl");
        assertEquals("Hammer Curl", stored("Arms - Example Routine").getGroups().get(6).getExercise().getName());
        assertEquals("Hammer Curl", groupTitle(activity, 6));
    }

    // The rename button offers the current name; the group then points at the named exercise
    // (an existing one is reused), and the old exercise stays for the routines that share it.
    @Test
    public void renameButtonPointsTheGroupAtTheNamedExercise() {
        CreateRoutineActivity activity = editor("Legs - Example Routine");
        int exercises = exerciseCount();
        groupView(activity, 2).findViewById(R.id.imageButton_rename).performClick();
        // Group 2 of Legs is Leg Press, the name the dialog starts with.
        assertEquals("Leg Press", renameField(activity).getText().toString());
        rename(activity, "Hack Squat");

        assertEquals("Hack Squat", stored("Legs - Example Routine").getGroups().get(2).getExercise().getName());
        assertEquals("Hack Squat", groupTitle(activity, 2));
        // Hack Squat was already stored, so the count is unchanged; Full Body, which shares Leg
        // Press, still points at it.
        assertEquals(exercises, exerciseCount());
        assertEquals("Leg Press", stored("Full Body - Example Routine").getGroups().get(0).getExercise().getName());
    }

    // Add set copies the group's last set.
    @Test
    public void addSetCopiesTheLastSet() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        final RealmSetGroup curl = stored("Arms - Example Routine").getGroups().get(3);
        // Realm objects change only inside a transaction; this makes set 2, the last of the curl
        // group's three, differ from the others at 70.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                curl.getSets().get(2).setWeight(70);
            }
        });
        groupView(activity, 3).findViewById(R.id.imageButton_expandable_list_add_set).performClick();

        // The new fourth set copies 70 and 12 reps from set 2, and the list shows four children
        // for group 3.
        assertEquals(4, curl.getSets().size());
        assertEquals(70, curl.getSets().get(3).getWeight(), 0);
        assertEquals(12, curl.getSets().get(3).getReps());
        assertEquals(4, activity.expandableListView.getExpandableListAdapter().getChildrenCount(3));
    }

    // As on a device, the spinner tells its listener after its layout, through the looper.
    private void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                // setSelection without animation; idling lets the posted selection reach the
                // listener.
                spinner.setSelection(i, false);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    // The weight and rest spinners of a set write it, and the list shows the new values.
    @Test
    public void setSpinnersWriteWeightAndRest() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        ExpandableListView list = activity.expandableListView;
        list.expandGroup(0);
        // Idle so the expanded rows are laid out before the list's children are read.
        ShadowLooper.idleMainLooper();
        // The flat position serves as a child index, which holds while the list shows its first
        // row at the top.
        View child = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)));
        // The second set of group 0 starts at 135.0.
        assertEquals("135.0", ((Spinner) child.findViewById(R.id.expandableChild_spinner_weight)).getSelectedItem());
        select((Spinner) child.findViewById(R.id.expandableChild_spinner_weight), "142.5");
        select((Spinner) child.findViewById(R.id.spinner_expandable_list_view_rest), "1:30");

        RealmSet set = stored("Arms - Example Routine").getGroups().get(0).getSets().get(1);
        assertEquals(142.5, set.getWeight(), 0);
        // '1:30' is stored as 90 seconds, read through getCreatedAt.
        assertEquals(90, set.getCreatedAt());
        // A fresh rendering confirms that the adapter shows the stored values.
        child = childView(activity, 0, 1);
        assertEquals("142.5", ((Spinner) child.findViewById(R.id.expandableChild_spinner_weight)).getSelectedItem());
        assertEquals("1:30", ((Spinner) child.findViewById(R.id.spinner_expandable_list_view_rest)).getSelectedItem());
    }

    // Delete set removes the set; a group left without sets goes too, the others stay, in the
    // editor and in a workout started from the routine. The emptied group is the last one.
    @Test
    public void deleteSetRemovesTheSetAndAnEmptiedGroup() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        RealmRoutine routine = stored("Arms - Example Routine");
        // Group 5 is the last of six; deleting set 0 repeatedly empties it.
        int sets = routine.getGroups().get(5).getSets().size();
        childView(activity, 5, 0).findViewById(R.id.imageButton_deleteSet).performClick();
        assertEquals(sets - 1, routine.getGroups().get(5).getSets().size());
        // Group 5 still holds sets, so six groups remain.
        assertEquals(6, routine.getGroups().size());

        for (int i = 1; i < sets; i++) {
            childView(activity, 5, 0).findViewById(R.id.imageButton_deleteSet).performClick();
        }
        // After all its sets go, group 5 goes too: five groups, both stored and shown.
        assertEquals(5, routine.getGroups().size());
        assertEquals(5, groupCount(activity));
        assertEquals("Dumbbell Alternate Bicep Curl", groupTitle(activity, 4));
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class, new Intent(activity, WorkoutActivity.class)
                .putExtra("ROUTINE", "Arms - Example Routine")).setup().get();
        // A workout started from the routine gets one page per remaining group.
        assertEquals(5, ((ViewPager) workout.findViewById(R.id.pager_workout)).getAdapter().getCount());
    }

    // Move up and move down swap a group with its neighbour; the ends stay put.
    @Test
    public void moveUpAndDownSwapNeighbours() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        RealmRoutine routine = stored("Arms - Example Routine");
        // Moving group 1 up swaps it with group 0: Overhead Triceps Extensions leads and Barbell
        // Bench Press follows.
        groupView(activity, 1).findViewById(R.id.imageButton_move_up).performClick();
        assertEquals("Overhead Triceps Extensions", routine.getGroups().get(0).getExercise().getName());
        assertEquals("Barbell Bench Press", groupTitle(activity, 1));

        // Bench Press, now at 1, moves down past Triceps Pushdown, which takes index 1.
        groupView(activity, 1).findViewById(R.id.imageButton_move_down).performClick();
        assertEquals("Triceps Pushdown", routine.getGroups().get(1).getExercise().getName());
        assertEquals("Barbell Bench Press", groupTitle(activity, 2));

        // Up at the first group and down at the last change nothing.
        groupView(activity, 0).findViewById(R.id.imageButton_move_up).performClick();
        groupView(activity, 5).findViewById(R.id.imageButton_move_down).performClick();
        assertEquals("Overhead Triceps Extensions", groupTitle(activity, 0));
        assertEquals("Standing Bicep Cable Curl", groupTitle(activity, 5));
    }

    // A new routine is refused at start until the editor gives it a named exercise; then its
    // workout opens with a page for that exercise.
    @Test
    public void routineNamedInTheEditorCanBeStarted() {
        MainActivity main = startMain();
        CreateRoutineActivity activity = newRoutine(main, "Push Day");
        row(main, "Push Day").findViewById(R.id.imageButtonStartRoutine).performClick();
        // With no named exercise, start shows this toast and opens nothing.
        assertEquals("Please Create an Exercise With a Name Before Starting Workout", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));

        // The same editor adds an exercise and names it Dips through the dialog the add opened.
        activity.addExerciseButton.performClick();
        rename(activity, "Dips");
        row(main, "Push Day").findViewById(R.id.imageButtonStartRoutine).performClick();
        Intent start = started(main);
        assertEquals(WorkoutActivity.class.getName(), start.getComponent().getClassName());
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class, start).setup().get();
        ViewPager pager = (ViewPager) workout.findViewById(R.id.pager_workout);
        // The workout has one page, titled with the exercise name.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Dips", pager.getAdapter().getPageTitle(0));
    }

    // Rules: unnamed groups share one stored unnamed exercise (names are unique keys), and naming
    // one group leaves the other unnamed.
    @Test
    public void unnamedGroupsShareOneExerciseUntilNamed() {
        CreateRoutineActivity activity = editor("Arms - Example Routine");
        int exercises = exerciseCount();
        activity.addExerciseButton.performClick();
        // The first added group stays unnamed when its dialog is dismissed.
        shownDialog(activity, "RenameExerciseFragment").dismiss();
        activity.addExerciseButton.performClick();
        assertEquals(8, stored("Arms - Example Routine").getGroups().size());
        // Two unnamed groups but one new exercise: both point at the same stored empty name.
        assertEquals(exercises + 1, exerciseCount());

        // The open dialog belongs to the second add, group 7, so only that group becomes Dips.
        rename(activity, "Dips");
        assertEquals("", stored("Arms - Example Routine").getGroups().get(6).getExercise().getName());
        assertEquals("Dips", groupTitle(activity, 7));
        assertEquals("", groupTitle(activity, 6));
    }
}
