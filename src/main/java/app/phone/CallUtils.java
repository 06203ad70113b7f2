/*
 * Static helpers for placing calls, sending messages and looking up contacts. The three call paths
 * (callWithSimChoice, callOrFallback, placeCall) each read the active subscriptions and whether a
 * default outgoing phone account exists. When they place a call, they build a tel: URI and pass
 * TelecomManager.placeCall a Bundle naming one PhoneAccountHandle from
 * getCallCapablePhoneAccounts. They differ only in how they pick that handle when there is not
 * exactly one subscription with a default account. A SIM index picked in a dialog is stored under
 * the "defaultSim" preference key and later read back as an index into the account list.
 */
package app.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.contacts.dialpad.callerid.phonebook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import prefs.PreferenceHelper;

/**
 * Has no fields; the state it relies on lives in system services, content providers and
 * preferences.
 */
public class CallUtils
{
    /**
     * Picks the SIM in one of three ways. With one active subscription and a default account, it
     * uses the first call-capable account. With no default account, it asks the user through a
     * dialog and remembers the choice. Otherwise it uses the default account. A missing permission
     * makes it return silently.
     */
    public static void callWithSimChoice(final Activity context, final String phoneNum)
    {
        // Captured by the dialog callback below, so the chosen index can be saved after the dialog
        // closes.
        final PreferenceHelper prefs = new PreferenceHelper(context);

        // getActiveSubscriptions returns an empty list, not null, when READ_PHONE_STATE is
        // missing, so this only stops on a null list coming from SubscriptionManager itself.
        if (CallUtils.getActiveSubscriptions(context) == null) return;

        // Single-SIM fast path; an empty list (no permission or no SIM) skips it and falls through
        // to the default-account checks below.
        if (CallUtils.getActiveSubscriptions(context).size() == 1 && hasDefaultPhoneAccount(context))
        {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return;

            List<PhoneAccountHandle> phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

            Uri uri = Uri.fromParts("tel", phoneNum, "");

            Bundle extras = new Bundle();
            // Uses the first call-capable account, so the list must hold at least one entry.
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(0));

            // CALL_PHONE is checked only after the URI and extras are built; without it nothing
            // happens and no message is shown.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return;
            tm.placeCall(uri, extras);

            return;
        }

        // > 1 if some sim card or 1 if sim account is not default
        if (!hasDefaultPhoneAccount(context))
        {
            // No default outgoing account exists here. The position the dialog reports is used
            // directly as an index into getCallCapablePhoneAccounts, so the dialog's order must
            // match that list's order.
            Dialogs.showSimDialog(context, new Dialogs.PositionCallback()
            {
                @Override
                public void onPosition(final int position)
                {
                    TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                        return;

                    List<PhoneAccountHandle> phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

                    Uri uri = Uri.fromParts("tel", phoneNum, "");

                    Bundle extras = new Bundle();
                    extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(position));

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return;

                    // The pick is saved only after both permission checks pass, so a refused call
                    // leaves the stored SIM unchanged. commit writes synchronously before the call
                    // starts.
                    prefs.editor.putInt("defaultSim", position);
                    prefs.editor.commit();
                    tm.placeCall(uri, extras);
                }
            });

