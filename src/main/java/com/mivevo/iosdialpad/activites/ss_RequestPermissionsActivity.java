/*
 * Blocks a screen until five phone, contacts and call-log permissions are granted. Another
 * activity calls ss_startPermissionActivity. If every permission is already held, it returns false
 * and the caller carries on. Otherwise it starts this screen carrying the caller's intent,
 * finishes the caller and returns true. This screen requests the permissions in onCreate and, once
 * all are granted, relaunches the saved intent without animation.
 */
package com.mivevo.iosdialpad.activites;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Trace;
import android.widget.Toast;

public class ss_RequestPermissionsActivity extends Activity{

	public static final String ss_PREVIOUS_ACTIVITY_INTENT= "previous_intent";
	/**
	 * The same array is used both for checking and for requesting, so the two always cover the
	 * same permissions.
	 */
	private static String[] ss_permissions = {
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.READ_CALL_LOG,
			Manifest.permission.WRITE_CALL_LOG
	};
	private static final int ss_PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

	private Intent ss_mPreviousActivityIntent;

	@TargetApi(23)
	public static boolean hasPermissions(Context context) {
		Trace.beginSection("hasPermission");
		try {
			for (String permission : ss_permissions) {

				// The check stops at the first missing permission, and the finally block still
				// closes the trace section on that early return.
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}

			}
		} finally {
			Trace.endSection();
		}
		return true;
	}

	private boolean ss_isAllGranted(int[] grantResults) {
		// An empty result array counts as all granted.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void ss_requestPermissions() {
		Trace.beginSection("requestPermissions");
		requestPermissions(ss_permissions, ss_PERMISSIONS_REQUEST_ALL_PERMISSIONS);
		Trace.endSection();
	}

	public static boolean ss_startPermissionActivity(Activity activity) {
		if (hasPermissions(activity)) {
			return false;
		}
		final Intent intent = new Intent(activity, ss_RequestPermissionsActivity.class);
		intent.putExtra(ss_PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
		activity.startActivity(intent);
		activity.finish();
		Toast.makeText(activity,"csc",Toast.LENGTH_SHORT).show();
		// Activity will be restarted after user accept permission

		return true;
	}

	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the extra put by ss_startPermissionActivity, which holds the caller's intent
		// to reopen later.
		ss_mPreviousActivityIntent = (Intent) getIntent().getExtras().get(ss_PREVIOUS_ACTIVITY_INTENT);
		ss_requestPermissions();
	}


	@Override
	public void onRequestPermissionsResult (
			int requestCode, String[] permissions, int[] grantResults) {
		// While any permission is refused the request is repeated, so the screen does not move on
		// until all are granted; a refusal that shows no rationale is final, and the screen closes.
		if (ss_isAllGranted(grantResults)) {
			// setFlags replaces any flags the saved intent carried. Together with
			// overridePendingTransition(0, 0), the return to the caller has no animation.
			ss_mPreviousActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(ss_mPreviousActivityIntent);
			finish();
			overridePendingTransition(0, 0);
			return;
		}
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[i])) {
				finish();
				return;
			}
		}
		ss_requestPermissions();
	}
}
