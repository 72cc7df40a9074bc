/*
 * Starts the launcher activity with a freshly installed SessionGuard and checks what the first
 * screen holds once the portal has refused the login. The other screen tests share startMain and
 * sessionCloses. They begin from the state startMain leaves and count session closes against a
 * baseline taken after it.
 */
package obnefen.fourk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import lpc.audit.SessionGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import obnefen.fourk.app.MyApp;
import obnefen.fourk.pages.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the launcher activity and waits for the portal's answer to its login (it refuses here). */
    public static MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes an application for each test; the guard is installed once a process
        Field guard = SessionGuard.class.getDeclaredField("instance");
        guard.setAccessible(true);
        // Clearing the static instance by reflection lets install run again for this test's
        // application instead of staying bound to an earlier one.
        guard.set(null, null);
        SessionGuard.install(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Polls up to 100 times with a 50 ms real sleep, about five seconds, running the main
        // looper each time. The refusal finishes the activity and ends the loop; if it never
        // comes, the activity is returned unfinished.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    public static long sessionCloses() {
        // Counts log lines under the "LpcSession" tag that mention "close requested". ShadowLog's
        // buffer is per test, so callers compare against a count taken earlier in the same test.
        return ShadowLog.getLogsForTag("LpcSession").stream().filter(l -> l.msg.contains("close requested")).count();
    }

    @Test
    public void launcherShowsMainScreenThenThePortalRefusalClosesTheSession() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MainActivity activity = startMain();
        // Ten drawer entries and seven menu entries are in place even though the login was
        // refused.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.drawer_recycler)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.menu_recycler)).getAdapter().getItemCount());
        assertEquals("home", activity.currentFragment().fragmentTag);
        assertFalse(((TextView) activity.findViewById(R.id.txt_date)).getText().toString().isEmpty());
        assertEquals(activity.words.getAccount_expired(), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Exactly one close, from the refusal alone.
        assertEquals(1, sessionCloses());
    }
}
