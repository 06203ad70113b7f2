/*
 * The constructor fixes who is calling and starts the text-to-speech engine; the engine calls
 * onInit once it is ready, and onInit checks the ringer mode and the announce settings before
 * queueing the announcement. A real call reads the number from
 * CallNotificationManager.currentCall, so that call must be set before construction.
 */
package announcer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.mivevo.CallerId.service.ss_CallService;

import app.callnotification.CallNotificationManager;
import app.phone.CallUtils;
import prefs.PreferenceHelper;

/**
 * Speaks who is calling, with the settings ss_CallAnnouncerActivity saves: the caller's name when
 * "speak_name" is on, an unknown number when "speak_unknown" is on, "speak_count" times.
 */
public class CallAnnouncer implements TextToSpeech.OnInitListener {

    public final Context context;
    public final SharedPreferences preferences;
    public final String name;
    public final String number;
    public final TextToSpeech engine;

    /** A fake call announces the saved fake caller; a real one the call being notified. */
    public CallAnnouncer(Context context, PreferenceHelper preferenceHelper, boolean fakeCall) {
        this.context = context;
        this.preferences = preferenceHelper.preferences;
        if (fakeCall) {
            name = preferences.getString("PREF_FC_NAME", "XYZ");
            number = preferences.getString("PREF_FC_NUMBER", "0123456789");
        } else {
            number = ss_CallService.numberOf(CallNotificationManager.currentCall.call);
            // onInit treats a null name as an unknown caller and may then speak the number
            // instead.
            name = CallUtils.findContactNameByNumber(context, number);
        }
        // Passing this as the listener means speak is only called from onInit, after the engine
        // has finished starting.
        engine = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        // Nothing is spoken when the engine failed, or when the ringer is silent or on vibrate and
        // the matching setting is off; normal ringer mode always passes this check.
        if (status != TextToSpeech.SUCCESS
                || ringerMode == AudioManager.RINGER_MODE_SILENT && !preferences.getBoolean("speak_in_silent", false)
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE && !preferences.getBoolean("speak_in_vibrate", false)) {
            return;
        }
        // A known caller is spoken by name only with speak_name on, an unknown one by number only
        // with speak_unknown on; otherwise caller stays null.
        String caller = name != null ? (preferences.getBoolean("speak_name", false) ? name : null)
                : (preferences.getBoolean("speak_unknown", false) ? number : null);
        if (caller == null) return;
        engine.setSpeechRate(preferences.getFloat("speech_rate", 1.0f));
        engine.setPitch(preferences.getFloat("speech_pitch", 1.0f));
        // With the defaults and a caller "Ann", text is " Ann is calling", with a leading space.
        String text = preferences.getString("txt_before", "") + " " + caller + " " + preferences.getString("txt_after", "is calling");
        // speak_count is stored as a string; "3" queues the text three times with ids announce3,
        // announce2, announce1, and QUEUE_ADD plays them one after another; a non-numeric value
        // throws NumberFormatException.
        for (int i = Integer.parseInt(preferences.getString("speak_count", "1")); i > 0; i--) {
            engine.speak(text, TextToSpeech.QUEUE_ADD, null, "announce" + i);
        }
    }
}
