/*
 * Checks that the application sets up its daoSession and app tracker, and that MainActivity comes
 * up with exactly two tabs, labelled ROUTINES then TRACK.
 */
package com.valtalia;

import android.support.design.widget.TabLayout;

import com.valtalia.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndMainActivityComeUpWithTheTwoTabs() {
        // The cast holds only when the manifest's application class is ValtaliaApplication;
        // otherwise it throws ClassCastException.
        ValtaliaApplication app = (ValtaliaApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.daoSession);
        assertNotNull(app.getTracker(ValtaliaApplication.TrackerName.APP_TRACKER));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("ROUTINES", tabs.getTabAt(0).getText().toString());
        assertEquals("TRACK", tabs.getTabAt(1).getText().toString());
    }
}
