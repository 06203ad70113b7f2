/*
 * Exercises the theme preview screen against a local HTTP server started by ThemeCatalogue.serve,
 * which serves the catalogue's videos, pictures and thumbnails. open builds the screen with the
 * extras title, path, thumb, ext and ContactNumber, then waits until the video view has a player.
 * Tests press Set, pick a row in the latest dialog with choose, and check where the theme is
 * stored. For all contacts, the path and thumbnail go into the PreferenceHelper store under
 * videouri and videoThumb. For picked contacts, the VideoSave preferences are keyed by phone
 * number. setUp makes the app the default dialer; one test takes that role away.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import prefs.PreferenceHelper;
import support.ThemeCatalogue;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Started afresh for each test and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Root URL of the local server. The port is whichever one the server bound, so every catalogue
     * URL is built from this value.
     */
    private String base;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = ThemeCatalogue.serve();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        app = RuntimeEnvironment.getApplication();
        // The app is the phone's dialer, which setting a theme asks for first.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clears the remoteconfig.file system property so it does not outlive the test.
        System.clearProperty("remoteconfig.file");
    }

    private ss_PreviewSetActivity open(String folder, String title, String ext, String contactNumber) throws Exception {
        // Thumbnails sit in a thum/ folder beside the media. For example,
        // videos/Abstract/abstract2.mp4 has videos/Abstract/thum/abstract2.jpg.
        String thumb = base + folder + "thum/" + title + ".jpg";
        Intent intent = new Intent().putExtra("title", title).putExtra("path", base + folder + title + ext)
                .putExtra("thumb", thumb).putExtra("ext", ext).putExtra("ContactNumber", contactNumber);
        ss_PreviewSetActivity screen = Robolectric.buildActivity(ss_PreviewSetActivity.class, intent).setup().get();
        // Waiting for the player means the preview has its media and can be acted on.
        assertTrue(ThemeCatalogue.await(() -> screen.videoView.player != null));
        return screen;
    }

    private static void choose(int row) {
        // Clicks a row in the most recent dialog, which is the chooser the Set button opens.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Test
    public void downloadsAndPlaysTheVideoThenSetsItForAllContacts() throws Exception {
        // With ContactNumber "checkNum", Set opens the chooser. In the blur test a real number is
        // passed and Set applies the theme to that number directly.
        ss_PreviewSetActivity screen = open("videos/Abstract/", "abstract2", ".mp4", "checkNum");

        // The download is expected in the private "themes" directory, named by title plus
        // extension, with the same size as the served file.
        File video = new File(app.getDir("themes", Context.MODE_PRIVATE), "abstract2.mp4");
        assertEquals(video.getPath(), screen.videoView.mediaPath);
        assertEquals(new File("stubs/catalogue/videos/Abstract/abstract2.mp4").length(), video.length());
        // The mock incoming call with the default answer style.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_slide_to_answer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearbtn).getVisibility());

        screen.findViewById(R.id.btnSetForAll).performClick();
        choose(R.id.loutAllContacts);

        // Choosing all contacts is expected to store the video path and the thumbnail URL, then
        // finish the screen with RESULT_OK.
        SharedPreferences prefs = new PreferenceHelper(app).preferences;
        assertEquals(video.getPath(), prefs.getString("videouri", null));
        assertEquals(base + "videos/Abstract/thum/abstract2.jpg", prefs.getString("videoThumb", null));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void setsTheVideoForTheContactsPicked() throws Exception {
        ss_PreviewSetActivity screen = open("videos/Nature/", "nature1", ".mp4", "checkNum");
        screen.findViewById(R.id.btnSetForAll).performClick();
        choose(R.id.loutAnIndividual);

        // The individual row starts the contact list for a result. Its answer is simulated with a
        // Data_V list of numbers.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.mivevo.iosdialpad.activites.ss_ContactListActivity", picker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("Data_V", new ArrayList<>(Arrays.asList("5550001", "5550002"))));

        // Each picked number is expected as a key in VideoSave holding the downloaded video's
        // path.
        SharedPreferences videoSave = app.getSharedPreferences("VideoSave", 0);
        String video = screen.videoView.mediaPath;
        assertEquals(video, videoSave.getString("5550001", null));
        assertEquals(video, videoSave.getString("5550002", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blursAPictureAndSetsItForTheContact() throws Exception {
        ss_PreviewSetActivity screen = open("images/", "2", ".jpg", "5550003");
        assertEquals(View.VISIBLE, screen.videoView.maskView.getVisibility());

        // Blur runs before Set, so the saved file is the blurred copy with a _blur suffix: 2.jpg
        // becomes 2_blur.jpg. No chooser appears because a specific number was passed.
        screen.findViewById(R.id.btnBlur).performClick();
        screen.findViewById(R.id.btnSetForAll).performClick();

        File blurred = new File(app.getDir("themes", Context.MODE_PRIVATE), "2_blur.jpg");
        assertEquals(blurred.getPath(), app.getSharedPreferences("VideoSave", 0).getString("5550003", null));
        assertTrue(blurred.length() > 0);
        assertEquals("Image is set Successfully", ShadowToast.getTextOfLatestToast());
        // The screen is expected to finish only after a delay, so the main looper is advanced two
        // seconds before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDefaultThemePlaysTheBundledVideoAndBackReportsIt() throws Exception {
        // The title IOSDefault is expected to make the player use the bundled raw resource a5
        // rather than a downloaded file.
        ss_PreviewSetActivity screen = open("videos/Abstract/", "IOSDefault", ".mp4", "checkNum");

        assertEquals(2131820544, R.raw.a5);
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.a5),
                screen.videoView.player.getCurrentMediaItem().localConfiguration.uri);
        // Back is also expected to report RESULT_OK.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void leavingThePreviewOnAnAndroid6PhoneStopsTheFlashBlinking() throws Exception {
        // Turns on the flash preference so the preview is expected to post blinkRunnable on its
        // handler.
        new PreferenceHelper(app).editor.putBoolean("flash", true).commit();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is restored in finally; otherwise the forced value
        // would carry into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            ss_PreviewSetActivity screen = open("videos/Abstract/", "IOSDefault", ".mp4", "checkNum");
            // The blink is expected to be posted while previewing and removed when leaving with
            // back.
            assertTrue(screen.handler.hasCallbacks(screen.blinkRunnable));
            screen.onBackPressed();
            assertFalse(screen.handler.hasCallbacks(screen.blinkRunnable));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void withoutTheDialerRoleSettingAThemeAsksForItFirst() throws Exception {
        // Making another package the default dialer leaves the app without the role.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        ss_PreviewSetActivity screen = open("videos/Nature/", "nature3", ".mp4", "checkNum");
        screen.findViewById(R.id.btnSetForAll).performClick();
        choose(R.id.loutAllContacts);

        // The role request is expected to be started with request code 320. Nothing is stored and
        // the screen stays open.
        assertEquals(320, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertNull(new PreferenceHelper(app).preferences.getString("videoThumb", null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedDownloadIsDeletedAndReported() throws Exception {
        // The server is not expected to have gone.mp4, so the download fails.
        Intent intent = new Intent().putExtra("title", "gone").putExtra("path", base + "videos/Abstract/gone.mp4")
                .putExtra("thumb", base + "videos/Abstract/thum/gone.jpg").putExtra("ext", ".mp4")
                .putExtra("ContactNumber", "checkNum");
        // open is not used because no player appears; the test waits for the alert instead.
        Robolectric.buildActivity(ss_PreviewSetActivity.class, intent).setup();

        assertTrue(ThemeCatalogue.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(app.getString(R.string.please_check_your_internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The partly written file is expected to be deleted after the failure.
        assertFalse(new File(app.getDir("themes", Context.MODE_PRIVATE), "gone.mp4").exists());
    }
}
