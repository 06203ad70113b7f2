package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Telecom;

/** The in-call screen's buttons on an active call reach telecom and the call audio. */
@RunWith(RobolectricTestRunner.class)
public class InCallControlsTest {

    final Telecom telecom = new Telecom();
    final Call call = telecom.add("5551234", Call.STATE_ACTIVE);
    final ss_ParentCallActivity screen = Telecom.open(ss_ParentCallActivity.class);

    void click(int id) {
        screen.findViewById(id).performClick();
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
        telecom.change(call, Call.STATE_HOLDING);
        click(R.id.ss_loutHold);
        assertEquals("[holdCall 5551234, unholdCall 5551234]", telecom.requests.toString());
    }

    @Test
    public void keypadSendsTheToneAndShowsTheDigit() {
        click(R.id.ss_loutKeypad);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_dialerView).getVisibility());
        click(R.id.ss_loutNum5);
        assertEquals("[playDtmfTone 5551234 5, stopDtmfTone 5551234]", telecom.requests.toString());
        assertEquals("5", screen.audioRouteHelper.callInfoView.keypadDialText.getText().toString());
    }

    @Test
    public void withASecondCallMergeConferencesAndSwapUnholds() {
        telecom.change(call, Call.STATE_HOLDING);
        telecom.add("5559876", Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_loutMerge).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ss_loutHold).getVisibility());

        click(R.id.ss_loutMerge);
        click(R.id.ss_loutSwap);
        assertEquals("[conference 5559876 5551234, unholdCall 5551234]", telecom.requests.toString());
    }
}
