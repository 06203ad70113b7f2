/*
 * Reads the device call log on an RxJava io thread, matches each row to a SIM and a contact, and
 * groups the rows into CallLogEntry lists for all calls and for missed calls, which a LoadCallback
 * then receives on the main thread. loadCallLogs wraps the work in a Function that flatMap runs on
 * one dummy item. That Function writes its results into the callLogs and missedCallLogs fields,
 * and the Observer reads those fields when the stream ends. The constructor flags set how many
 * rows are requested: one for latestOnly, fifty for recentOnly, and the whole log when neither is
 * set.
 */
package app.callerid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;

import com.contacts.dialpad.callerid.phonebook.R;

import model.CallLogEntry;
import model.CallRecord;
import app.phone.CallUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;

/**
 * Each loader is bound to one Context and one pair of flags. Calling loadCallLogs again reuses the
 * same fields, so a later load replaces the lists that an earlier one published.
 */
public class CallLogLoader {

    /**
     * Receives the full list and the missed-only list, both newest first, in the order the log was
     * read.
     */
    public interface LoadCallback {
        void onDone(ArrayList<CallLogEntry> calls, ArrayList<CallLogEntry> missed);
    }

    public final Context context;
    /**
     * latestOnly takes precedence when both flags are true, because it is tested first.
     */
    public final boolean recentOnly;
    public final boolean latestOnly;
    /**
     * Both lists start empty. A load that gets a cursor replaces them whole rather than appending.
     * They are written on the io thread and read by the main-thread observer after the stream
     * ends.
     */
    public ArrayList<CallLogEntry> callLogs = new ArrayList<>();
    public ArrayList<CallLogEntry> missedCallLogs = new ArrayList<>();

    public CallLogLoader(Context context, boolean recentOnly, boolean latestOnly) {
        this.context = context;
        this.recentOnly = recentOnly;
        this.latestOnly = latestOnly;
    }

