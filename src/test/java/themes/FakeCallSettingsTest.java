/*
 * Drives the fake-call settings screen under Robolectric and checks what it writes to the shared
 * preferences and to the app's files directory. Each test first calls open, which clicks one
 * option row. It then plays each screen the settings start for a result, such as the gallery,
 * cropper, favourites or music picker, and feeds that screen's answer back through answer or
 * receiveResult. lastStarted only peeks at the pending request, so the settings' own request stays
 * queued for answer to consume later. Assertions read PREF_FC_NAME, PREF_FC_NUMBER, PREF_FC_IMAGE
 * and PREF_FC_RINGTONE and the files those keys point to.
 */
package themes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FakeCallSettingActivity;
import com.mivevo.iosdialpad.activites.ss_MusicPickerActivity;
import com.mivevo.iosdialpad.customGallery.ss_ImagesSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import prefs.PreferenceHelper;
import support.PhoneImages;
import support.ThemeCatalogue;

@RunWith(RobolectricTestRunner.class)
public class FakeCallSettingsTest {
    /**
     * The store the screen saves into, reached through PreferenceHelper so that assertions read
     * the same preferences the screen writes.
     */
    private SharedPreferences prefs;
    /**
     * The application's private files directory, where the saved photo and the ringtone copies are
     * expected.
     */
    private File files;

    @Before
    public void setUp() {
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences;
        files = RuntimeEnvironment.getApplication().getFilesDir();
    }

    /**
     * setup() takes the activity through create, start and resume before the click. The click then
     * opens that option's panel, for example R.id.loutCallerInfo for the caller details.
     */
    private ss_FakeCallSettingActivity open(int option) {
        ss_FakeCallSettingActivity screen = Robolectric.buildActivity(ss_FakeCallSettingActivity.class).setup().get();
        screen.findViewById(option).performClick();
        return screen;
    }

    /** The next screen the settings started for a result, run to its answer, which is handed back. */
    private Activity answer(ss_FakeCallSettingActivity screen, Activity next) {
        // Removes the oldest pending request, so calls to answer must follow the order in which
        // the settings started their screens.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Hands the next screen's result code and intent back to the settings, matched to the
        // original request through its intent.
        shadowOf(screen).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    private static Intent lastStarted(Activity screen) {
        // A peek leaves the request queued. The next screen can therefore be built from this
        // intent first, and answer still finds the request afterwards.
        ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
        return started.intent;
    }

    @Test
    public void savesTheCallersNameNumberAndACroppedPhotoFromTheGallery() throws Exception {
        // Registers one picture with id 1 in the "Camera" folder and grants storage read
        // permission so the gallery can list it.
        PhoneImages.install().add(1, new File("stubs/catalogue/images/1.jpg"), "Camera");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ss_FakeCallSettingActivity screen = open(R.id.loutCallerInfo);
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Mom");
        ((EditText) screen.findViewById(R.id.edt_number)).setText("5550100");

        // The edit icon starts the image picker for a result. Its intent is reused to build the
        // gallery, so the gallery sees the same extras the settings sent.
        screen.findViewById(R.id.iv_edit).performClick();
        Intent picker = lastStarted(screen);
        ss_ImagesSelectorActivity gallery = Robolectric.buildActivity(ss_ImagesSelectorActivity.class, picker).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.image_recycerview);
        // The adapter fills asynchronously, so the test polls with ThemeCatalogue.await until it
        // holds the one installed picture.
        assertTrue(ThemeCatalogue.await(() -> grid.getAdapter().getItemCount() == 1));
        // A RecyclerView creates no child views until it is measured and laid out, so the grid is
        // given a size before its first child is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        grid.getChildAt(0).performClick();
        // Answers the gallery first, after which the settings start the cropper.
        // ThemeCatalogue.crop runs the cropper on that pending intent and its result is fed back
        // in turn. The delete button is expected to show only once a cropped photo is set.
        answer(screen, gallery);
        answer(screen, ThemeCatalogue.crop(lastStarted(screen)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete).getVisibility());

        // Saving is expected to store the typed name and number and to copy the cropped photo to
        // fake_call_image.jpg, with that path under PREF_FC_IMAGE.
        screen.findViewById(R.id.ss_text_save).performClick();
        assertEquals("Mom", prefs.getString("PREF_FC_NAME", null));
        assertEquals("5550100", prefs.getString("PREF_FC_NUMBER", null));
        File photo = new File(files, "fake_call_image.jpg");
        assertEquals(photo.getPath(), prefs.getString("PREF_FC_IMAGE", null));
        assertTrue(photo.length() > 0);
        // After saving, the screen is expected back on its option list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutOption).getVisibility());
    }

