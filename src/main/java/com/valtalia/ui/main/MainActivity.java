/*
 * Hosts the main screen: a toolbar, and a tab strip tied to a ViewPager with two pages, a routines
 * list and a tracking page. The activity is the listener for both dialogs and for the routines
 * fragment. onRoutineSelected stores the chosen routine name, and the start or edit callbacks then
 * open WorkoutActivity or CreateRoutineActivity with it, so a selection has to come before either
 * button. The options menu opens the naming dialog, exports data to CSV, and launches store,
 * settings, share and mailing-list intents.
 */
package com.valtalia.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtalia.R;
import com.valtalia.base.BaseActivityOld;
import com.valtalia.base.BaseFragment;
import com.valtalia.model.dbhelpers.DataBaseHelper;
import com.valtalia.ui.SettingsActivity;
import com.valtalia.ui.create_routine.CreateRoutineActivity;
import com.valtalia.ui.dialogs.EditOrStartDialog;
import com.valtalia.ui.dialogs.NameWorkoutDialog;
import com.valtalia.ui.main.routines.RoutinesFragment;
import com.valtalia.ui.main.track.TrackFragment;
import com.valtalia.ui.workout.WorkoutActivity;

import java.util.Locale;

public class MainActivity extends BaseActivityOld implements EditOrStartDialog.EditOrStartDialogListener,
        NameWorkoutDialog.NameWorkoutDialogListener,
        RoutinesFragment.OnRoutinesInteractionListener {

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Like mViewPager, these are filled in by ButterKnife.bind in onCreate and stay null before
     * that; they cannot be private, because the binding class assigns them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * The simple class name, used as the log tag when the store page cannot be opened.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Static and set in onCreate; it is read when the store link for this app is built.
     */
    private static String packageName;

    /**
     * Last name passed to onRoutineSelected; it stays null until the first selection.
     */
    String routineName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packageName = getApplicationContext().getPackageName();
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.top_level, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.new_routine_button:
                // A fresh dialog every time; its onAttach needs this activity to implement
                // NameWorkoutDialogListener, which the implements clause provides.
                DialogFragment newRoutineDialog = new NameWorkoutDialog();
                newRoutineDialog.show(getSupportFragmentManager(), "Name WorkoutDialog");
                return true;
            case R.id.export_data_SD_button:
                // MEDIA_MOUNTED means external storage is present and writable, so the export only
                // runs in that state.
                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isSDPresent) {
                    DataBaseHelper mDbHelper = new DataBaseHelper(this);
                    mDbHelper.exportToCsv();
                    // The helper is closed right after the export, so no database handle outlives
                    // this menu action.
                    mDbHelper.close();
                } else {
                    Toast.makeText(getApplicationContext(), "No SD Card Found", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.rate_app_button:
                // If no app can handle the market scheme, starting the activity throws; the
                // exception is only logged and the menu action still counts as handled.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(tag, "Error Rating " + packageName);
                }
                return true;
            case R.id.action_settings:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                return true;
            case R.id.menu_item_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "I want to share my love for ValtaLia, the weight lifting app for Android http://app.example/share");
                // The chooser lets the user pick the app that receives the plain-text message.
                startActivity(Intent.createChooser(shareIntent, "Share The Love!"));
                return true;
            case R.id.menu_item_join_email_list:
                Intent joinEmailList = new Intent();
                joinEmailList.setAction(Intent.ACTION_VIEW);
                joinEmailList.addCategory(Intent.CATEGORY_BROWSABLE);
                joinEmailList.setData(Uri.parse("http://list.example/join"));
                startActivity(joinEmailList);
                return true;
            default:
                // Menu ids not handled above go to the base activity.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStartRoutine(){
        Intent intent = new Intent(this, WorkoutActivity.class);
        // The extra carries routineName as stored by the last onRoutineSelected call, or null if
        // none came first.
        intent.putExtra("ROUTINE", routineName);
        startActivity(intent);
    }

    @Override
    public final void onEditRoutine(){
        Intent intent = new Intent(this, CreateRoutineActivity.class);
        intent.putExtra("ROUTINE_NAME", routineName);
        startActivity(intent);
    }

    @Override
    public final void onRoutineSelected(String routine) {
        routineName = routine;
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position;
         * positions other than 0 and 1 fall back to the routines page.
         */
        @Override
        public final Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new RoutinesFragment();
                    break;
                case 1:
                    fragment = new TrackFragment();
                    break;
                default:
                    fragment = new RoutinesFragment();
            }
            return fragment;
        }

        /**
         * This count of 2 has to match the cases in getItem and getPageTitle.
         */
        @Override
        public final int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles are uppercased with the device's default locale; any position other than 0 or
            // 1 gets a null title.
            Locale l = Locale.getDefault();
            CharSequence titleText = null;
            switch (position) {
                case 0:
                    titleText = getString(R.string.title_section1).toUpperCase(l);
                    break;
                case 1:
                    titleText = getString(R.string.title_section2).toUpperCase(l);
                    break;
            }
            return titleText;
        }
    }
}
