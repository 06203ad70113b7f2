/*
 * Drives calls through the Telecom test helper and checks the notifications the app posts and what
 * each notification button does. Notifications are looked up by id in the shadow
 * NotificationManager; these tests read the ringing call under 4242, the ongoing call under 4243
 * and the missed call under 4244. A button press is replayed by starting
 * ss_NotificationHandlerService with the intent its PendingIntent saved and then settling telecom.
 * The effect is then read from telecom.requests, from the activity the shadow application
 * recorded, or from the shared preferences.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.ss_NotificationHandlerService;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceHelper;
import support.DialerHost;
import support.Telecom;

/** The call notifications: missed calls are posted and counted; every notification button is handled. */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationsTest {

    final Application app = RuntimeEnvironment.getApplication();
    final Telecom telecom = new Telecom();
    /**
     * These are the same preferences the app writes, so the missed-call count and the tab order
     * set by the handler can be read directly.
     */
    final SharedPreferences preferences = new PreferenceHelper(app).preferences;

    Notification posted(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** Runs the handler as the system does when the notification's button is pressed. */
    Intent press(PendingIntent button) {
        // startCommand(0, 1) hands the saved intent to onStartCommand with flags 0 and start id 1,
        // as for a single start request.
        Robolectric.buildService(ss_NotificationHandlerService.class, shadowOf(button).getSavedIntent()).create().startCommand(0, 1);
        Telecom.settle();
        // Returns the next activity the handler started, or null if it started none. Callers clear
        // the queue first when an earlier start could be read instead.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The incoming-call notification's button with the given action, as the notification built it. */
    PendingIntent incomingButton(String action) {
        Intent intent = new Intent(app, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action." + action);
        // FLAG_NO_CREATE only looks up a PendingIntent that already exists, so this returns the
        // one the notification registered for this action instead of making a new one. The request
        // code and the action must match for that lookup.
        return PendingIntent.getService(app, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }

    @Test
    public void missedCallPostsTheMissedNotificationAndCountsIt() {
        Call call = telecom.add("5551234", Call.STATE_RINGING);
        telecom.end(call, DisconnectCause.MISSED);

        // After a missed call, the ringing notification must be gone while the missed one shows
        // the number.
        assertNull(posted(4242));
        assertEquals("5551234", posted(4244).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, preferences.getInt("missed_count", 0));
        assertEquals("5551234", ((ICallApplication) app).callNotificationManager.lastCallEntry.number);
    }

    @Test
    public void anAnsweredCallShowsTheOngoingNotificationWhoseHangUpEndsIt() {
        telecom.host.addContact("Alice", "5551234", null);
        Call call = telecom.add("5551234", Call.STATE_RINGING);
        // Answering goes through the ringing panel's controller. The test then moves the call to
        // active itself, as telecom would after the answer request.
        Telecom.open(ss_ParentCallActivity.class).incomingCallController.answer();
        telecom.change(call, Call.STATE_ACTIVE);

        Notification ongoing = posted(4243);
        assertEquals("Alice", ongoing.extras.getString(Notification.EXTRA_TITLE));
        press(ongoing.actions[0].actionIntent);
        // Requests are listed in the order they were sent: the answer from the panel, then the
        // hang-up from the ongoing notification's first action.
        assertEquals("[answerCall 5551234 0, disconnectCall 5551234]", telecom.requests.toString());
        telecom.end(call, DisconnectCause.LOCAL);
        assertNull(posted(4243));
    }

    @Test
    public void notificationButtonsAnswerDeclineCallBackMessageAndDelete() {
        Call call = telecom.add("5551234", Call.STATE_RINGING);
        // Drops activities started while the call was added, so press returns the one that the
        // accept button starts.
        shadowOf(app).clearNextStartedActivities();
        Intent screen = press(incomingButton("ACCEPT_CALL"));
        assertEquals(ss_ParentCallActivity.class.getName(), screen.getComponent().getClassName());
        press(incomingButton("DECLINE_CALL"));
        // The list shows the answer from accept and then the reject from decline, in the order the
        // buttons were pressed.
        assertEquals("[answerCall 5551234 0, rejectCall 5551234 true null]", telecom.requests.toString());

        telecom.end(call, DisconnectCause.MISSED);
        // Sets up the dialer role and one SIM before the call-back button places a call through
        // TelecomManager, whose shadow then records it as the last outgoing call.
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        Notification missed = posted(4244);
        shadowOf(app).clearNextStartedActivities();
        press(missed.actions[0].actionIntent);
        assertEquals("5551234", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.getSchemeSpecificPart());
        assertEquals("sms:5551234", press(missed.actions[1].actionIntent).getDataString());
        // Dismissing the notification through its delete intent resets the missed count to 0.
        // Reading with a default of -1 makes a missing key fail the check instead of passing.
        press(missed.deleteIntent);
        assertEquals(0, preferences.getInt("missed_count", -1));
        // Tapping the notification body opens the main activity and stores a tab order of 2.
        Intent recents = press(missed.contentIntent);
        assertEquals(ss_MainActivity.class.getName(), recents.getComponent().getClassName());
        assertEquals(2, preferences.getInt("tab_order", 0));
    }

    @Test
    public void incomingCallNotificationIsOngoing() {
        telecom.add("5551234", Call.STATE_RINGING);
        // Masks FLAG_ONGOING_EVENT out of the flags; any nonzero result means the flag is set.
        assertNotEquals(0, posted(4242).flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void aSecondCallersNotificationOpensTheCallScreenWithTheSecondNumber() {
        // The first caller is rejected before the second call rings, so the full-screen intent
        // must carry the second number and not the first.
        telecom.end(telecom.add("5551234", Call.STATE_RINGING), DisconnectCause.REJECTED);
        telecom.add("5559876", Call.STATE_RINGING);
        assertEquals("5559876", shadowOf(posted(4242).fullScreenIntent).getSavedIntent().getStringExtra("incomingNumber"));
    }
}