    @Test
    public void removesThePhotoAndTakesAFavouriteContactsDetails() {
        // Seeds a stored photo so the screen opens with the delete button showing. commit writes
        // synchronously, so the value is in place before the activity reads it.
        prefs.edit().putString("PREF_FC_IMAGE", new File("stubs/catalogue/images/2.jpg").getAbsolutePath()).commit();
        ss_FakeCallSettingActivity screen = open(R.id.loutCallerInfo);
        // The null PREF_FC_IMAGE checked after saving shows the removal is persisted, not only
        // hidden.
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.btn_delete).getVisibility());

        // The favourites screen is not run. Its answer is simulated with the name and number
        // extras the settings read.
        screen.findViewById(R.id.loutChooseContact).performClick();
        ShadowActivity.IntentForResult favourites = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.mivevo.iosdialpad.activites.ss_FavActivity", favourites.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(favourites.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Dad").putExtra("number", "5550199"));
        assertEquals("Dad", ((EditText) screen.findViewById(R.id.edt_name)).getText().toString());

        screen.findViewById(R.id.ss_text_save).performClick();
        assertEquals("Dad", prefs.getString("PREF_FC_NAME", null));
        assertEquals("5550199", prefs.getString("PREF_FC_NUMBER", null));
        assertNull(prefs.getString("PREF_FC_IMAGE", null));
    }

    @Test
    public void choosesTheDefaultOrACustomRingtone() throws Exception {
        // Opening the ringtone option is expected to copy the bundled raw ringtone into
        // fake_def_ring_tone.mp3 and store that path, so the copy is compared byte for byte with
        // the resource.
        ss_FakeCallSettingActivity screen = open(R.id.loutSetRingTone);
        File ringtone = new File(files, "fake_def_ring_tone.mp3");
        assertEquals(ringtone.getPath(), prefs.getString("PREF_FC_RINGTONE", null));
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/incoming_call_ringtone.mp3").toPath()), Files.readAllBytes(ringtone.toPath()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_default).getVisibility());

        screen.findViewById(R.id.loutCustom).performClick();
        // The music picker itself starts an ACTION_GET_CONTENT pick. The test answers it with a
        // content URI whose stream is registered on the shadow resolver, then passes the picker's
        // own result back to the settings.
        Activity music = Robolectric.buildActivity(ss_MusicPickerActivity.class, lastStarted(screen)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(music).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        shadowOf(music.getContentResolver()).registerInputStream(song, new ByteArrayInputStream("a song".getBytes()));
        shadowOf(music).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(song));
        answer(screen, music);

        // The picked stream's bytes are expected in fake_custom_ring_tone, which has no extension.
        // The custom tick is expected to replace the default one.
        File custom = new File(files, "fake_custom_ring_tone");
        assertEquals(custom.getPath(), prefs.getString("PREF_FC_RINGTONE", null));
        assertEquals("a song", new String(Files.readAllBytes(custom.toPath())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_custom).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_default).getVisibility());

        // Choosing the default again is expected to restore the stored path to the default copy.
        screen.findViewById(R.id.loutDefault).performClick();
        assertEquals(ringtone.getPath(), prefs.getString("PREF_FC_RINGTONE", null));
    }

    @Test
    public void schedulesAFakeCall() {
        ss_FakeCallSettingActivity screen = open(R.id.loutSetSchedule);
        ViewGroup rows = screen.findViewById(R.id.scheduleLout);
        assertEquals(6, rows.getChildCount());
        // Read before the click so the alarm time can be compared with it. The 5000 ms tolerance
        // absorbs the time between this line and the scheduling.
        long now = System.currentTimeMillis();
        // The third row is expected to set an RTC_WAKEUP alarm 60000 ms (one minute) after now,
        // give or take 5000 ms.
        rows.getChildAt(2).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(screen.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
        // The alarm's PendingIntent is expected to target the fake-call broadcast receiver and
        // carry isFakeCall set to true.
        Intent call = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.mivevo.CallerId.service.notification.ss_FakeCallBroadcastReceiver", call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isFakeCall", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutOption).getVisibility());
    }
}