    /**
     * Returns at once. The query, the lookups and the grouping run later on the io scheduler, and
     * the callback fires once per load.
     */
    public void loadCallLogs(final LoadCallback callback) {
        // apply ignores its argument, which is the empty string from Observable.just. It returns
        // an empty Observable, so flatMap emits nothing and the stream goes straight to
        // completion; results travel only through the fields.
        Function loader = new Function() {
            @Override
            public final Object apply(Object param) {
                // Newest calls come first, and both the row limit and the grouping of consecutive
                // rows depend on this order.
                String sortOrder = android.provider.CallLog.Calls.DATE + " DESC";
                // The index lookups below read these names back as columns[0] to columns[5], so
                // this order must stay in step with them.
                String[] columns = {
                    android.provider.CallLog.Calls.NUMBER,
                    android.provider.CallLog.Calls.TYPE,
                    android.provider.CallLog.Calls.DATE,
                    android.provider.CallLog.Calls.DURATION,
                    android.provider.CallLog.Calls._ID,
                    android.provider.CallLog.Calls.PHONE_ACCOUNT_ID,
                };

                // Row cap used in recentOnly mode.
                int recentLogsMaxLimit = 50;
                Uri callLogUri;

                // The limit and offset query parameters ask the provider for the first rows after
                // sorting, so latestOnly returns only the newest call.
                if (latestOnly) {
                    callLogUri = android.provider.CallLog.Calls.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, String.valueOf(1))
                        .appendQueryParameter("offset", String.valueOf(0)).build();
                } else if (!recentOnly) {
                    callLogUri = android.provider.CallLog.Calls.CONTENT_URI;
                } else {
                    callLogUri = android.provider.CallLog.Calls.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, String.valueOf(recentLogsMaxLimit))
                        .appendQueryParameter("offset", String.valueOf(0)).build();
                }
                // A null cursor skips all the work and leaves the fields unchanged; the stream
                // still completes and the callback still fires.
                Cursor callLogCursor = context.getContentResolver().query(callLogUri, columns, null, null, sortOrder);
                ArrayList<CallLogEntry> callLogEntries = new ArrayList<>();
                ArrayList<CallLogEntry> missedCallLogEntries = new ArrayList<>();
                if (callLogCursor != null) {
                    int numberCol = callLogCursor.getColumnIndex(columns[0]);
                    int typeCol = callLogCursor.getColumnIndex(columns[1]);
                    int dateCol = callLogCursor.getColumnIndex(columns[2]);
                    int durationCol = callLogCursor.getColumnIndex(columns[3]);
                    int idCol = callLogCursor.getColumnIndex(columns[4]);
                    int phAccCol = callLogCursor.getColumnIndex(columns[5]);
                    // Fetched once per load and reused for every row's SIM match.
                    List<SubscriptionInfo> subscriptions = CallUtils.getActiveSubscriptions(context);
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    // Without READ_PHONE_STATE the loader closes the cursor and returns before
                    // building anything, so onDone reports the previous or empty lists.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        callLogCursor.close();
                        return Observable.fromIterable(new ArrayList<>());
                    }
                    // getCallCapablePhoneAccounts needs READ_PHONE_STATE, which is why the
                    // permission check must come before this call.
                    List<PhoneAccountHandle> phoneAccountHandlesList = telecomManager.getCallCapablePhoneAccounts();
                    // These contact fields are declared outside the row loop and are reassigned by
                    // the lookup branches for each row.
                    String img = null, name = null, registeredName = null, contactId = null, phType = null, lookUpKey = null;
                    for (int i = 0; i < callLogCursor.getCount(); i++) {
                        callLogCursor.moveToPosition(i);
                        String phNumber = callLogCursor.getString(numberCol);
                        int callType = callLogCursor.getInt(typeCol);
                        String date = callLogCursor.getString(dateCol);
                        String callDuration = CallUtils.formatDuration(callLogCursor.getString(durationCol));
                        String id = callLogCursor.getString(idCol);
                        String phoneAcc = callLogCursor.getString(phAccCol);
                        StringBuilder slotIndex = new StringBuilder();
                        SubscriptionInfo subscription;
                        String simName;
                        // Tint 1 is the fallback when no SIM matches or no subscription is active.
                        int iconTint = 1;
                        // Rows with no number are skipped before any lookup, so they appear in
                        // neither list.
                        if (phNumber == null || phNumber.equals("")) continue;
                        // With no active subscriptions, simName and slotIndex stay empty and
                        // iconTint stays 1. Grouping then compares empty SIM names, so calls on
                        // any line can merge.
                        if (subscriptions != null && subscriptions.size() > 0) {
                            simName = "";
                            subscription = null;

                            // Find the SIM whose phone account placed this call; accounts past the
                            // last active SIM (e.g. a SIP account) have no SIM to pair with.
                            for (int j = 0; j < phoneAccountHandlesList.size() && j < subscriptions.size(); j++) {
                                // When no account matches, simName stays empty and iconTint stays
                                // 1.
                                subscription = subscriptions.get(j);
                                PhoneAccountHandle phoneAccountHandle = phoneAccountHandlesList.get(j);
                                if (subscription == null || phoneAccountHandle == null) continue;
                                // Matches by the account id string stored with the call. Each
                                // match overwrites simName and iconTint and appends its slot index
                                // to slotIndex.
                                if (phoneAcc != null && phoneAcc.equals(phoneAccountHandle.getId())) {
                                    simName = subscription.getDisplayName().toString();
                                    slotIndex.append(subscription.getSimSlotIndex());
                                    iconTint = subscription.getIconTint();
                                }
                            }
                        } else simName = "";
                        Cursor contactLookup = null;
                        try {
                            // Looks up the contact by number through PhoneLookup. A
                            // RuntimeException from the provider is caught, so the row is still
                            // listed, with a null cursor.
                            contactLookup = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber)),
                                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.PHOTO_URI,
                                    ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL, ContactsContract.Data.LOOKUP_KEY}, null, null, null);
                        } catch (java.lang.RuntimeException e) {
                            e.printStackTrace();
                        }

                        // A null cursor means the lookup failed, giving the "no name" label, which
                        // the else branch below keeps; a non-null cursor with no rows falls to
                        // that branch and sets name to null.
                        if (contactLookup == null) {
                            try {
                                name = context.getResources().getString(R.string.no_name);
                                img = null;
                            } catch (java.lang.SecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When the lookup runs but may find nobody, the image starts as an
                            // empty string rather than null; a found contact's photo URI replaces
                            // it.
                            img = "";
                        }
                        // Only the first matching contact is used.
                        if (contactLookup != null && contactLookup.moveToFirst()) {
                            String displayName = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String foundContactId = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts._ID));
                            String photoUri = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                            String lookup = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                            try {
                                // Positions 3 and 4 are TYPE and LABEL in the projection above, so
                                // reordering that array changes what this line reads.
                                phType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), contactLookup.getInt(3), contactLookup.getString(4));
                                name = displayName;
                                // registeredName is set only for a found contact, which separates
                                // a real name from the no-name label.
                                registeredName = name;
                                img = photoUri;
                                lookUpKey = lookup;
                                contactId = foundContactId;
                            } catch (java.lang.SecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Together with the two lines after it, this ensures contactId, phType
                            // and lookUpKey are non-null literals for an unmatched number.
                            contactId = "0";
                            phType = "";
                            lookUpKey = "";
                            if (contactLookup != null) name = null;
                            registeredName = null;
                        }

                        // Closed once per row, since every call opens a new lookup cursor.
                        if (contactLookup != null && !contactLookup.isClosed()) {
                            contactLookup.close();
                        }
                        // Consecutive calls with the same number, SIM and type are grouped into one entry
                        if (callLogEntries.size() == 0) {
                            ArrayList<CallRecord> recordList = new ArrayList<>();
                            try {
                                // DATE holds epoch milliseconds as text. Long.parseLong throws
                                // NumberFormatException for anything else, which the
                                // SecurityException handler does not catch, so such a row ends the
                                // load through onError.
                                recordList.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                callLogEntries.add(new CallLogEntry(contactId, name, registeredName, img, phNumber, recordList, phType, date, simName, slotIndex.toString(), iconTint, lookUpKey));
                            } catch (java.lang.SecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (callLogEntries.get(callLogEntries.size() - 1).number != null) {
                                try {
                                    CallLogEntry lastCallLogEntry = callLogEntries.get(callLogEntries.size() - 1);
                                    ArrayList<CallRecord> list = lastCallLogEntry.records;
                                    CallRecord lastCallRecord = list.get(list.size() - 1);
                                    // Only the last entry is compared. For example, rows A
                                    // incoming, A incoming, B outgoing, A incoming give three
                                    // entries: A with two records, then B, then A again.
                                    if (lastCallLogEntry.simName.equals(simName) &&  lastCallLogEntry.number.equals(phNumber) && lastCallRecord.type == callType) {
                                        // A merge keeps the entry's contact and SIM fields from
                                        // its first, newest row and only appends this call's
                                        // record.
                                        lastCallLogEntry.records.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                    } else {
                                        ArrayList<CallRecord> records = new ArrayList<>();
                                        records.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                        callLogEntries.add(new CallLogEntry(contactId, name, registeredName, img, phNumber, records, phType, date, simName, slotIndex.toString(), iconTint, lookUpKey));
                                    }
                                } catch (java.lang.SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Type 3 is a missed call.
                        if (callType == 3) {
                            // The missed list builds its own entries and record lists, separate
                            // from those in callLogs.
                            if (missedCallLogEntries.size() == 0) {
                                ArrayList<CallRecord> callRecords = new ArrayList<>();
                                callRecords.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                missedCallLogEntries.add(new CallLogEntry(contactId, name, registeredName, img, phNumber, callRecords, phType, date, simName, slotIndex.toString(), iconTint, lookUpKey));
                            } else if (missedCallLogEntries.get(missedCallLogEntries.size() - 1).number != null) {
                                try {
                                    CallLogEntry lastEntry = missedCallLogEntries.get(missedCallLogEntries.size() - 1);
                                    // Missed grouping skips the type test and compares only with
                                    // the last missed entry, so calls of other types in between do
                                    // not split it. For example, A missed, B outgoing, A missed
                                    // gives one missed entry with two records but three entries in
                                    // callLogs.
                                    if (lastEntry.simName.equals(simName) && lastEntry.number.equals(phNumber)) {
                                        lastEntry.records.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                    } else {
                                        ArrayList<CallRecord> callRecords = new ArrayList<>();
                                        callRecords.add(new CallRecord(Long.parseLong(date), callDuration, callType, id));
                                        missedCallLogEntries.add(new CallLogEntry(contactId, name, registeredName, img, phNumber, callRecords, phType, date, simName, slotIndex.toString(), iconTint, lookUpKey));
                                    }
                                } catch (java.lang.SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The lists are published only after every row is processed, so an exception
                    // partway through leaves the previous lists in place for the callback.
                    if (!callLogCursor.isClosed()) callLogCursor.close();
                    callLogs = callLogEntries;
                    missedCallLogs = missedCallLogEntries;
                }
                // Reached whether or not a cursor was returned, so the stream completes in both
                // cases.
                return Observable.fromIterable(new ArrayList<>());
            }
        };
        // The loader runs on a background scheduler and is observed on the main thread.
        Observable.just("").flatMap(loader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                // Never called, because the loader always returns an empty Observable.
                @Override
                public void onNext(String str) {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Exceptions thrown inside the loader's apply reach this method through
                    // RxJava.
                    throwable.printStackTrace();
                    // A failed load still answers, with the lists as they stand (empty unless
                    // built).
                    callback.onDone(callLogs, missedCallLogs);
                }

                @Override
                public void onComplete() {
                    // onError answers the callback too, so the caller always gets lists.
                    callback.onDone(callLogs, missedCallLogs);
                }
            });
    }
}
