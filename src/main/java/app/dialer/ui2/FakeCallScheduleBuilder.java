/*
 * Builds the list of delay choices on the fake call settings screen, with one inflated row per
 * delay. Tapping a row sets a wake-up alarm that broadcasts to ss_FakeCallBroadcastReceiver with
 * "isFakeCall" set, and then leaves the screen. All the work happens in the constructor.
 */
package app.dialer.ui2;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.service.notification.ss_FakeCallBroadcastReceiver;
import com.mivevo.iosdialpad.activites.ss_FakeCallSettingActivity;
import com.google.android.material.textview.MaterialTextView;

public class FakeCallScheduleBuilder {
    public FakeCallScheduleBuilder(ss_FakeCallSettingActivity settingActivity) {
        LinearLayout sendCallLayout = settingActivity.findViewById(R.id.scheduleLout);
        // Old rows are removed first, so building the list again doesn't duplicate the entries.
        sendCallLayout.removeAllViews();

        String[] scheduleDelayNames = {"10 second", "30 second", "1 minute", "5 minute", "10 minute", "30 minute"};
        // These delays, in milliseconds, match the names by index: "5 minute" pairs with 300000,
        // which is five times 60000.
        long[] scheduleDelaySizes = {10000, 30000, 60000, 300000, 600000, 1800000};

        for (int i = 0, listLength = scheduleDelayNames.length; i < listLength; i++) {
            String name = scheduleDelayNames[i];
            long delay = scheduleDelaySizes[i];

            @SuppressLint("InflateParams") View inflatedView = settingActivity.getLayoutInflater().inflate(R.layout.item_phone_account_list, null);
            sendCallLayout.addView(inflatedView);

            MaterialTextView textView = inflatedView.findViewById(R.id.textView);
            textView.setText(name);

            // Row styling follows the container's enabled state: white text on setting_bg when the
            // container is enabled, and black text with no background when it is not.
            if (sendCallLayout.isEnabled()) {
                Log.d("dkdkdkdk", "check it color of layout");
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.setting_bg);
            } else {
                textView.setBackgroundResource(0);
                textView.setTextColor(Color.parseColor("#000000"));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(settingActivity, ss_FakeCallBroadcastReceiver.class);
                    intent.putExtra("isFakeCall", true);

                    AlarmManager alarmManager = (AlarmManager) settingActivity.getSystemService(Context.ALARM_SERVICE);

                    // RTC_WAKEUP counts from wall-clock time and wakes the device, so picking "30
                    // second" at time T fires at T + 30000 ms. Every row uses request code 0 and
                    // the same intent, so a new choice replaces an alarm still pending from an
                    // earlier one.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
                                     PendingIntent.getBroadcast(settingActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                    settingActivity.onBackPressed();
                }
            });
        }
    }
}
