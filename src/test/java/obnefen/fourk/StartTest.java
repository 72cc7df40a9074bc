package obnefen.fourk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import obnefen.fourk.app.MyApp;
import obnefen.fourk.pages.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        assertEquals(10, drawer.getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.menu_recycler)).getAdapter().getItemCount());
        assertEquals("home", activity.currentFragment().fragmentTag);
        assertFalse(((TextView) activity.findViewById(R.id.txt_date)).getText().toString().isEmpty());
    }
}
