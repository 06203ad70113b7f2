/*
 * Finds the ringing panel's views in the activity, sets up the answer and decline controls from
 * saved preferences, and wires every button to answer, decline, showMessages or remind. ss_show
 * must run with the ringing call before any button acts, because each action uses call. hide only
 * hides the panel and stops the bounce. Message and Remind both end by rejecting the call, after
 * preparing the SMS or the alarm. Subclasses can override answer and decline, since every listener
 * calls them through this object.
 */
package com.mivevo.CallerId.main.incoming_call;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telecom.Call;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.CallerId.service.notification.ss_ReminderBroadcastReceiver;
import com.mivevo.CallerId.service.ss_CallService;
import com.ncorti.slidetoact.SlideToActView;

import java.util.ArrayList;

import app.phone.Dialogs;
import app.phone.TinyDB;
import model.QuickResponse;
import prefs.PreferenceHelper;

/**
 * The ringing panel of the call screen, the live form of the preview ss_PreviewSetActivity draws:
 * the slider while the call buttons are "default", else the chosen answer and decline images
 * ("AnswerLeft" puts answer on the left, "CheckGIF" bounces them), and Message and Remind me.
 */
public class ss_IncomingCallController {

    /**
     * Parallel arrays: index i on the reminder sheet picks label i and a delay of
     * REMINDER_MINUTES[i].
     */
    public static final String[] REMINDERS = {"In 15 minutes", "In 30 minutes", "In 1 hour"};
    public static final int[] REMINDER_MINUTES = {15, 30, 60};

    public final Activity activity;
    public final SharedPreferences preferences;
    public final View incomingLayout;
    public final SlideToActView slideToAnswer;
    public final ImageView acceptImage;
    public final ImageView declineImage;
    public final View messageButton;
    public final View remindButton;
    /**
     * The call the panel acts on; it is set by ss_show and is null until then.
     */
    public Call call;

    public ss_IncomingCallController(Activity activity, PreferenceHelper preferenceHelper) {
        this.activity = activity;
        this.preferences = preferenceHelper.preferences;
        incomingLayout = activity.findViewById(R.id.incomingLay);
        slideToAnswer = activity.findViewById(R.id.ss_slide_to_answer);
        acceptImage = activity.findViewById(R.id.accept);
        declineImage = activity.findViewById(R.id.decline);
        messageButton = activity.findViewById(R.id.ss_btnMessage);
        remindButton = activity.findViewById(R.id.ss_btnRemind);

        String answerIcon = preferences.getString("CallGreen", "default");
        String declineIcon = preferences.getString("CallRed", "default");
        // Any answer-icon value containing "default" selects the slider and hides the button row;
        // the decline icon is not checked.
        boolean slider = answerIcon.contains("default");
        slideToAnswer.setVisibility(slider ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.linearbtn).setVisibility(slider ? View.GONE : View.VISIBLE);
        boolean answerLeft = preferences.getBoolean("AnswerLeft", true);
        // With AnswerLeft, which is the default, acceptImage answers; otherwise the views swap
        // roles, so declineImage answers and acceptImage rejects.
        ImageView answerView = answerLeft ? acceptImage : declineImage;
        ImageView rejectView = answerLeft ? declineImage : acceptImage;
        // Images load only when the buttons are shown, and the saved icon strings are read as
        // URIs.
        if (!slider) {
            Glide.with(activity).load(Uri.parse(answerIcon)).into(answerView);
            Glide.with(activity).load(Uri.parse(declineIcon)).into(rejectView);
        }
        // The slider and the answer button both call answer, so whichever one is showing works.
        slideToAnswer.setOnSlideCompleteListener(view -> answer());
        answerView.setOnClickListener(v -> answer());
        rejectView.setOnClickListener(v -> decline());
        messageButton.setOnClickListener(v -> showMessages());
        remindButton.setOnClickListener(v -> Dialogs.showReminderSheet(activity, REMINDERS, this::remind));
    }

    public void ss_show(Call call) {
        this.call = call;
        incomingLayout.setVisibility(View.VISIBLE);
        // Both views bounce, whatever role each one holds.
        if (preferences.getBoolean("CheckGIF", true)) {
            acceptImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce_jump));
            declineImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce_jump));
        }
    }

    public void hide() {
        incomingLayout.setVisibility(View.GONE);
        acceptImage.clearAnimation();
        declineImage.clearAnimation();
    }

    public void answer() {
        // Answers with the video state the call reports, then switches the screen to the in-call
        // view.
        call.answer(call.getDetails().getVideoState());
        ((ss_ParentCallActivity) activity).showOutgoingCallUi();
    }

    public void decline() {
        // Rejects without sending a text; false and null mean no reply message.
        call.reject(false, null);
    }

    /** Offers the saved quick responses; the chosen one (or an empty message) goes to the caller by SMS. */
    public void showMessages() {
        // The saved list is read on each use, so edits show on the next ring; an empty list gives
        // an empty sheet.
        ArrayList<QuickResponse> responses = new TinyDB(activity).getListObject("quickResList", QuickResponse.class);
        String[] texts = new String[responses.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = responses.get(i).text;
        Dialogs.showMessageSheet(activity, texts, position -> {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ss_CallService.numberOf(call)));
            // A negative position opens the SMS screen with no body, so the user writes one.
            if (position >= 0) sms.putExtra("sms_body", texts[position]);
            // The call is rejected before the SMS screen opens.
            decline();
            activity.startActivity(sms);
        });
    }

    /** Rejects the call and sets ss_ReminderBroadcastReceiver to remind of the caller at the chosen time. */
    public void remind(int position) {
        // A negative position, such as a dismissed sheet, does nothing and leaves the call
        // ringing.
        if (position < 0) return;
        Intent intent = new Intent(activity, ss_ReminderBroadcastReceiver.class).putExtra("reminderNumber", ss_CallService.numberOf(call));
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        // The delay is minutes times 60000 ms; e.g. position 1 gives 30 × 60000 = 1,800,000 ms
        // from now. Every reminder uses request code 0 and the same receiver, so set replaces any
        // alarm already pending for that intent.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMINDER_MINUTES[position] * 60000L,
                PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        decline();
    }
}
