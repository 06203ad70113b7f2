/*
 * Dialog callback that places a call to phoneNumber through the call-capable account at the chosen
 * position. It stores that position under the "defaultSim" key before calling, then invokes
 * listener with a null View. The position is used directly as a list index, so it must be within
 * the account list.
 */
package app.phone;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.View;

import java.util.List;

import prefs.PreferenceHelper;

public class SimPickHandler implements Dialogs.PositionCallback
{
    public final Activity activity;
    public final String phoneNumber;
    public final PreferenceHelper prefsHolder;
    public final View.OnClickListener listener;

    public SimPickHandler(Activity activity, String phoneNumber, PreferenceHelper prefsHolder, View.OnClickListener listener)
    {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.prefsHolder = prefsHolder;
        this.listener = listener;
    }

    @Override
    public final void onPosition(final int position)
    {
        final TelecomManager telecomManager;
        telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        final List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
        final Uri uri = Uri.fromParts("tel", phoneNumber, "");

        final Bundle extras = new Bundle();
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(position));

        prefsHolder.editor.putInt("defaultSim", position);
        // commit writes the choice synchronously, so it is stored before the call starts.
        prefsHolder.editor.commit();
        telecomManager.placeCall(uri, extras);
        listener.onClick(null);
    }
}
