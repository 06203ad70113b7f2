/*
 * Posts an incoming-call notification with a custom layout, accept and decline buttons sent to a
 * service, and a full-screen intent that opens the call activity. It then polls the call service's
 * call list until the call ends, and takes notifications down at that point. The constructor
 * writes the shared companion field appContext, which every method reads. clearCallNotifications,
 * cancelMissedCallNotification and dismissCallNotifications fall back to ICallApplication.instance
 * when that field is null. showIncomingCallNotification stores currentCall and starts two
 * main-looper polls: one every 3 s that cancels the call notifications, and one every 500 ms that
 * clears the system missed-calls notification.
 */
package app.callnotification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.TelecomManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import call.CallWrapper
import model.CallLogEntry
import com.contacts.dialpad.callerid.phonebook.R
import com.mivevo.CallerId.application.ICallApplication
import com.mivevo.CallerId.main.ss_NotificationHandlerService
import com.mivevo.CallerId.main.ss_ParentCallActivity
import prefs.PreferenceHelper

/**
 * Call Notification Manager - Manages call-related notifications
 *
 * Shows the incoming call notification (with accept/decline actions)
 * and cancels the call and missed-call notifications.
 */
@SuppressLint("OverrideAbstract")
class CallNotificationManager(context: Context) {

    /**
     * This writes a companion field shared by all instances, so the most recently constructed
     * manager decides the context used everywhere, including the static dismiss path.
     */
    init {
        appContext = context
    }

    val preferenceHelper = PreferenceHelper(context)
    /**
     * This is set when a ring check is posted and nulled when that check runs. The posted runnable
     * acts only while this field is non-null.
     */
    var ringCheckHandler: Handler? = null
    /**
     * This follows the same pattern as ringCheckHandler, but for the 3-second dismiss poll.
     */
    var dismissHandler: Handler? = null
    var soundController: CallLogEntry? = null
    @JvmField var lastCallEntry: CallLogEntry? = null

