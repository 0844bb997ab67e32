// Replacement for the rating prompt library: counts launches and, after enough of them, shows the app's own
// rating dialog with its buttons wired.
package com.rating.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class RatePrompt {
    private final Activity activity;
    private final SharedPreferences prefs;
    private AlertDialog.Builder dialogBuilder;
    private long initialDelay;
    private int launchesBeforePrompt;

    public RatePrompt(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("rate_prompt", Activity.MODE_PRIVATE);
    }

    public RatePrompt setCustomDialog(AlertDialog.Builder builder) {
        dialogBuilder = builder;
        return this;
    }

    public RatePrompt setInitialDelay(long millis) {
        initialDelay = millis;
        return this;
    }

    public RatePrompt setLaunchesBeforePrompt(int launches) {
        launchesBeforePrompt = launches;
        return this;
    }

    /** counts this launch and prompts once the launches and the delay are reached */
    public void init() {
        if (prefs.getBoolean("done", false)) return;
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("first", now);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putLong("first", firstLaunch).putInt("launches", launches).apply();
        if (launches < launchesBeforePrompt || now - firstLaunch < initialDelay) return;

        final AlertDialog dialog = dialogBuilder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(dialog, true);
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(dialog, true);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(dialog, false);
            }
        });
    }

    // done stops prompting; else the count starts over
    private void finish(AlertDialog dialog, boolean done) {
        prefs.edit().putBoolean("done", done).putInt("launches", 0).apply();
        dialog.dismiss();
    }
}
