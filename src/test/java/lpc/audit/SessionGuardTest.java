package lpc.audit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import obnefen.fourk.app.MyApp;

@RunWith(RobolectricTestRunner.class)
public class SessionGuardTest {
    private static final Duration LIMIT = Duration.ofHours(5);
    private long start;

    /**
     * SessionGuard.instance outlives the Application Robolectric makes for each test, so only the
     * first test's application would carry the callbacks: clear it and let MyApp install again.
     */
    @Before
    public void installFresh() throws Exception {
        Field instance = SessionGuard.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        start = SystemClock.elapsedRealtime();
    }

    /**
     * Runs the main looper up to this long after the test began. Robolectric moves its clock ~15 ms
     * while it sets up an activity or shows a dialog, so checks after a dialog keep a margin.
     */
    private void runUntil(Duration sinceStart) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + sinceStart.toMillis() - SystemClock.elapsedRealtime()));
    }

    private static AlertDialog shown() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String countdown() {
        String text = ((TextView) shown().findViewById(android.R.id.message)).getText().toString();
        return text.substring(text.lastIndexOf('\n') + 1);
    }

    @Test
    public void asksAfterFiveHoursAndCountsDown() {
        Robolectric.buildActivity(Activity.class).setup();
        runUntil(LIMIT.minusMillis(1));
        assertNull(shown());
        runUntil(LIMIT);
        assertEquals("Cierre en 60 segundos.", countdown());
        runUntil(LIMIT.plusMillis(1500));
        assertEquals("Cierre en 59 segundos.", countdown());
    }

    @Test
    public void continueRestartsTheFiveHours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        runUntil(LIMIT.plusSeconds(30));
        shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(LIMIT.plusSeconds(30));
        assertNull(shown());
        runUntil(LIMIT.multipliedBy(2).plusSeconds(29));
        assertNull(shown());
        assertFalse(activity.isFinishing());
        runUntil(LIMIT.multipliedBy(2).plusSeconds(31));
        assertEquals("Cierre en 60 segundos.", countdown());
    }

    @Test
    public void unansweredQuestionFinishesEveryActivity() {
        ActivityController<Activity> below = Robolectric.buildActivity(Activity.class).setup();
        below.pause().stop();
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        runUntil(LIMIT.plusMillis(59500));
        assertEquals("Cierre en 1 segundos.", countdown());
        assertFalse(top.isFinishing());
        runUntil(LIMIT.plusSeconds(61));
        assertNull(shown());
        assertTrue(top.isFinishing());
        assertTrue(below.get().isFinishing());
    }

    @Test
    public void closeButtonFinishesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        runUntil(LIMIT);
        shown().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runUntil(LIMIT.plusMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyClosingTheLastActivityRestartsTheCount() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        runUntil(Duration.ofHours(3));
        first.recreate(); // rotation: the count goes on
        runUntil(LIMIT.plusSeconds(1));
        assertNotNull(shown());
        first.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();
        runUntil(LIMIT.multipliedBy(2));
        assertNull(shown());
        runUntil(LIMIT.multipliedBy(2).plusSeconds(2));
        assertNotNull(shown());
    }

    @Test
    public void pausedTimeIsNotCounted() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        runUntil(Duration.ofHours(2));
        controller.pause();
        runUntil(Duration.ofHours(12));
        controller.resume();
        runUntil(Duration.ofHours(15).minusSeconds(1));
        assertNull(shown());
        runUntil(Duration.ofHours(15).plusSeconds(1));
        assertEquals("Cierre en 60 segundos.", countdown());
    }

    @Test
    public void clockCountsOnlyActiveTimeAndGraceAfterTheLimit() {
        SessionClock clock = new SessionClock(100, 10);
        clock.resume(1000);
        assertEquals(70, clock.remaining(1030));
        clock.pause(1050);
        assertEquals(50, clock.remaining(5000));
        clock.resume(6000);
        clock.resume(6040); // already running: does not move the start
        assertEquals(-4, clock.remaining(6054));
        assertEquals(6, clock.graceRemaining(6054));
        clock.reset(7000);
        assertEquals(100, clock.remaining(7000));
        assertEquals(80, clock.remaining(7020)); // still running after reset
    }
}
