/*
 * Keeps the signed-in user's profile, token, email and two status strings in a private
 * SharedPreferences file, plus an in-memory UserModel that the constructor loads when isLoggedIn
 * holds. saveUser and saveToken write the login, clearUser wipes the file, and isLoggedIn reads
 * the stored token and id directly. Each status is written only when it differs from the stored
 * value, and a change is announced by a broadcast for the user status or an EventBus event for the
 * account status. requireLogin combines login and user status to decide whether a dialog is shown.
 */
package com.garvotro.app.auth2;

import static com.garvotro.app.util.AppConstants.NULL_STRING;

import dagger.Reusable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.garvotro.app.dialog.ActiveWarningDialogFragment;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.model.event.AccountStatusChangeEvent;
import com.garvotro.app.model.persistent.UserModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import javax.inject.Inject;

@Reusable
public class UserStore {
  public static final String STATUS_AVAILABLE = "available";
  public static final String STATUS_DELETED = "deleted";
  public static final String STATUS_BLOCKED = "blocked";
  public static final String STATUS_UNACTIVATED = "unactivated";
  public static final String STATUS_SPAMMER = "spammer";

  public static final String STATUS_CODE_0 = "0";
  public static final String STATUS_CODE_1 = "1";
  public static final String STATUS_CODE_2 = "2";
  public static final String STATUS_CODE_3 = "3";

  private static final String PREFS_NAME = "SF_USER_STORE";

  private static final String KEY_ID = "id";
  private static final String KEY_RANK = "rank";
  private static final String KEY_SLUG = "slug";
  private static final String KEY_URL = "url";
  private static final String KEY_AVATAR_URL = "avatarUrl";
  private static final String KEY_NAME = "name";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_EMAIL = "email";
  private static final String KEY_USER_STATUS = "user_status";
  private static final String KEY_ACCOUNT_STATUS = "account_status";

  /**
   * Separate locks make each read-compare-write in setUserStatus and setAccountStatus atomic
   * against itself, so one change is not announced twice, while the two statuses never block each
   * other.
   */
  private final Object userStatusLock = new Object();
  private final Object accountStatusLock = new Object();

  private Context context;
  private SharedPreferences prefs;
  /**
   * Set by the constructor and saveUser and nulled by clearUser; getCurrentUser returns it without
   * reading preferences.
   */
  private UserModel currentUser;

  private EventBus eventBus;

  @Inject public UserStore(Context context, EventBus eventBus) {
    this.context = context;
    this.eventBus = eventBus;

    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    if (isLoggedIn()) {
      this.currentUser = loadUser();
    }
  }

  public void saveUser(UserModel user) {
    SharedPreferences.Editor editor = prefs.edit();

    final long id = user.getId();
    final int rank  = user.getRank();
    final String avatarUrl = user.getAvatarUrl();
    final String slug = user.getSlug();
    final String url = user.getUrl();
    final String name = user.getName();
    final String mail = user.getMail();

    editor.putString(KEY_ID, String.valueOf(id));
    editor.putInt(KEY_RANK, rank);

    // Null fields are skipped rather than removed, so a value from an earlier save survives:
    // saving a user with a null name after one named A leaves A in the file while currentUser has
    // a null name.
    if (avatarUrl != null) {
      editor.putString(KEY_AVATAR_URL, user.getAvatarUrl());
    }

    if (slug != null) {
      editor.putString(KEY_SLUG, user.getSlug());
    }

    if (url != null) {
      editor.putString(KEY_URL, user.getUrl());
    }

    if (name != null) {
      editor.putString(KEY_NAME, user.getName());
    }

    if (mail != null) {
      editor.putString(KEY_EMAIL, user.getMail());
    }

    // apply commits in the background but updates the in-memory preferences at once, so isLoggedIn
    // and loadUser see the new values immediately.
    editor.apply();
    currentUser = user;
  }

