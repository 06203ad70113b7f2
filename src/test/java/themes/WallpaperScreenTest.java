/*
 * Checks the wallpaper screen against the catalogue that ThemeCatalogue serves locally, covering
 * its lists, its photo tab and its offline dialog. It also follows a phone gallery photo through
 * the cropper to the preview screen. Online tests build the screen, then broadcast
 * CONNECTIVITY_ACTION and wait for the lists to fill. Offline tests clear the active network's
 * capabilities before the screen is built.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import support.PhoneImages;
import support.ThemeCatalogue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown.
        server = ThemeCatalogue.serve();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void showsTheCatalogueFromTheServerAndSwitchesToPhotos() throws Exception {
        ss_WallpaperActivity screen = Robolectric.buildActivity(ss_WallpaperActivity.class).setup().get();
        // Sent after setup so the receiver the screen registers can see it; the test then waits
        // for the trending adapter.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView trending = screen.findViewById(R.id.rcvtrend);

        assertTrue(ThemeCatalogue.await(() -> trending.getAdapter() != null));
        // Four videos of each of the two categories, each group under its header.
        assertEquals(10, trending.getAdapter().getItemCount());
        // One entry per video category, two in all.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rcvVideoCategory)).getAdapter().getItemCount());
        // The gallery tile, then the server's three pictures.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.rv_photoList)).getAdapter().getItemCount());
        // Sized so child views exist. The first child is expected to be the Abstract header.
        trending.measure(0, 0);
        trending.layout(0, 0, 1080, 4000);
        assertEquals("Abstract", ((TextView) trending.getChildAt(0).findViewById(R.id.tvItem)).getText().toString());

        ((ViewGroup) screen.findViewById(R.id.buttonGroup_type)).getChildAt(1).performClick();
        // The tab switch completes on the main looper, so it is advanced one second before
        // visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_photo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_video).getVisibility());
    }

    @Test
    public void offlineItShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network make the app see no connection, so building the
        // screen is expected to show the "No internet connection" alert.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        Robolectric.buildActivity(ss_WallpaperActivity.class).setup();

        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineAtFirstStartAPhotoFromThePhonesGalleryStillGoesToTheCropper() {
        PhoneImages.install().add(2, new File("stubs/catalogue/images/2.jpg"), "Camera");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        ss_WallpaperActivity screen = Robolectric.buildActivity(ss_WallpaperActivity.class).setup().get();
        // Offline the catalogue never loads, yet the select-image tile still starts a pick.
        screen.findViewById(R.id.txtSelectImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();

        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Answering the pick with picture 2's URI is still expected to start the cropper with
        // request code 203.
        assertEquals(203, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aPhotoFromThePhonesGalleryIsCroppedAndOpensThePreview() throws Exception {
        PhoneImages.install().add(2, new File("stubs/catalogue/images/2.jpg"), "Camera");
        ss_WallpaperActivity screen = Robolectric.buildActivity(ss_WallpaperActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for the wallpaper adapter, meaning the catalogue has loaded, before the select
        // tile is used.
        assertTrue(ThemeCatalogue.await(() -> screen.wallpaperAdapter != null));
        screen.findViewById(R.id.txtSelectImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult cropping = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(203, cropping.requestCode);
        // ThemeCatalogue.crop runs the cropper on the pending request, and its result is passed
        // back unchanged.
        Activity cropper = ThemeCatalogue.crop(cropping.intent);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(screen).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The preview is expected to start as a plain activity, not for a result, carrying the
        // cropped file's path.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ss_PreviewSetActivity.class.getName(), preview.getComponent().getClassName());
        File cropped = new File(preview.getStringExtra("path"));
        assertTrue(cropped.length() > 0);
        // The title is expected to be the cropped file's name without .jpg, with ext ".jpg". The
        // wallpaper screen then finishes.
        assertEquals(cropped.getName(), preview.getStringExtra("title") + ".jpg");
        assertEquals(".jpg", preview.getStringExtra("ext"));
        assertTrue(screen.isFinishing());
    }
}
