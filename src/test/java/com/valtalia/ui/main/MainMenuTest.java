/*
 * Drives the main screen's menu, dialogs, graph adapter and settings under Robolectric, and checks
 * the intents, toasts and stored routines that result. Activities come from startMain, which idles
 * the main looper so posted work has run before any assertion. Dialogs are found by fragment tag
 * through shownDialog. Menu clicks go through menuIntent, which also pops the next started intent.
 * getNextStartedActivity consumes intents in order, so each click is followed by exactly one read
 * of its intent.
 */
package com.valtalia.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.ui.SettingsActivity;
import com.valtalia.ui.adapters.GraphAdapter;
import com.valtalia.ui.create_routine.CreateRoutineActivity;
import com.valtalia.ui.workout.WorkoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private MainActivity startMain() {
        // Builds and sets up the activity, then runs whatever is queued on the main looper so
        // lists and fragments are filled before the test reads them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog shownDialog(MainActivity activity, String tag) {
        // DialogFragment.show commits its transaction asynchronously; without executing pending
        // transactions the lookup by tag would find nothing and the assertion would fail.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", fragment);
        // Returns the platform AlertDialog the fragment built, so its buttons and views can be
        // reached directly.
        return (AlertDialog) fragment.getDialog();
    }

    private int positionOf(ListView list, String name) {
        // Scans the adapter rather than the list's children, so a routine is found even when its
        // row is off screen; a missing name fails the test instead of returning -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((RealmRoutine) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    // The add button and the menu item open the name dialog; a taken name gets "_1".
    @Test
    public void newRoutineDialogStoresTheRoutineUnderAFreeNameAndOpensTheEditor() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.add_routine_fab).performClick();
        AlertDialog dialog = shownDialog(activity, "Name WorkoutDialog");
        // The first dialog is dismissed and its removal executed before the menu item opens a
        // second one under the same tag, so that shownDialog then finds the new fragment.
        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.new_routine_button));
        dialog = shownDialog(activity, "Name WorkoutDialog");
        AutoCompleteTextView name = (AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteTextView_workoutName);
        String[] routines = activity.getResources().getStringArray(R.array.Routines);
        ListAdapter suggestions = name.getAdapter();
        // The name field suggests every entry of the Routines string array, in array order.
        assertEquals(routines.length, suggestions.getCount());
        assertEquals(routines[0], suggestions.getItem(0));

        // This name matches a seeded example routine, which forces the renaming path.
        name.setText("Legs - Example Routine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save and the editor launch are expected only after the click's queued work runs,
        // hence the idle.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals("There is already a Routine by that name.  Automatically Renaming.", ShadowToast.getTextOfLatestToast());
        RealmRoutine stored = Realm.getDefaultInstance().where(RealmRoutine.class)
                .equalTo("name", "Legs - Example Routine_1").findFirst();
        assertNotNull(stored);
        // A renamed new routine is stored empty, with zero groups.
        assertEquals(0, stored.getGroups().size());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRoutineActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Legs - Example Routine_1", editor.getStringExtra("ROUTINE_NAME"));

        // with "_1" taken as well, the next free number is used
        activity.findViewById(R.id.add_routine_fab).performClick();
        dialog = shownDialog(activity, "Name WorkoutDialog");
        ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteTextView_workoutName)).setText("Legs - Example Routine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Legs - Example Routine_2", shadowOf(activity).getNextStartedActivity().getStringExtra("ROUTINE_NAME"));
        assertNotNull(Realm.getDefaultInstance().where(RealmRoutine.class).equalTo("name", "Legs - Example Routine_2").findFirst());
    }

    // A picked routine opens the edit-or-start dialog; Start opens the workout, Edit the editor.
    @Test
    public void pickedRoutineIsStartedOrEditedThroughTheDialog() {
        MainActivity activity = startMain();
        ListView list = (ListView) activity.findViewById(R.id.listViewRoutines);
        int arms = positionOf(list, "Arms - Example Routine");

        // The view argument is null because no row is needed; position and id are both the adapter
        // index found above.
        list.performItemClick(null, arms, arms);
        // The positive button is expected to start the workout, with the routine name in the
        // ROUTINE extra.
        shownDialog(activity, "Edit Or Start Workout Dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent workout = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), workout.getComponent().getClassName());
        assertEquals("Arms - Example Routine", workout.getStringExtra("ROUTINE"));

        list.performItemClick(null, arms, arms);
        // The neutral button leads to the editor instead, which gets the name in ROUTINE_NAME.
        shownDialog(activity, "Edit Or Start Workout Dialog").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRoutineActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Arms - Example Routine", editor.getStringExtra("ROUTINE_NAME"));
    }

    // A series of two dated points becomes a graph whose X axis spans those dates.
    @Test
    public void graphAdapterDrawsDatedSeriesOverTheirDates() {
        MainActivity activity = startMain();
        Date first = new Date(1500000000000L);
        Date last = new Date(1500864000000L);
        // LinkedHashMap keeps insertion order, so adapter position 0 is Squat and position 1 is
        // Curl.
        Map<String, DataPoint[]> history = new LinkedHashMap<>();
        history.put("Squat", new DataPoint[]{new DataPoint(first, 150), new DataPoint(last, 160)});
        history.put("Curl", new DataPoint[]{new DataPoint(first, 50)});
        GraphAdapter adapter = new GraphAdapter(activity, history);
        LinearLayout parent = new LinearLayout(activity);

        LinearLayout holder = (LinearLayout) adapter.getView(0, null, parent).findViewById(R.id.graph_track_listView);
        GraphView graph = (GraphView) holder.getChildAt(0);
        assertEquals("Squat", graph.getTitle());
        // The graph is measured, laid out and drawn at 400 by 300 so the viewport has computed its
        // bounds before they are read. The bounds are then compared, as doubles with zero
        // tolerance, to the two dates in milliseconds.
        graph.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        graph.layout(0, 0, 400, 300);
        graph.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(first.getTime(), graph.getViewport().getMinX(false), 0);
        assertEquals(last.getTime(), graph.getViewport().getMaxX(false), 0);

        // a single point draws nothing
        holder = (LinearLayout) adapter.getView(1, null, parent).findViewById(R.id.graph_track_listView);
        assertEquals(0, holder.getChildCount());
    }

    // The settings screen shows the play-sound switch, on by default.
    @Test
    @SuppressWarnings("deprecation")
    public void settingsScreenHoldsThePlaySoundPreference() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBoxPreference playSound = (CheckBoxPreference) settings.findPreference("pref_playsound");
        assertTrue(playSound.isChecked());
        playSound.setChecked(false);
        // Reading with a default of true means only a stored false can pass, which proves the
        // change was written to the default shared preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("pref_playsound", true));
    }

    private Intent menuIntent(android.app.Activity activity, int item) {
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem returns true when the activity reports the item handled; the intent
        // returned below is null when nothing was started.
        assertTrue(shadow.clickMenuItem(item));
        return shadow.getNextStartedActivity();
    }

    private void assertMenuIntents(android.app.Activity activity) {
        Intent rate = menuIntent(activity, R.id.rate_app_button);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valtalia", rate.getDataString());
        Intent share = menuIntent(activity, R.id.menu_item_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A chooser wraps the real share intent, whose plain-text type is read from EXTRA_INTENT.
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        assertEquals(SettingsActivity.class.getName(),
                menuIntent(activity, R.id.action_settings).getComponent().getClassName());
        // without a store app the rate link fails, and that is caught
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(menuIntent(activity, R.id.rate_app_button));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    // Rate, share, join the email list and settings from the main menu; the same in the
    // workout, whose up button WorkoutTest clicks.
    @Test
    public void menuItemsStartTheirIntents() {
        MainActivity main = startMain();
        assertMenuIntents(main);
        // The email list item is checked on the main activity only, outside assertMenuIntents.
        Intent join = menuIntent(main, R.id.menu_item_join_email_list);
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertTrue(join.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http", join.getData().getScheme());

        // The workout is started with a ROUTINE extra naming a seeded example routine, the same
        // extra the Start button produces.
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(main, WorkoutActivity.class).putExtra("ROUTINE", "Arms - Example Routine")).setup().get();
        assertMenuIntents(workout);
    }
}
