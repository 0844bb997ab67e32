/*
 * Returns a random UUID kept in private shared preferences under the key "id", making and storing
 * one on the first call, so every later call and launch gets that same value.
 */
package com.norrodex.lessons1456953442;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id made once for this install.
 */
public class InstallTracker {

    public String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
