/*
 * Drives the rest timer end to end: a spinner choice and the rest button on WorkoutActivity start
 * CountdownBroadcastService. The button text counts down as the test advances Robolectric's paused
 * main looper with idle(). Each test checks the end of a rest: a 2000 ms vibration and, where
 * allowed and playable, the alarm sound. Others check stopping by a second press and replacing a
 * running countdown. Setup gives the default alarm sound a known length and records every
 * MediaPlayer created.
 */
package com.valtalia.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Spinner;

import com.valtalia.R;
import com.valtalia.ui.main.MainActivity;
import com.valtalia.ui.workout.WorkoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestTimerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created in a test, in order; its size counts the alarm players made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private WorkoutActivity workout;
    private Button restButton;

    @Before
    public void alarmSoundAndWorkout() {
        // MediaInfo(5000, 0): the alarm sound lasts 5000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // the main screen seeds the example routines
        Robolectric.buildActivity(MainActivity.class).setup();
        // The workout opens on the seeded Arms example routine.
        workout = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(app, WorkoutActivity.class).putExtra("ROUTINE", "Arms - Example Routine")).setup().get();
        restButton = (Button) workout.findViewById(R.id.buttonStartRest);
    }

    private void idle(long millis) {
        // idleFor moves the looper clock forward and runs each delayed message that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Picks the rest by spinner position, lets the selection reach its listener and presses the
     * button. It then starts the service from the recorded intent with start id 1, since
     * Robolectric records startService without running the service.
     */
    private ServiceController<CountdownBroadcastService> startRest(int restPosition) {
        ((Spinner) workout.findViewById(R.id.spinnerRestSelect)).setSelection(restPosition);
        idle(0);
        restButton.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(CountdownBroadcastService.class, started).create().startCommand(0, 1);
    }

    // The chosen rest counts down on the button, then vibrates and plays the alarm;
    // pressing again stops it.
    @Test
    public void restCountdownShowsSecondsAndAlarmsAtTheEnd() {
        startRest(1); // 0:30
        idle(0);
        assertEquals("30", restButton.getText().toString());
        // Ten seconds in: 30 - 10 = 20. Another 21 seconds pass the 30-second end by one, so the
        // final tick and the alarm have run.
        idle(10000);
        assertEquals("20", restButton.getText().toString());
        idle(21000);
        assertEquals("00", restButton.getText().toString());
        // getMilliseconds gives the duration of the last vibration.
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        idle(3000);
        assertFalse(players.get(0).isPlaying());

        // Five seconds into 1:00 shows 55; a press while the countdown runs stops the service and
        // resets the text at once.
        ServiceController<CountdownBroadcastService> service = startRest(3); // 1:00
        idle(5000);
        assertEquals("55", restButton.getText().toString());
        restButton.performClick();
        assertEquals("00", restButton.getText().toString());
        assertEquals(CountdownBroadcastService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The service is destroyed by hand; a minute more shows no ticks left behind.
        service.destroy();
        idle(60000);
        assertEquals("00", restButton.getText().toString());
    }

    // A start while a countdown runs replaces it: one countdown reaches its end, and it alarms once.
    @Test
    public void aNewStartReplacesTheRunningCountdown() {
        ServiceController<CountdownBroadcastService> service = startRest(1); // 0:30
        idle(10000);
        // Redelivers the start 10 s in. Another 21 s later, the new 30 s countdown has 30 - 21 = 9
        // left, and the first countdown, which would have ended, made no alarm.
        service.startCommand(0, 2);
        idle(21000);
        assertEquals("9", restButton.getText().toString());
        assertEquals(0, players.size());
        idle(10000);
        // Ten more seconds pass the new end: one alarm player in all.
        assertEquals(1, players.size());
    }

    // Without a playable alarm sound the end of the rest still vibrates.
    @Test
    public void alarmWithoutAPlayableSoundOnlyVibrates() {
        // Preparing the alarm URI now throws, so no sound can play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new IOException("no sound"));
        startRest(0); // 0:15
        // 18 s covers the 15 s rest with room to spare.
        idle(18000);
        assertEquals("00", restButton.getText().toString());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    // With pref_playsound off the end of the rest only vibrates.
    @Test
    public void alarmIsSilentWithoutPlaySound() {
        // commit writes the preference before the rest starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_playsound", false).commit();
        startRest(0); // 0:15
        idle(16000);
        assertEquals("00", restButton.getText().toString());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        idle(1000);
        // A player is still created, but it never plays.
        assertEquals(1, players.size());
        assertFalse(players.get(0).isPlaying());
    }
}