            // The call is placed later from the dialog callback, so nothing more happens here.
            return;
        }

        // if a default calling account is set - use it.
        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return;

        List<PhoneAccountHandle> phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

        Uri uri = Uri.fromParts("tel", phoneNum, "");

        Bundle extras = new Bundle();
        // The default account is fetched again; if this returns null, the first call-capable
        // account is used instead.
        PhoneAccountHandle defaultAccount = getDefaultPhoneAccount(context);

        if (defaultAccount != null)
        {
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, defaultAccount);
        }

        else
        {
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(0));
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return;
        tm.placeCall(uri, extras);
    }

    /**
     * Returns the account the system uses for tel: calls, or null without READ_PHONE_STATE. The
     * URI is built only to obtain the scheme string "tel"; its "text" part is never used.
     */
    public static PhoneAccountHandle getDefaultPhoneAccount(final Activity context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return null;

        final TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        final Uri uri = Uri.fromParts(PhoneAccount.SCHEME_TEL, "text", null);
        return tm.getDefaultOutgoingPhoneAccount(uri.getScheme());
    }

    /**
     * Without READ_PHONE_STATE it returns an empty list rather than null, which the call paths
     * treat as "not a single SIM".
     */
    public static List<SubscriptionInfo> getActiveSubscriptions(final Context context)
    {
        final SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return new ArrayList<>();

        else
            return sm.getActiveSubscriptionInfoList();
    }

    /**
     * Same lookup as getDefaultPhoneAccount, but it accepts any Context and reduces the result to
     * a boolean; it also answers false when the permission is missing.
     */
    public static boolean hasDefaultPhoneAccount(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return false;

        final TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        final Uri uri = Uri.fromParts(PhoneAccount.SCHEME_TEL, "text", null);
        return tm.getDefaultOutgoingPhoneAccount(uri.getScheme()) != null;
    }

    /**
     * Calls directly only when there is a single SIM with a default account. Every other case,
     * including an empty subscription list caused by a missing permission, goes to listener with a
     * null View, so the listener must not rely on its argument.
     */
    public static void callOrFallback(Context context, String phoneNum, View.OnClickListener listener)
    {
        if (getActiveSubscriptions(context) != null && getActiveSubscriptions(context).size() == 1 && hasDefaultPhoneAccount(context))
        {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return;

            List<PhoneAccountHandle> phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

            Uri uri = Uri.fromParts("tel", phoneNum, "");

            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(0));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            tm.placeCall(uri, extras);
        }
        else
        {
            listener.onClick(null);
        }
    }

    @SuppressWarnings("deprecation")
    public static int deleteRows(Activity activity, Uri uri) {
        int rowsDeleted;
        ContentResolver contentResolver = activity.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 30
            rowsDeleted = contentResolver.delete(uri, null);
        } else {
            rowsDeleted = contentResolver.delete(uri, null, null);
        }

        return rowsDeleted;
    }

    @SuppressWarnings("deprecation")
    public static void placeCall(Context context, String phoneNum)
    {
        // Context-only call path with no dialog. A single SIM with a default account uses the
        // first call-capable account; in every other case the stored "defaultSim" index picks the
        // account.
        if (getActiveSubscriptions(context) == null) return;

        TelecomManager tm;
        List<PhoneAccountHandle> phoneAccountHandleList;

        Uri uri;
        Bundle extras;

        if (phoneNum == null) return;

        if (getActiveSubscriptions(context).size() == 1 && hasDefaultPhoneAccount(context))
        {
            tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return;

            phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

            uri = Uri.fromParts("tel", phoneNum, "");

            extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(0));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            tm.placeCall(uri, extras);
        }

        else
        {
            // Reads the stored SIM index from the "app.VideoStatusPref" preferences, defaulting to
            // 0. The index must be within the current account list, e.g. a stored 1 needs at least
            // two call-capable accounts.
            SharedPreferences prefs = context.getSharedPreferences("app.VideoStatusPref", Context.MODE_PRIVATE);

            tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return;

            phoneAccountHandleList = tm.getCallCapablePhoneAccounts();

            uri = Uri.fromParts("tel", phoneNum, "");

            extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(prefs.getInt("defaultSim", 0)));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            tm.placeCall(uri, extras);
        }
    }

    /**
     * Opens an sms: URI for number in whichever app handles it; any failure, such as no handler,
     * is only logged.
     */
    public static void sendSms(Context context, String number)
    {
        Intent sendIntent;

        try
        {
            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
            context.startActivity(sendIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens an app chooser for an empty mailto draft addressed to email, titled with the
     * send_email string plus "...". If no app can handle it, a short toast is shown instead.
     */
    public static void sendEmail(android.app.Activity activity, String email)
    {
        try
        {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.send_email) + "..."));
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            Toast.makeText(activity, "Unable to send mail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts number, as given, into the original-number column of a new row in the system
     * blocked-numbers table.
     */
    public static void blockNumber(android.app.Activity activity, String number)
    {
        ContentValues values = new ContentValues();
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
        activity.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
    }

    /**
     * Removes the entry by inserting the number and then deleting the row at the URI the insert
     * returns.
     */
    public static void unblockNumber(android.app.Activity activity, String number)
    {
        ContentValues values = new ContentValues();
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
        Uri uri = activity.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
        activity.getContentResolver().delete(uri, null, null);
    }

    /**
     * Matches the original-number column exactly, so the same number stored in another format
     * (e.g. "+15550100" versus "5550100") is not found. Any query failure is logged and reported
     * as not blocked.
     */
    public static boolean isNumberBlocked(android.app.Activity activity, String number)
    {
        boolean result = false;
        try
        {
            Cursor cursor = activity.getContentResolver().query(BlockedNumberContract.BlockedNumbers.CONTENT_URI, new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ID, BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER}, BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?", new String[]{number}, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        // column id exists, therefore blocked
                        result = true;
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes state into the STARRED column of the contact whose _ID is contactId; nothing changes
     * if no contact matches.
     */
    public static void setStarred(android.app.Activity activity, String contactId, int state)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, state);
        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + "= ?", new String[]{contactId});
    }

    /**
     * Appends number unchanged to a send link and limits the intent to the messaging app's
     * package. resolveActivity decides whether that app can take the link; otherwise, or on any
     * exception, a toast is shown.
     */
    public static void openWhatsApp(android.app.Activity activity, String number)
    {
        PackageManager packageManager = activity.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try
        {
            String url = "https://api.whatsapp.com/send?phone=" + number;
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));

            if (i.resolveActivity(packageManager) != null)
            {
                activity.startActivity(i);
            }
            else
            {
                Toast.makeText(activity, "WhatsApp in not installed", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(activity, "WhatsApp in not installed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Gives a clock time for calls on the current day and a month-day label otherwise. Same day
     * means both the "MMM dd" text and the year text match. For example, a call today at 14:05
     * gives "02:05 PM", while a call on any other day gives the abbreviated month and day, with no
     * time or year.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCallTime(long date)
    {
        Date today = new Date();
        Date callDate = new Date(date);

        SimpleDateFormat todaytime = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat nthday = new SimpleDateFormat("MMM dd");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");

        // Are the dates the same, year included
        boolean sameday = nthday.format(callDate).equals(nthday.format(today)) && year.format(callDate).equals(year.format(today));

        if (sameday)
        {
            return todaytime.format(callDate);
        }

        else
        {
            return nthday.format(callDate);
        }
    }

    /**
     * Turns a seconds count held in text into words. "3725" gives h=1, m=2, s=5, so "1 hr 2 min 5
     * sec"; "125" gives "2 min 5 sec"; "45" gives "45 sec". Once hours are present, zero minutes
     * still show, e.g. "3605" gives "1 hr 0 min 5 sec". Null, empty and non-numeric text all give
     * "0 sec".
     */
    public static String formatDuration(String value)
    {
        // Format in hours, minutes, seconds
        if ((value != null) & !("".equalsIgnoreCase(value)))
        {

            try
            {
                int seconds = Integer.parseInt(value);
                int s = seconds % 60;
                int m = (seconds % 3600) / 60;
                int h = seconds / 3600;

                if (h > 0)
                {
                    return String.format("%d hr %d min %d sec", h, m, s);
                }

                else if (m > 0)
                {
                    return String.format("%d min %d sec", m, s);
                }

                return String.format("%d sec", s);
            }
            catch (NumberFormatException exception)
            {
                return "0 sec";
            }
        }

        else
            return "0 sec";
    }

    /**
     * Queries the contacts PhoneLookup filter URI with the encoded number and returns the display
     * name (column 2 of the projection) of the first match. It returns null when nothing matches
     * or the query fails, including when the cursor is null.
     */
    public static String findContactNameByNumber(final Context context, String number)
    {
        try
        {
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
            if (!cursor.moveToFirst())
            {
                // Not found.
                cursor.close();
                return null;
            }
            else
            {
                // Here it is found.
                String name = cursor.getString(2);
                cursor.close();
                return name;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the display name from the first phone row of the given contact ID, or null if the
     * contact has no phone rows.
     */
    public static String lookupContactName(final android.app.Activity activity, String idContact)
    {
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{idContact}, null);

        try
        {
            if (cursor.moveToFirst())
            {
                String text = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                cursor.close();
                return text;
            }

            cursor.close();
            return null;
        }

        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns the _ID of the first PhoneLookup match as a string. When nothing matches it returns
     * "0" rather than null, so callers must compare against "0".
     */
    public static String lookupContactId(final Context context, String phone)
    {
        Cursor contacts = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

        try
        {
            if (contacts.moveToFirst())
            {
                String contactId = contacts.getString(0);
                contacts.close();

                return contactId;
            }
            else
            {
                contacts.close();
                return "0";
            }
        }

        finally
        {
            if (contacts != null)
            {
                contacts.close();
            }
        }
    }

    /**
     * Same query as lookupContactName, but returns the NUMBER column. A contact with several
     * numbers therefore yields only the row the provider lists first, since no sort order is
     * given.
     */
    public static String lookupContactPhone(final android.app.Activity activity, String idContact)
    {
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{idContact}, null);

        try
        {
            if (cursor.moveToFirst())
            {
                // get phone
                String text = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                cursor.close();
                return text;
            }

            cursor.close();
            return null;
        }

        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns PHOTO_URI (column 2) of the first PhoneLookup match, or null when nothing matches;
     * the value itself can also be null for a contact without a photo.
     */
    public static String lookupPhotoUri(final android.app.Activity activity, String phone)
    {
        Cursor contacts = activity.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI}, null, null, null);

        try
        {

            if (contacts.moveToFirst())
            {
                String photoUri = contacts.getString(2);
                contacts.close();

                return photoUri;
            }
            else
            {
                contacts.close();
                return null;
            }
        }

        finally
        {
            if (contacts != null)
            {
                contacts.close();
            }
        }
    }

    /**
     * Scans Data rows with this display name and returns the _ID of the first row whose MIMETYPE
     * equals mimeType. For example, passing the phone item type finds that contact's phone data
     * row. Returns null when nothing matches. Both comparisons use case-sensitive equals.
     */
    public static Long findContactDataId(final String displayName, String mimeType, Context context)
    {
        Cursor cursor = context.getApplicationContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.DISPLAY_NAME + " = ?", new String[]{displayName}, ContactsContract.Data.DISPLAY_NAME);
        while (cursor.moveToNext())
        {
            Long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
            String dName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            String mime = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            if (dName.equals(displayName) && mime.equals(mimeType))
            {
                //return id, we found it
                cursor.close();
                return id;
            }
        }
        cursor.close();
        return null;
    }
}
