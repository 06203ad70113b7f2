/*
 * Opens ss_ParentCallActivity on one active call, clicks its buttons by view id and checks the
 * result at the telecom level. Call actions show up as entries in telecom.requests, and mute and
 * speaker show up in the in-call service's CallAudioState. Some tests add a second call or rewrite
 * call details after the screen opens, to reach the merge, swap, conference and withheld-number
 * branches. setDetails does that rewriting through a Robolectric shadow and reflection.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.View;
import android.view.ViewGroup;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import support.Telecom;

/** The in-call screen's buttons on an active call reach telecom and the call audio. */
@RunWith(RobolectricTestRunner.class)
public class InCallControlsTest {

    final Telecom telecom = new Telecom();
    final Call call = telecom.add("5551234", Call.STATE_ACTIVE);
    /**
     * Field initialisers run top to bottom for each test instance, so the active call already
     * exists when the screen opens.
     */
    final ss_ParentCallActivity screen = Telecom.open(ss_ParentCallActivity.class);

    void click(int id) {
        screen.findViewById(id).performClick();
        // Settling after each click lets work the click posted run before any assertion reads
        // telecom or the views.
        Telecom.settle();
    }

    @Test
    public void endButtonHangsUp() {
        click(R.id.ss_loutDecline);
        assertEquals("disconnectCall 5551234", telecom.requests.get(0));
    }

    @Test
    public void muteButtonMutesTheCall() {
        click(R.id.ss_loutMute);
        // Mute is checked in the audio state that the in-call service reports, not in how the
        // button looks.
        assertTrue(telecom.service.getCallAudioState().isMuted());
    }

    @Test
    public void speakerButtonRoutesTheCallToTheSpeaker() {
        click(R.id.ss_loutSpeaker);
        assertEquals(CallAudioState.ROUTE_SPEAKER, telecom.service.getCallAudioState().getRoute());
    }

    @Test
    public void holdButtonHoldsAndUnholds() {
        click(R.id.ss_loutHold);
        // The test moves the call to holding itself, so the second click sees a held call and must
        // ask for unhold rather than hold again.
        telecom.change(call, Call.STATE_HOLDING);
        click(R.id.ss_loutHold);
        assertEquals("[holdCall 5551234, unholdCall 5551234]", telecom.requests.toString());
    }

    @Test
    public void keypadSendsTheToneAndShowsTheDigit() {
        click(R.id.ss_loutKeypad);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_dialerView).getVisibility());
        click(R.id.ss_loutNum5);
        // One digit press both plays its tone and stops it, then adds the digit to the keypad's
        // text.
        assertEquals("[playDtmfTone 5551234 5, stopDtmfTone 5551234]", telecom.requests.toString());
        assertEquals("5", screen.audioRouteHelper.keypadPanel.keypadDialText.getText().toString());
    }

    @Test
    public void withASecondCallMergeConferencesAndSwapUnholds() {
        telecom.change(call, Call.STATE_HOLDING);
        telecom.add("5559876", Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_loutMerge).getVisibility());
        // With one held call and one active call, the merge button replaces the hold button.
        assertEquals(View.GONE, screen.findViewById(R.id.ss_loutHold).getVisibility());

        click(R.id.ss_loutMerge);
        click(R.id.ss_loutSwap);
        // Merge conferences the new active call with the held one. Swap then asks to unhold the
        // held call.
        assertEquals("[conference 5559876 5551234, unholdCall 5551234]", telecom.requests.toString());
    }

    /** Telecom reports the call as a conference of the given participants, or as a number it withholds (no handle). */
    static void setDetails(Call call, boolean conference, Uri handle, Call... participants) {
        // The rebuilt details keep the call's current state. PROPERTY_CONFERENCE is set only when
        // conference is true, and a null handle stands for a withheld number.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(handle).setState(call.getState())
                .setCallProperties(conference ? Call.Details.PROPERTY_CONFERENCE : 0).build());
        // Participants are appended straight into the call's private mChildren list by reflection,
        // and mChildrenCached is set to true with them.
        List<Call> children = ReflectionHelpers.getField(call, "mChildren");
        for (Call participant : participants) children.add(participant);
        ReflectionHelpers.setField(call, "mChildrenCached", true);
    }

    @Test
    public void conferenceButtonTappedBeforeTheConferenceStillOpensItsDialogLater() {
        // The first tap comes while the call is not yet a conference. The second tap, after the
        // details change, must still open the dialog.
        click(R.id.ss_btnConferenceInfo);
        setDetails(call, true, call.getDetails().getHandle());
        click(R.id.ss_btnConferenceInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void conferenceDialogListsAParticipantWithAWithheldNumber() {
        Call hidden = telecom.add("5559876", Call.STATE_ACTIVE);
        setDetails(hidden, false, null);
        setDetails(call, true, call.getDetails().getHandle(), hidden);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Swaps in a default handler that collects any exception thrown while the dialog is built.
        // The finally block restores the earlier handler even if the click throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(R.id.ss_btnConferenceInfo);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // The dialog must list exactly one row, for the participant with no handle, and nothing
        // may have crashed.
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lout_conference_call)).getChildCount());
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void videoButtonOnACallWithAWithheldNumberOffersNothing() {
        setDetails(call, false, null);
        click(R.id.ss_loutVideoCall);
        // Passes when no dialog exists or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
