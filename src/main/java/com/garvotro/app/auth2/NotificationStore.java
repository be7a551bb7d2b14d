/*
 * Keeps a boolean per string key in a private SharedPreferences file. A key reads false until
 * setNotified marks it true, and nothing here ever clears it.
 */
package com.garvotro.app.auth2;

import dagger.Reusable;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

@Reusable
public class NotificationStore {
  private static final String PREFS_NAME = "SP_NOTIFICATION_STORE";

  private Context context;
  private SharedPreferences prefs;

  @Inject
  public NotificationStore(Context context) {
    this.context = context;
    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public boolean isNotified(String key) {
    return prefs.getBoolean(key, false);
  }

  public void setNotified(String key) {
    // apply writes to disk in the background but updates the in-memory preferences at once, so a
    // following isNotified already sees true.
    prefs.edit().putBoolean(key, true).apply();
  }
}