  public void saveToken(String token) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(KEY_TOKEN, token);
    editor.apply();
  }

  private UserModel loadUser() {
    final Map<String, ?> all = prefs.getAll();
    final String id = prefs.getString(KEY_ID, NULL_STRING);

    // The rank may have been stored either as a string or as an int
    final Object rankO = all.get(KEY_RANK);
    final int rank;
    // Example: a stored "12" parses to 12, a missing key gives 0, and a stored int is unboxed; a
    // non-numeric string throws NumberFormatException.
    if (rankO instanceof String) {
      rank = Integer.parseInt(rankO.toString());
    } else if (rankO == null) {
      rank = 0;
    } else {
      rank = (int) rankO;
    }

    final String aUrl = prefs.getString(KEY_AVATAR_URL, NULL_STRING);
    final String slug = prefs.getString(KEY_SLUG, NULL_STRING);
    final String url = prefs.getString(KEY_URL, NULL_STRING);
    final String name = prefs.getString(KEY_NAME, NULL_STRING);
    final String mail = prefs.getString(KEY_EMAIL, NULL_STRING);

    UserModel user = new UserModel();
    user.setId(Long.valueOf(id));
    user.setRank(rank);
    user.setAvatarUrl(aUrl);
    user.setSlug(slug);
    user.setUrl(url);
    user.setName(name);
    user.setMail(mail);

    return user;
  }

  public UserModel getCurrentUser() {
    return currentUser;
  }

  // The names service/UserService uses for the calls above. The logged-in state follows
  // from the stored token and user, so only a logout changes it here.
  public UserModel getUser() {
    return getCurrentUser();
  }

  public void setUser(UserModel user) {
    saveUser(user);
  }

  public void setToken(String token) {
    saveToken(token);
  }

  public void setLoggedIn(boolean loggedIn) {
    if (!loggedIn) {
      logout();
    }
  }

  public boolean isLoggedIn() {
    String token = getToken();
    String id = prefs.getString(KEY_ID, NULL_STRING);

    // True only when both reads are non-null; what a missing key reads as is the NULL_STRING
    // default.
    return !(token == null || id == null);
  }

  public String getToken() {
    return prefs.getString(KEY_TOKEN, NULL_STRING);
  }

  public String getEmail() {
    return prefs.getString(KEY_EMAIL, NULL_STRING);
  }

  public void setUserStatus(String userStatus) {
    synchronized (userStatusLock) {
      // The baseline is the stored value, or available when none is stored; an equal status causes
      // no write and no broadcast, and a null argument throws NullPointerException.
      if (!userStatus.equals(prefs.getString(KEY_USER_STATUS, STATUS_AVAILABLE))) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_STATUS, userStatus);
        editor.apply();

        Intent in = new Intent("com.garvotro.app.ACTION_USER_STATUS_CHANGED");
        context.sendBroadcast(in);
      }
    }
  }

  public void setAccountStatus(String accountStatus) {
    synchronized (accountStatusLock) {
      // Same pattern with code 3 as the baseline; only a real change posts
      // AccountStatusChangeEvent.
      if (!accountStatus.equals(prefs.getString(KEY_ACCOUNT_STATUS, STATUS_CODE_3))) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCOUNT_STATUS, accountStatus);
        editor.apply();

        eventBus.post(new AccountStatusChangeEvent());
      }
    }
  }

  public String getUserStatus() {
    return prefs.getString(KEY_USER_STATUS, STATUS_AVAILABLE);
  }

  public String getAccountStatus() {
    return prefs.getString(KEY_ACCOUNT_STATUS, STATUS_CODE_3);
  }

  public void logout() {
    clearUser(true);
  }

  public void clearUser(boolean keepEmail) {
    // Read before clear, because clear removes every key in this file, including the token, the id
    // and both statuses.
    String email = getEmail(); // backup to put back
    prefs
        .edit()
        .clear()
        .apply();

    // The email goes back in a second commit; afterwards the status getters return their defaults,
    // available and 3.
    if (keepEmail) {
      prefs
          .edit()
          .putString(KEY_EMAIL, email)
          .apply();
    }

    currentUser = null;
  }

  /**
   * Returns true only when logged in and the user status is available; otherwise it shows the
   * login dialog, or for a logged-in user with any other status the warning dialog, and returns
   * false so the caller can stop.
   */
  public boolean requireLogin(FragmentManager fragmentManager) {
    if (!isLoggedIn()) {
      DialogFragment lfr = new LoginDialogFragment2();
      lfr.show(fragmentManager, LoginDialogFragment2.TAG);

      return false;
    } else if (!getUserStatus().equals(STATUS_AVAILABLE)) {
      DialogFragment inactive = new ActiveWarningDialogFragment();
      inactive.show(fragmentManager, null);

      return false;
    }

    return true;
  }
}
