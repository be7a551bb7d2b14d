/*
 * Runs the settings flows against the test backend: the settings hub with cache size and version
 * badge, notification switches, feedback from the More tab, and account changes to mail, password,
 * phone and a linked external account. settings() reaches SettingsActivity through the More tab,
 * and account() opens AccountSettingsActivity from SettingsActivity. Dialog steps use helpers
 * shared from AccountJobsTest: shown, tap, tapAndClose, type and error. sent(backend, phone) gives
 * the code the backend last sent to a number. Each account test ends by logging in with the new
 * credentials, which shows the change reached the backend.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AccountSettingsActivity;
import com.garvotro.app.activity.FeedbackActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.ModifyPasswordActivity;
import com.garvotro.app.activity.NotificationSettingsActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.dialog.ActiveMailDialogFragment2;
import com.garvotro.app.dialog.ModifyMailDialogFragment;
import com.garvotro.app.dialog.ModifyPhoneDialogFragment;
import com.garvotro.app.dialog.VerifyPhoneDialogFragment;
import com.garvotro.app.fragment.MoreFragment;
import com.garvotro.app.service.UserService;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.garvotro.app.jobs.AccountJobsTest.error;
import static com.garvotro.app.jobs.AccountJobsTest.find;
import static com.garvotro.app.jobs.AccountJobsTest.sent;
import static com.garvotro.app.jobs.AccountJobsTest.shown;
import static com.garvotro.app.jobs.AccountJobsTest.tap;
import static com.garvotro.app.jobs.AccountJobsTest.tapAndClose;
import static com.garvotro.app.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings hub, notification switches, feedback, account and security; against the backend stand-in. */
public class SettingsJobsTest extends JobTest {

