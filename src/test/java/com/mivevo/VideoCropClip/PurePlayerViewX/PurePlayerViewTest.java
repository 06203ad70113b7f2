/*
 * Puts ss_PurePlayerView into a 100 by 100 layout inside a bare activity and checks how it handles
 * a video file, a raw resource, a still image and release. The video checks read the view's
 * ExoPlayer: the current media item's URI, the playback state and the repeat mode. The image check
 * writes a JPEG that is black on the left half and white on the right, then reads pixels from the
 * mask view once Glide has loaded it, sharp and then blurred.
 */
package com.mivevo.VideoCropClip.PurePlayerViewX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurePlayerViewTest {
    private Activity activity;
    private ss_PurePlayerView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ss_PurePlayerView(activity, null);
        // The 100 by 100 size matches the 100-pixel width that shownBitmap waits for.
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
    }

    @Test
    public void playsAVideoFileLooping() throws Exception {
        File file = new File(activity.getFilesDir(), "theme.mp4");
        // An empty file is enough because the test checks only the item and state handed to the
        // player, not decoding.
        new FileOutputStream(file).close();
        view.setLooping(true);
        view.playVideo(file.getPath(), false);

        assertEquals(Uri.fromFile(file), view.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(Player.STATE_BUFFERING, view.player.getPlaybackState());
        assertEquals(Player.REPEAT_MODE_ONE, view.player.getRepeatMode());
        assertEquals(View.VISIBLE, view.playerView.getVisibility());
    }

    @Test
    public void playsARawResourceVideoAsAsked() {
        view.setLooping(false);
        // The view is given an android.resource URI. The player's item must hold the raw-resource
        // URI built from the same resource id.
        view.playResource("android.resource://" + activity.getPackageName() + "/" + R.raw.pure_player_sample, activity);

        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.pure_player_sample),
                view.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(Player.STATE_BUFFERING, view.player.getPlaybackState());
        assertEquals(Player.REPEAT_MODE_OFF, view.player.getRepeatMode());
    }

    @Test
    public void showsAnImageSharpOrBlurred() throws Exception {
        // Left half black, right half white: the blur greys the black side near the edge.
        BufferedImage picture = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // Columns 50 to 99 become white and columns 0 to 49 stay black.
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) picture.setRGB(x, y, 0xffffff);
        File file = new File(activity.getFilesDir(), "theme.jpg");
        ImageIO.write(picture, "jpg", file);

        view.playVideo(file.getPath(), false);
        assertEquals(View.GONE, view.playerView.getVisibility());
        assertEquals(View.VISIBLE, view.maskView.getVisibility());
        // Pixel (40, 50) lies 10 columns left of the edge, on the black half, so a sharp load
        // keeps its red channel below 10.
        assertTrue(Color.red(shownBitmap().getPixel(40, 50)) < 10);

        // Clearing the drawable makes shownBitmap wait for the new blurred load instead of
        // returning the sharp bitmap already shown.
        view.maskView.setImageDrawable(null);
        view.loadImage(true, activity);
        // The blur spreads white across the edge, lifting red at column 40 above 40.
        assertTrue(Color.red(shownBitmap().getPixel(40, 50)) > 40);
    }

    @Test
    public void stopsPlayback() throws Exception {
        File file = new File(activity.getFilesDir(), "theme.mp4");
        new FileOutputStream(file).close();
        view.playVideo(file.getPath(), false);
        SimpleExoPlayer player = view.player;

        view.release(true);

        // release drops the view's player reference. The saved reference shows that the player
        // itself went back to idle.
        assertNull(view.player);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    // Waits for Glide to put the full-size picture into the mask view.
    private Bitmap shownBitmap() throws InterruptedException {
        // Tries up to 500 rounds of 10 ms each, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.maskView.getDrawable();
            // Only a bitmap 100 pixels wide is accepted, so a drawable of any other size is not
            // mistaken for the loaded picture.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 100) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no picture shown");
    }
}
