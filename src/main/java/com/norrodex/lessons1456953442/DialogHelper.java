package com.norrodex.lessons1456953442;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Messages after which the app cannot go on.
 */
public class DialogHelper {

    /**
     * show a message; OK closes the activity
     * @param context activity showing the message
     * @param title title, none when empty
     * @param message message
     */
    public static void showMessage(final Context context, String title, String message) {
        // Not cancelable, so OK is the only way out and it finishes the activity. The context must
        // be an Activity, or OK throws ClassCastException.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                });
        // title must not be null.
        if (title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