    /**
     * Shows notification for incoming call with accept/decline actions
     * @param callData Complete call information
     */
    fun showIncomingCallNotification(callData: CallData) {
        // Store current call for reference
        currentCall = callData.contact
        
        // Unlike the cancel methods, this path has no fallback to the application instance, so it
        // depends on appContext having been set by a constructor.
        val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val params = CallNotificationParams(appContext!!, callData)

        // Intent that opens the call screen
        val notificationIntent = Intent(appContext!!, ss_ParentCallActivity::class.java)
        notificationIntent.putExtra("position", 5)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        notificationIntent.putExtra("fromNotification", true)

        // Add incoming number to intent; conference calls carry no number
        params.contact?.let { call ->
            try {
                // This block runs only when params carries a contact. Without one the intent gets
                // no incomingNumber extra at all, whereas a conference call stores an explicit
                // null.
                if (call.call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
                    notificationIntent.putExtra("incomingNumber", null as String?)
                } else {
                    // The scheme-specific part drops the URI scheme, for example tel:5551234
                    // becomes 5551234. If the handle is null, the exception lands in the catch
                    // below, which stores a null number so the notification is still posted.
                    val phoneNumber = call.call.details.handle.schemeSpecificPart
                    notificationIntent.putExtra("incomingNumber", phoneNumber)
                }
            } catch (e: Exception) {
                notificationIntent.putExtra("incomingNumber", null as String?)
                e.printStackTrace()
            }
        }
        
        // Create pendingintent
        val fullScreenPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with the same component means this PendingIntent matches any earlier
            // one for the activity; on SDK 31+ it is mutable, and FLAG_UPDATE_CURRENT gives it
            // this call's number.
            PendingIntent.getActivity(
                params.context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            // Below SDK 31 the intent is immutable, but FLAG_UPDATE_CURRENT still replaces the
            // extras of a matching existing PendingIntent with this call's number.
            PendingIntent.getActivity(
                params.context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Build notification layout
        val notificationLayout = RemoteViews(
            params.context.packageName,
            R.layout.notification_view
        )

        // Set contact name and number
        try {
            // With a known name, the name goes on top and the number shows below. Otherwise the
            // number fills the name slot and the second row is hidden. For example, an unknown
            // 5551234 shows only 5551234.
            if (params.callerInfo.name != null) {
                notificationLayout.setTextViewText(R.id.pop_name, params.callerInfo.name)
                notificationLayout.setTextViewText(R.id.pop_number, params.callerInfo.phoneNumber)
                notificationLayout.setViewVisibility(R.id.pop_number, android.view.View.VISIBLE)
            } else {
                notificationLayout.setTextViewText(R.id.pop_name, params.callerInfo.phoneNumber)
                notificationLayout.setTextViewText(R.id.pop_number, "")
                notificationLayout.setViewVisibility(R.id.pop_number, android.view.View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val androidVersion = Build.VERSION.SDK_INT

        // Create accept and decline pending intents
        val acceptPendingIntent = if (androidVersion >= Build.VERSION_CODES.S) {
            // Accept and decline both use request code 0 with the same service, but their actions
            // differ, so they resolve to two separate PendingIntents rather than one overwriting
            // the other.
            PendingIntent.getService(
                params.context,
                0,
                Intent(params.context, ss_NotificationHandlerService::class.java).setAction("com.mivevo.CallerId.action.ACCEPT_CALL"),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getService(
                params.context,
                0,
                Intent(params.context, ss_NotificationHandlerService::class.java).setAction("com.mivevo.CallerId.action.ACCEPT_CALL"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        
        val declinePendingIntent = if (androidVersion >= Build.VERSION_CODES.S) {
            PendingIntent.getService(
                params.context,
                0,
                Intent(params.context, ss_NotificationHandlerService::class.java).setAction("com.mivevo.CallerId.action.DECLINE_CALL"),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getService(
                params.context,
                0,
                Intent(params.context, ss_NotificationHandlerService::class.java).setAction("com.mivevo.CallerId.action.DECLINE_CALL"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Set button click actions
        notificationLayout.setOnClickPendingIntent(R.id.pop_accept, acceptPendingIntent)
        // The buttons only deliver the action to ss_NotificationHandlerService; answering or
        // rejecting the call is up to that service.
        notificationLayout.setOnClickPendingIntent(R.id.pop_decline, declinePendingIntent)

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(params.context, params.channelId)
        notificationBuilder.setSmallIcon(R.drawable.notification_call)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL)
        notificationBuilder.setContentIntent(fullScreenPendingIntent)
        // The same intent serves as both the tap action and the full-screen intent. Passing true
        // requests high-priority display, so the activity can be launched directly when the device
        // is locked.
        notificationBuilder.setFullScreenIntent(fullScreenPendingIntent, true)
        // On Android 8 and later, the channel named by params.channelId controls sound and
        // vibration, and these builder values apply only on older versions.
        notificationBuilder.setSound(null)
        notificationBuilder.setVibrate(params.vibrationPattern)
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
        // The same layout is used for the collapsed and expanded views, so the accept and decline
        // buttons appear in both.
        notificationBuilder.setCustomContentView(notificationLayout)
        notificationBuilder.setCustomBigContentView(notificationLayout)
        
        val builtNotification = notificationBuilder.build()
        
        // Apply notification flags based on SDK version
        if (androidVersion >= Build.VERSION_CODES.S) {
            // Added to the flags the builder set, so ongoing and the other builder flags are kept.
            builtNotification.flags = builtNotification.flags or Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
        } else {
            builtNotification.flags = builtNotification.flags or Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
        }
        
        // Show notification
        notificationManager.notify(NOTIFICATION_ID, builtNotification)
        
        // Schedule periodic checks
        scheduleDismissCheck()
        // The dismiss poll and the ring poll start together here, and each one then reposts itself
        // independently until the call is gone.
        scheduleRingCheck()
    }

    /**
     * Cancels all call-related notifications
     */
    fun clearCallNotifications() {
        // Any failure while looking up or cancelling is printed and swallowed, so callers never
        // see an exception from this method.
        try {
            if (appContext == null) {
                appContext = ICallApplication.instance
            }

            if (appContext != null) {
                val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // This cancels the main call notification (4242) and the secondary one (4243). The
                // missed-call notification (4244) is left alone and handled by
                // cancelMissedCallNotification.
                notificationManager.cancel(NOTIFICATION_ID)
                notificationManager.cancel(NOTIFICATION_ID + 1)

                currentCall = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelSystemMissedCallsNotification(){
        try {
            // There is no fallback here, so a null appContext throws inside the try and is only
            // printed. TelecomManager also throws SecurityException unless the app is the default
            // dialer or holds MODIFY_PHONE_STATE, and that is swallowed the same way.
            val telecomManager = appContext!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            telecomManager.cancelMissedCallsNotification()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelMissedCallNotification() {
        if (appContext == null) {
            appContext = ICallApplication.instance
        }

        if (appContext != null) {
            val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE)as NotificationManager
            // NOTIFICATION_ID + 2, which is 4244, is the missed-call notification slot.
            notificationManager.cancel(NOTIFICATION_ID + 2)
        }
    }

    /**
     * Checks the first call every 500 ms; once it has ended,
     * clears the missed-call notification
     */
    fun scheduleRingCheck() {
        ringCheckHandler = Handler(Looper.getMainLooper())
        ringCheckHandler?.postDelayed({
            // The field is nulled before the check, so each posted runnable acts at most once, and
            // continuing requires scheduleRingCheck to post a fresh one.
            if (ringCheckHandler != null) {
                ringCheckHandler = null
                
                // Check if call is still active
                if ((appContext as ICallApplication).callService.calls.isEmpty() || 
                    (appContext as ICallApplication).callService.calls[0].state == Call.STATE_DISCONNECTED || 
                    (appContext as ICallApplication).callService.calls[0].state == Call.STATE_DISCONNECTING) {
                    cancelSystemMissedCallsNotification()
                } else {
                    // Each repost creates a new Handler and overwrites the field, so the loop
                    // keeps running until the first call ends.
                    scheduleRingCheck()
                }
            }
        }, 500L)
    }

    /**
     * Checks the first call every 3 seconds; once it has ended,
     * dismisses the call notifications
     */
    fun scheduleDismissCheck() {
        dismissHandler = Handler(Looper.getMainLooper())
        dismissHandler?.postDelayed({
            if (dismissHandler != null) {
                dismissHandler = null
                // This uses the same end test as the ring check: an empty call list, or a first
                // call that is disconnecting or disconnected.
                if ((appContext as ICallApplication).callService.calls.isEmpty() || 
                    (appContext as ICallApplication).callService.calls[0].state == Call.STATE_DISCONNECTED || 
                    (appContext as ICallApplication).callService.calls[0].state == Call.STATE_DISCONNECTING) {
                    // This delegates to the static dismissal, which cancels 4242 and 4243 and
                    // clears currentCall.
                    dismissCallNotifications()
                } else {
                    scheduleDismissCheck()
                }
            }
        }, 3000L)
    }

    companion object {
        /**
         * The IDs are derived from this base: 4242 is the call notification, 4243 the secondary
         * one, and 4244 the missed-call one.
         */
        private const val NOTIFICATION_ID = 4242

        /**
         * Application context - set when the manager is created
         */
        var appContext: Context? = null

        /**
         * Currently active incoming call information
         */
        @JvmField var currentCall: CallWrapper? = null

        /**
         * Dismisses the call notifications
         */
        @JvmStatic fun dismissCallNotifications() {
            // @JvmStatic lets Java callers use this without an instance, in which case appContext
            // may still be unset and is filled from the application instance.
            if (appContext == null) {
                appContext = ICallApplication.instance
            }
            
            if (appContext != null) {
                val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(NOTIFICATION_ID)      // Cancel main notification
                notificationManager.cancel(NOTIFICATION_ID + 1)  // Cancel secondary notification (if any)
                currentCall = null
            }
        }
    }
}
