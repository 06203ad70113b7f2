/*
 * Fires the fake-call and reminder broadcast receivers directly, as their alarms would, and
 * follows what they post to the screen or service it opens. The fake call is read back as
 * notification 4241, and its saved full-screen intent is used to build ss_FakeCallActivity. The
 * reminder is read back as 4245, and its message action is run through
 * ss_NotificationHandlerService. Preferences committed through PreferenceHelper before a receiver
 * or activity runs set the caller's name and the screen's background.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_FakeCallActivity;
import com.mivevo.CallerId.main.ss_NotificationHandlerService;
import com.mivevo.CallerId.service.notification.ss_FakeCallBroadcastReceiver;
import com.mivevo.CallerId.service.notification.ss_ReminderBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceHelper;
import support.Telecom;

/** The fake call and the call reminder, both started by an alarm's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void fakeCallAlarmPostsTheCallWhoseScreenAnswersAndEnds() {
        // commit() writes synchronously, so the name is stored before onReceive runs.
        new PreferenceHelper(app).editor.putString("PREF_FC_NAME", "Bob").commit();
        new ss_FakeCallBroadcastReceiver().onReceive(app, new Intent().putExtra("isFakeCall", true));
        Notification notification = shadowOf(notifications).getNotification(4241);
        // Building the activity from the notification's own full-screen intent gives it the same
        // extras the system would deliver.
        Intent fullScreen = shadowOf(notification.fullScreenIntent).getSavedIntent();

        ss_FakeCallActivity screen = Robolectric.buildActivity(ss_FakeCallActivity.class, fullScreen).setup().get();
        assertEquals("Bob", screen.contactNameView.getText().toString());
        assertEquals(View.VISIBLE, screen.incomingCallController.incomingLayout.getVisibility());
        // Calling the listener directly stands in for a completed slide gesture. Afterwards the
        // call buttons show and the fake-call notification is cancelled.
        screen.incomingCallController.slideToAnswer.getOnSlideCompleteListener().onSlideComplete(screen.incomingCallController.slideToAnswer);
        assertEquals(View.VISIBLE, screen.callButtons.outgoingLayout.getVisibility());
        assertNull(shadowOf(notifications).getNotification(4241));

        screen.findViewById(R.id.ss_loutDecline).performClick();
        // The decline button ends the fake call by finishing the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reminderAlarmPostsTheReminderWhoseMessageButtonTextsTheCaller() {
        // Only constructing Telecom matters here; the instance is never kept or used.
        new Telecom();
        new ss_ReminderBroadcastReceiver().onReceive(app, new Intent().putExtra("reminderNumber", "5551234"));
        Notification reminder = shadowOf(notifications).getNotification(4245);
        assertEquals("CALL", reminder.actions[0].title.toString());
        assertEquals("MESSAGE", reminder.actions[1].title.toString());

        // Runs the handler with the message action's saved intent, which must open an sms: URI for
        // the reminder's number and cancel the reminder.
        Robolectric.buildService(ss_NotificationHandlerService.class, shadowOf(reminder.actions[1].actionIntent).getSavedIntent()).create().startCommand(0, 1);
        assertEquals("sms:5551234", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(notifications).getNotification(4245));
    }

    @Test
    public void fakeCallNotificationIsOngoing() {
        new ss_FakeCallBroadcastReceiver().onReceive(app, new Intent().putExtra("isFakeCall", true));
        assertNotEquals(0, shadowOf(notifications).getNotification(4241).flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void aStillImageBackgroundHidesTheVideo() {
        // Turns the background on and points it at a .jpg path; after setup the video player must
        // be hidden.
        new PreferenceHelper(app).editor.putBoolean("alvideo", true).putString("videouri", app.getFilesDir() + "/sky.jpg").commit();
        ss_FakeCallActivity screen = Robolectric.buildActivity(ss_FakeCallActivity.class).setup().get();
        // Idles the main looper so that work the activity posted during setup has run before the
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.videoPlayer.getVisibility());
    }
}
