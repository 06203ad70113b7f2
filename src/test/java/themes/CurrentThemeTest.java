/*
 * Covers the current-theme panel of the wallpaper screen. setUp serves the theme catalogue, stores
 * a video path for number 5550001 under VideoSave, builds the screen and waits for its photo
 * adapter. It then opens the panel and taps that contact, capturing the preview intent it starts.
 * tap runs the preview on that intent, presses a button and hands the preview's result back to the
 * wallpaper screen. Remove must clear the stored theme and empty the list, while change must point
 * the screen and both adapters at the contact and hide the panel.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_IndividualPreviewActivity;
import com.mivevo.iosdialpad.activites.ss_WallpaperActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.ThemeCatalogue;

@RunWith(RobolectricTestRunner.class)
public class CurrentThemeTest {
    private HttpServer server;
    private SharedPreferences videoSave;
    private ss_WallpaperActivity screen;
    /**
     * The preview request captured in setUp; each tap rebuilds the preview from its intent.
     */
    private ShadowActivity.IntentForResult individual;

    @Before
    public void setUp() throws Exception {
        server = ThemeCatalogue.serve();
        // Mode 0 is MODE_PRIVATE; the stored path is the one the panel must hand to the preview.
        videoSave = RuntimeEnvironment.getApplication().getSharedPreferences("VideoSave", 0);
        videoSave.edit().putString("5550001", "/data/themes/nature1.mp4").commit();
        screen = Robolectric.buildActivity(ss_WallpaperActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // await gives up after about 10 s, and a null adapter then fails this assertion.
        assertTrue(ThemeCatalogue.await(() -> screen.photoAdapter != null));

        // The current-theme panel lists the contact with its own theme; a tap opens that theme's preview.
        screen.findViewById(R.id.loutMine).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loutMineLayout).getVisibility());
        RecyclerView contacts = screen.findViewById(R.id.rcyCurrentCont);
        contacts.measure(0, 0);
        // Laying out at fixed bounds creates the row views so the first contact's row can be
        // clicked.
        contacts.layout(0, 0, 1080, 1000);
        contacts.getChildAt(0).findViewById(R.id.relMainView).performClick();
        individual = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ss_IndividualPreviewActivity.class.getName(), individual.intent.getComponent().getClassName());
        assertEquals("/data/themes/nature1.mp4", individual.intent.getStringExtra("VideoPath"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps this test's temporary remote config from reaching later
        // tests.
        System.clearProperty("remoteconfig.file");
    }

    private Activity tap(int button) {
        Activity preview = Robolectric.buildActivity(ss_IndividualPreviewActivity.class, individual.intent).setup().get();
        preview.findViewById(button).performClick();
        assertTrue(preview.isFinishing());
        // Passes the preview's own result code and data back, as the system does once the preview
        // finishes.
        shadowOf(screen).receiveResult(individual.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        return preview;
    }

    @Test
    public void removingAContactsThemeClearsIt() {
        tap(R.id.btnRemove);

        assertFalse(videoSave.contains("5550001"));
        // The only listed contact was the one removed, so the list is empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rcyCurrentCont)).getAdapter().getItemCount());
    }

    @Test
    public void changingAContactsThemeSetsTheNextOneForThatContact() {
        tap(R.id.btnChange);

        assertEquals("5550001", screen.contactNumber);
        assertEquals("5550001", screen.photoAdapter.contactNumber);
        assertEquals("5550001", screen.wallpaperAdapter.contactNumber);
        // The panel is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loutMineLayout).getVisibility());
    }
}