    @Test
    public void settingsHubShowsAndClearsTheCacheAndTheVersionHint() throws Exception {
        // Writes one MiB of zeros to a cache file so the hub has a known size to show.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pages.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        SettingsActivity settings = settings();
        TextView cache = settings.findViewById(R.id.tv_cache_size);
        // One MiB in the cache is expected as 1.0 in the text_size_m format.
        assertEquals(app.getString(R.string.text_size_m, 1.0), cache.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.view_badge).getVisibility()); // the stand-in has no newer version
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility()); // logged out
        // commit() writes synchronously, so the next instance reads the new NEW_VERSION value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("NEW_VERSION", 2018020101).commit();
        // A new instance is opened because the badge is checked on creation. With this value
        // stored, the badge shows.
        SettingsActivity again = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_badge).getVisibility());

        // Clearing runs on the first instance. Its size label must drop to 0.0 and the cache file
        // must be deleted.
        settings.findViewById(R.id.layout_clear_cache).performClick();
        idleUntil("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.text_size_m, 0.0), cache.getText().toString());
        assertFalse(new File(app.getCacheDir(), "pages.bin").exists());

    }

    @Test
    public void notificationSwitchesAreSavedAndReadBack() {
        logIn("alice");
        SettingsActivity settings = settings();
        settings.findViewById(R.id.tv_notification).performClick();
        // The intent is kept so the same screen can be opened again for the read-back.
        Intent next = nextStarted();
        NotificationSettingsActivity first = open(NotificationSettingsActivity.class, next);
        CompoundButton live = first.findViewById(R.id.switch_live);
        CompoundButton answer = first.findViewById(R.id.switch_answer);
        // Both switches are flipped relative to how they started, so the test does not rely on
        // alice's stored values.
        boolean wasLive = live.isChecked();
        boolean wasAnswer = answer.isChecked();
        live.performClick();
        answer.performClick();
        idle(1);

        // A fresh instance must show the flipped states, so the clicks were saved, not only drawn.
        NotificationSettingsActivity again = open(NotificationSettingsActivity.class, next);
        assertEquals(!wasLive, ((CompoundButton) again.findViewById(R.id.switch_live)).isChecked());
        assertEquals(!wasAnswer, ((CompoundButton) again.findViewById(R.id.switch_answer)).isChecked());
    }

    @Test
    public void feedbackIsPostedFromTheMoreTab() {
        logIn("bob");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The More tab must be shown before its fragment can be found.
        main.findViewById(R.id.rb_more).performClick();
        idle(0.5);
        find(main, MoreFragment.class).getView().findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, nextStarted());
        RecyclerView kinds = feedback.findViewById(R.id.recycler_view);
        kinds.getChildAt(1).performClick(); // a bug
        idle(0.5);
        // The fragment at index 1 is taken as the writing step that appears after a kind is
        // picked. Its toolbar carries the next item.
        Toolbar bar = feedback.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.toolbar);
        assertFalse(bar.getMenu().findItem(R.id.next).isEnabled()); // nothing written yet
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("列表刷新后停在顶部");
        // Sending is confirmed by the activity finishing.
        bar.getMenu().performIdentifierAction(R.id.next, 0);
        idleUntil("sent", feedback::isFinishing);
    }

    @Test
    public void changeMailAndPasswordFromAccountAndSecurity() {
        logIn("alice");
        AccountSettingsActivity account = account();
        // The stored mail is shown masked: the first two characters, then asterisks up to the @.
        assertTrue(texts(account).toString(), texts(account).contains("al****@example.com"));
        account.findViewById(R.id.layout_mail).performClick();
        ModifyMailDialogFragment mail = shown(account, ModifyMailDialogFragment.class);
        // Submitting with an empty field must show mail_required on the input layout.
        tap(mail, R.id.btn_submit);
        assertEquals(app.getString(R.string.mail_required), error(mail, R.id.input_mail));
        type(mail, R.id.et_mail, "alice.first@example.com");
        // The first change is expected to close the dialog.
        tapAndClose(mail, R.id.btn_submit);
        // The second change is expected to end with the mail activation dialog, not a closed
        // dialog.
        account.findViewById(R.id.layout_mail).performClick();
        mail = shown(account, ModifyMailDialogFragment.class);
        type(mail, R.id.et_mail, "alice.new@example.com");
        tap(mail, R.id.btn_submit);
        idleUntil("mail sent", () -> find(account, ActiveMailDialogFragment2.class) != null);

        account.findViewById(R.id.layout_modify_password).performClick();
        ModifyPasswordActivity password = open(ModifyPasswordActivity.class, nextStarted());
        ((EditText) password.findViewById(R.id.et_password)).setText("not-it");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("garvotro2");
        ((EditText) password.findViewById(R.id.et_new_password_confirm)).setText("garvotro2");
        // Submits through onOptionsItemSelected with a fake menu item, which is the same path the
        // toolbar's submit item takes.
        password.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        TextInputLayout old = password.findViewById(R.id.input_password);
        idleUntil("wrong old password", () -> old.getError() != null);
        // A wrong old password comes back as original_password_error on the old-password field.
        assertEquals(app.getString(R.string.original_password_error), old.getError().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText(PASSWORD);
        password.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        idleUntil("changed", password::isFinishing);
        // Logging in with the second mail and the new password shows both changes reached the
        // backend.
        await(new UserService(app).login("alice.new@example.com", "garvotro2"));
    }

    @Test
    public void changeTheBoundPhone() {
        UserService users = new UserService(app);
        // Registers a new user by phone, and the backend records the code it sends.
        await(users.registerWithPhone("13500000001", "hana", PASSWORD).map(any -> 1));
        // Completes registration with that recorded code, which leaves hana signed in.
        await(users.verifyRegisterPhoneCode("13500000001", sent(backend, "13500000001"), "hana", PASSWORD));
        AccountSettingsActivity account = account();
        // The phone is masked, keeping the first three and last four digits.
        assertTrue(texts(account).toString(), texts(account).contains("135****0001"));
        account.findViewById(R.id.layout_phone).performClick();
        VerifyPhoneDialogFragment verify = shown(account, VerifyPhoneDialogFragment.class);
        // The first dialog is closed right after a resend, and the code sent then is saved below.
        tapAndClose(verify, R.id.btn_resend);
        String closed = sent(backend, "13500000001");
        account.findViewById(R.id.layout_phone).performClick();
        verify = shown(account, VerifyPhoneDialogFragment.class);
        tap(verify, R.id.btn_resend);
        // The second resend is awaited until a code different from the saved one is recorded, so
        // the stale code is never typed.
        idleUntil("code to the old phone", () -> sent(backend, "13500000001") != null
                && !sent(backend, "13500000001").equals(closed));
        tap(verify, R.id.btn_submit);
        // Submitting with no code shows captcha_required.
        assertEquals(app.getString(R.string.captcha_required), error(verify, R.id.input_captcha));
        type(verify, R.id.et_captcha, sent(backend, "13500000001"));
        tap(verify, R.id.btn_submit);
        // A valid code for the old phone opens the dialog for the new number.
        ModifyPhoneDialogFragment modify = shown(account, ModifyPhoneDialogFragment.class);
        type(modify, R.id.et_phone, "13500000002");
        tap(modify, R.id.btn_submit);
        idleUntil("code to the new phone", () -> sent(backend, "13500000002") != null);
        type(modify, R.id.et_captcha, sent(backend, "13500000002"));
        tap(modify, R.id.btn_submit);
        idleUntil("changed", () -> app.getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new number shows the binding changed.
        await(users.login("13500000002", PASSWORD));
    }

    @Test
    public void linkAndUnlinkGithub() {
        logIn("carol");
        AccountSettingsActivity account = account();
        SwitchCompat github = account.findViewById(R.id.switch_github);
        assertFalse(github.isChecked());
        github.performClick();
        // Turning the switch on starts the auth screen instead of linking directly.
        assertTrue(nextStarted().getComponent().getClassName().endsWith("GithubAuthActivity"));
        // the token the GitHub page hands back
        account.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("accessToken", "carol-gh"));
        // The switch's tag is set once linking completes.
        idleUntil("linked", () -> github.getTag() != null);
        assertTrue(github.isChecked());
        // A freshly opened account screen must show the link as well.
        AccountSettingsActivity reopened = account();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switch_github)).isChecked());

        // Turning the switch off asks for confirmation, and the positive button unlinks.
        github.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertFalse(github.isChecked());
        // A new account screen must also show the link removed.
        assertFalse(((SwitchCompat) account().findViewById(R.id.switch_github)).isChecked());
    }

    /**
     * Reaches settings the way a user does: More tab, then the settings entry.
     */
    private SettingsActivity settings() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_more).performClick();
        idle(0.5);
        find(main, MoreFragment.class).getView().findViewById(R.id.tv_setting).performClick();
        return open(SettingsActivity.class, nextStarted());
    }

    private AccountSettingsActivity account() {
        // Opens SettingsActivity directly rather than through the More tab, then taps the account
        // entry.
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.tv_account).performClick();
        return open(AccountSettingsActivity.class, nextStarted());
    }
}
