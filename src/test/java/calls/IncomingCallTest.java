/*
 * Rings a call through the Telecom helper and checks the ringing side of ss_ParentCallActivity:
 * vibration, the ringing notification read as 4242, the incoming panel, and the caller's name and
 * number from a contact added beforehand. Answer and decline are triggered on the panel's
 * controller and checked as entries in telecom.requests. The tests then check how the screen
 * reacts when the call is answered or telecom ends it. Other tests cover a themed button layout
 * set through preferences, a call placed on a SIM account, and a destroyed screen that must ignore
 * a later ringing call.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;
import android.view.View;

import com.mivevo.CallerId.main.ss_ParentCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;

import prefs.PreferenceHelper;
import support.DialerHost;
import support.Telecom;

/** A ringing call: the service rings and opens the ringing panel; answer and decline reach telecom. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    final Context app = RuntimeEnvironment.getApplication();

    /**
     * The contact is added before the call and the screen opens last, so the lookup finds the name
     * when the screen first shows the caller.
     */
    ss_ParentCallActivity ring(Telecom telecom) {
        telecom.host.addContact("Alice", "5551234", null);
        telecom.add("5551234", Call.STATE_RINGING);
        return Telecom.open(ss_ParentCallActivity.class);
    }

    @Test
    public void incomingCallRingsAndShowsTheRingingPanelWithNameAndNumber() {
        ss_ParentCallActivity screen = ring(new Telecom());

        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4242));
        assertEquals(View.VISIBLE, screen.incomingCallController.incomingLayout.getVisibility());
        assertEquals(View.GONE, screen.audioRouteHelper.outgoingLayout.getVisibility());
        assertEquals("Alice", screen.contactNameText.getText().toString());
        assertEquals("5551234", screen.contactNumberText.getText().toString());
        // Until the call is answered, the timer view shows the ringing string instead of a
        // duration.
        assertEquals(app.getString(com.contacts.dialpad.callerid.phonebook.R.string.ringing), screen.callTimer.getText().toString());
    }

    @Test
    public void slidingToAnswerAnswersAndShowsTheCallControls() {
        Telecom telecom = new Telecom();
        ss_ParentCallActivity screen = ring(telecom);

        // Calling the listener directly stands in for a finished slide gesture.
        screen.incomingCallController.slideToAnswer.getOnSlideCompleteListener().onSlideComplete(screen.incomingCallController.slideToAnswer);

        assertEquals("answerCall 5551234 0", telecom.requests.get(0));
        // Answering swaps the incoming panel for the call controls, stops the vibration and
        // cancels the ringing notification.
        assertEquals(View.GONE, screen.incomingCallController.incomingLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.audioRouteHelper.outgoingLayout.getVisibility());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4242));
    }

    @Test
    public void themedDeclineButtonRejectsAndTheScreenClosesWhenTelecomDropsTheCall() {
        // The two image paths and AnswerLeft are committed before Telecom opens the screen, so the
        // screen reads them when it builds the themed buttons.
        new PreferenceHelper(app).editor.putString("CallGreen", "file:///android_asset/call/c1/0.png")
                .putString("CallRed", "file:///android_asset/call/c1/1.png").putBoolean("AnswerLeft", false).commit();
        Telecom telecom = new Telecom();
        Call call = telecom.add("5551234", Call.STATE_RINGING);
        ss_ParentCallActivity screen = Telecom.open(ss_ParentCallActivity.class);

        // With AnswerLeft off the answer button is on the right, so the left one declines.
        screen.incomingCallController.acceptImage.performClick();
        assertEquals("rejectCall 5551234 false null", telecom.requests.get(0));

        telecom.end(call, DisconnectCause.REJECTED);
        // The screen closes only after telecom reports the call as ended, not when the reject is
        // sent.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCallOnASimWithoutAnIconShowsTheCaller() {
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        Telecom telecom = new Telecom();
        telecom.host.addContact("Alice", "5551234", null);
        Call call = telecom.add("5551234", Call.STATE_RINGING);
        // Rebuilds the call's details from its current ones and changes only the account handle,
        // to the first call-capable account, which is the single SIM set up above.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder(call.getDetails())
                .setAccountHandle(app.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts().get(0)).build());
        ss_ParentCallActivity screen = Telecom.open(ss_ParentCallActivity.class);

        assertEquals("Alice", screen.contactNameText.getText().toString());
        assertEquals("5551234", screen.contactNumberText.getText().toString());
    }

    @Test
    public void aClosedCallScreenDoesNotTakeUpTheNextCall() {
        Telecom telecom = new Telecom();
        Call call = telecom.add("5551234", Call.STATE_ACTIVE);
        // The activity is built from the intent the app itself started for the active call, so it
        // receives what a real launch would.
        ActivityController<ss_ParentCallActivity> closed = Robolectric.buildActivity(ss_ParentCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The pause and resume followed by settling put the screen through a normal background and
        // foreground cycle before the call ends.
        closed.pause().resume();
        Telecom.settle();
        telecom.end(call, DisconnectCause.LOCAL);
        closed.pause().stop().destroy();

        telecom.add("5559876", Call.STATE_RINGING);
        // The next ringing call must leave this destroyed instance's incoming panel hidden.
        assertEquals(View.GONE, closed.get().incomingCallController.incomingLayout.getVisibility());
    }
}
