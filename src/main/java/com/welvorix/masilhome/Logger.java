/*
 * Gathers shared UI helpers and app-wide constants. log only writes while ENABLED is set, and it
 * is false here. The other helpers show an OK dialog, a styled long toast or a status-bar
 * notification that opens a given intent. The remaining constants hold keys, type codes, layout
 * sizes and action names used elsewhere.
 */
package com.welvorix.masilhome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Logger {

    static final boolean ENABLED = false;

    static final void composeEmail(String emailTo, String emailSubject) {
    }

    /**
     * Writes msg to the log under tag, and only while ENABLED is set.
     */
    static final void log(String tag, String msg) {
        if (ENABLED) {
            android.util.Log.d(tag, msg);
        }
    }

    static final void showDialog(Activity activity, String msg) {

        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setMessage(msg);
        // A null listener means the neutral button only closes the dialog.
        b.setNeutralButton(activity.getString(android.R.string.ok), null);
        b.create().show();

    }

    static final void showNotification(Context context,
                                           int drawableId, int titleId, int tickerId, Intent intent, boolean vibrate) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        // With auto-cancel set, tapping the notification removes it.
        builder.setSmallIcon(drawableId)
                .setContentTitle(context.getResources().getString(titleId))
                .setContentText(context.getResources().getString(tickerId))
                .setAutoCancel(true);
        if (vibrate){
            // Android reads the pattern as delay then vibrate time: wait 0 ms, then vibrate 130
            // ms.
            long[] vibratePattern = new long[2];
            vibratePattern[1] = 130;
            builder.setVibrate(vibratePattern);
        }

        // These flags are added to the caller's own Intent object, which changes it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context, 0, intent, 0);

        builder.setContentIntent(resultPendingIntent);
        // The ID is always 1, so each call replaces the notification shown before.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    static final void showToast(Context context, String msg) {

        // A plain TextView serves as the whole toast view, so the text sits on the app's popup
        // background.
        TextView toastView = new TextView(context);
        toastView.setText(msg);
        toastView.setBackgroundResource(R.drawable.bg_toast_popup);
        toastView.setTextSize(16);
        toastView.setTextColor(Color.WHITE);
        toastView.setGravity(Gravity.CENTER);

        Toast t = new Toast(context);
        t.setView(toastView);
        t.setDuration(Toast.LENGTH_LONG);
        t.show();
    }

    static final String ACTION_ADD_CHANGED = "com.welvorix.masilhome.action.addchanged";

    /**
     * ICON_SIZE_DP is in density-independent pixels and still needs converting to pixels before it
     * can set a size.
     */
    static final int ICON_SIZE_LARGE = 5;
    static final int ICON_SIZE_DP = 96;

    static final int NOTIFICATION_ID = 1;

    static final int REQUEST_CODE_SETTINGS = 108;

    static final int ADAPTER_FLAG = 1;
    static final String FEEDBACK_MAILTO = "mailto:support@app.example";

    static final String ACTION_RESET = "com.welvorix.masilhome.action.reset";

    static final String VIEW_TYPE_KEY = "viewtype";
    static final String ITEM_NAME_KEY = "itemname";
    static final String APPS_KEY = "apps";
    static final String CONTACTS_KEY = "contacts";
    static final String FOLDER_KEY = "folder";
    static final String IN_FOLDER_KEY = "infolder";
    static final String WIDGETS_KEY = "widgets";
    static final String POSITION_KEY = "position";
    static final String CATEGORY_KEY = "category";
    static final int TYPE_NONE = 0;
    static final int TYPE_APP_ITEM = 1;
    static final int TYPE_CONTACT_ITEM = 1;
    static final int TYPE_FOLDER_ITEM = 2;
    static final int TYPE_WIDGET_ITEM = 3;
    static final int TYPE_CATEGORY_ITEM = 2;
    static final int TYPE_FIRST_CATEGORY = 3;
    static final int POSITION_FIRST = 0;
    static final int COLUMN_COUNT = 4;
    static final int SPAN_SIZE = 2;

    static final int MAX_ITEMS = 6;

}
