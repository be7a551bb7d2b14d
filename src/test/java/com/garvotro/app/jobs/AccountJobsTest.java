/*
 * Drives the app's account flows end to end under Robolectric: each test opens real screens and
 * dialogs, types into their fields and taps their buttons, then waits with idleUntil for the
 * backend's reply before it checks UserStore, toasts or views. The helpers at the bottom find
 * added fragments, fill and tap views by id, read TextInputLayout errors and peek at the next
 * started activity without consuming it. They also reach into the Backend's private store by
 * reflection to read the last code it sent, which lets tests finish SMS, mail and captcha steps.
 * All flows share the app's UserStore, so a test that starts a second flow calls store().logout()
 * first; otherwise the More header would not open the login dialog.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.BindActivity;
import com.garvotro.app.activity.CompleteInfoPhoneActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.RegisterWelcomeActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.dialog.ActivePhoneDialogFragment;
import com.garvotro.app.dialog.ActiveWarningDialogFragment;
import com.garvotro.app.dialog.ChangePasswordDialogFragment;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.dialog.PhoneCheckerDialogFragment;
import com.garvotro.app.dialog.RegisterDialogFragment2;
import com.garvotro.app.dialog.ResetPasswordDialogFragment;
import com.garvotro.app.dialog.ResetPasswordDialogFragment2;
import com.garvotro.app.dialog.SendActiveMailDialogFragment;
import com.garvotro.app.fragment.MoreFragment;
import com.garvotro.app.service.UserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign in, register, reset a password, activate, log out; all against the backend stand-in. */
public class AccountJobsTest extends JobTest {

    @Test
    public void logInWithPasswordFromTheMoreHeader() {
        // While logged out, moreTab's header tap opens the login dialog; shown then waits until
        // that fragment is added.
        MainActivity main = moreTab();
        LoginDialogFragment2 login = shown(main, LoginDialogFragment2.class);
        type(login, R.id.et_mail, "alice");
        // An empty password is rejected in the dialog itself: the error is on the input layout
        // right after the tap, with no wait for a reply.
        type(login, R.id.et_password, "");
        tap(login, R.id.btn_login);
        assertEquals(app.getString(R.string.password_required), error(login, R.id.input_password));
        // A wrong password does reach the backend, and its failure shows only as a toast, so the
        // test waits for any toast and then checks that the store is still logged out.
        type(login, R.id.et_password, "wrong");
        tap(login, R.id.btn_login);
        idleUntil("wrong password told", () -> ShadowToast.getLatestToast() != null);
        assertFalse(store().isLoggedIn());

        // PASSWORD comes from JobTest; the assertions below show that the backend accepts it for
        // alice.
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.btn_login);
        idleUntil("logged in", () -> store().isLoggedIn());
        assertEquals("alice", store().getCurrentUser().getName());
        // The extra idle lets MoreFragment redraw its header after login before the toolbar title
        // is read.
        idle(0.5);
        assertEquals("alice", ((CollapsingToolbarLayout) find(main, MoreFragment.class).getView()
                .findViewById(R.id.layout_collapsing_toolbar)).getTitle().toString());
    }

    @Test
    public void socialSignUpCompletesWithAPhoneThenLogsInWithTheSameAccount() throws Exception {
        LoginDialogFragment2 login = shown(moreTab(), LoginDialogFragment2.class);
        login.onAuthSuccess("weibo", "weibo-token-1"); // as WeiboLogin hands on the SDK's token
        // An unknown social token leads to CompleteInfoPhoneActivity. peekStarted polls without
        // consuming the intent, and nextStarted then takes it off the queue for open.
        idleUntil("complete-info screen", () -> peekStarted(CompleteInfoPhoneActivity.class));
        Intent next = nextStarted();
        CompleteInfoPhoneActivity complete = open(CompleteInfoPhoneActivity.class, next);
        // The expected name is "weibo_" followed by the first six characters of the token:
        // "weibo-token-1" gives "weibo_weibo-".
        assertEquals("weibo_weibo-", ((EditText) complete.findViewById(R.id.et_name)).getText().toString());
        ((EditText) complete.findViewById(R.id.et_phone)).setText("13800000001");
        complete.findViewById(R.id.btn_send).performClick();
        // sent returns null until the backend has recorded a code for that number, so this wait
        // confirms that the send request arrived.
        idleUntil("code sent", () -> sent("13800000001") != null);
        ((EditText) complete.findViewById(R.id.et_verify_code)).setText(sent("13800000001"));
        complete.findViewById(R.id.btn_register).performClick();
        idleUntil("welcome", () -> peekStarted(RegisterWelcomeActivity.class));
        assertEquals("13800000001", store().getCurrentUser().getPhone());

        // Repeating the same provider token after logout checks that it is now bound to the
        // account made above: the dialog logs straight in instead of asking for a phone.
        store().logout();
        LoginDialogFragment2 again = shown(moreTab(), LoginDialogFragment2.class);
        again.onAuthSuccess("weibo", "weibo-token-1");
        idleUntil("logged in by weibo", () -> store().isLoggedIn());
        assertEquals("weibo_weibo-", store().getCurrentUser().getName());
    }

    @Test
    public void githubSignUpGoesToTheBindScreen() {
        LoginDialogFragment2 login = shown(moreTab(), LoginDialogFragment2.class);
        // Request code 1 with an accessToken extra plays the result the GitHub sign-in screen
        // hands back to the dialog; the unknown account is routed to BindActivity with type and
        // token extras.
        login.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("accessToken", "github-token"));
        idleUntil("bind screen", () -> peekStarted(BindActivity.class));
        Intent bind = nextStarted();
        assertEquals("github", bind.getStringExtra("type"));
        assertNotNull(bind.getStringExtra("token"));
    }

    @Test
    public void registerByMailThenTheThreeWelcomeSteps() {
        RegisterDialogFragment2 register = registerDialog();
        type(register, R.id.et_username, "dora");
        type(register, R.id.et_mail, "");
        type(register, R.id.et_password, "secret1");
        tap(register, R.id.btn_register);
        // With the mail empty, the form fails locally and sets an error on the mail layout before
        // any request.
        assertNotNull(error(register, R.id.input_mail));
        type(register, R.id.et_mail, "dora@example.com");
        tap(register, R.id.btn_register);
        idleUntil("welcome", () -> peekStarted(RegisterWelcomeActivity.class));
        assertEquals("dora", store().getCurrentUser().getName());

        // The welcome activity is built from the intent that registration started, and its
        // controller is kept so the test can destroy it at the end.
        ActivityController<RegisterWelcomeActivity> steps = Robolectric.buildActivity(RegisterWelcomeActivity.class, nextStarted()).setup();
        RegisterWelcomeActivity welcome = steps.get();
        ((EditText) welcome.findViewById(R.id.et_desc)).setText("hello from dora");
        welcome.findViewById(R.id.btn_next).performClick();
        // Each step loads its data from the backend, so the test idles after every step change and
        // then waits for the views to fill.
        idle(1);
        ViewGroup flow = welcome.findViewById(R.id.tag_flow_layout);
        // More than one child is needed because the second tag is picked; its text is kept for
        // comparison with the server's active tags.
        idleUntil("hot tags", () -> flow.getChildCount() > 1);
        String tag = texts(flow.getChildAt(1)).get(0);
        flow.getChildAt(1).performClick();
        welcome.findViewById(R.id.btn_next).performClick();
        idle(1);
        ListView users = welcome.findViewById(android.R.id.list);
        idleUntil("active users", () -> users.getCount() > 1);
        // Selecting the first active user follows them; the final assertion expects exactly one
        // followed user.
        users.performItemClick(users.getChildAt(0), 0, users.getItemIdAtPosition(0));
        welcome.findViewById(R.id.btn_complete).performClick();
        assertTrue(welcome.isFinishing());
        // Destroying the activity and idling lets its save requests finish before the test asks
        // the backend directly through UserService.
        steps.destroy();
        idle(1);
        UserService service = new UserService(app);
        assertEquals("hello from dora", await(service.getUserInfoBySlug("dora", null)).getDescription());
        assertEquals(tag, await(service.getActiveTags()).get(0).getName());
        assertEquals(1, await(service.getFollowingUsers(true, store().getCurrentUser().getId())).rows.size());
    }

    @Test
    public void registerByPhoneChecksTheSmsCode() {
        RegisterDialogFragment2 register = registerDialog();
        type(register, R.id.et_username, "erin");
        // A phone number typed into the mail field switches registration to SMS verification,
        // which opens PhoneCheckerDialogFragment.
        type(register, R.id.et_mail, "13900000002");
        type(register, R.id.et_password, "secret1");
        tap(register, R.id.btn_register);
        FragmentActivity activity = register.getActivity();
        idleUntil("phone checker", () -> find(activity, PhoneCheckerDialogFragment.class) != null);
        PhoneCheckerDialogFragment checker = find(activity, PhoneCheckerDialogFragment.class);
        // The wrong code is chosen to differ from the real one: if the backend sent "000000",
        // "111111" is typed, otherwise "000000".
        type(checker, R.id.et_phone_check, "000000".equals(sent("13900000002")) ? "111111" : "000000");
        tap(checker, R.id.btn_register);
        // The captcha error is set only after the backend replies, so the test waits for it before
        // comparing the text.
        idleUntil("wrong code", () -> error(checker, R.id.input_capture) != null);
        assertEquals(app.getString(R.string.captcha_wrong), error(checker, R.id.input_capture));
        type(checker, R.id.et_phone_check, sent("13900000002"));
        tap(checker, R.id.btn_register);
        idleUntil("welcome", () -> peekStarted(RegisterWelcomeActivity.class));
        assertEquals("erin", store().getCurrentUser().getName());
    }

    @Test
    public void resetByMailWithTheCaptchaOfTheStandIn() throws Exception {
        LoginDialogFragment2 login = shown(moreTab(), LoginDialogFragment2.class);
        tap(login, R.id.tv_forgot);
        // The choice dialog offers reset by mail or by phone; this path takes mail.
        tap(find(login.getActivity(), com.garvotro.app.dialog.ForgotPasswordChoiceDialogFragment.class), R.id.tv_reset_by_mail);
        ResetPasswordDialogFragment reset = find(login.getActivity(), ResetPasswordDialogFragment.class);
        ImageView captcha = reset.getView().findViewById(R.id.iv_captcha);
        // The captcha image loads asynchronously; once it is drawn, mCaptchaKey holds the key the
        // backend drew the captcha for, and sent(key) returns its text.
        idleUntil("captcha shown", () -> captcha.getDrawable() != null);
        String key = (String) field(reset, "mCaptchaKey");
        type(reset, R.id.et_mail, "alice@example.com");
        // The "x" prefix makes the captcha wrong whatever text was drawn.
        type(reset, R.id.et_captcha, "x" + sent(key));
        tap(reset, R.id.btn_submit);
        idleUntil("wrong captcha told", () -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Tapping the image fetches a fresh captcha and replaces mCaptchaKey, so the wait and the
        // typing read the field again instead of reusing key.
        tap(reset, R.id.iv_captcha);
        idleUntil("new captcha", () -> sent((String) field(reset, "mCaptchaKey")) != null);
        type(reset, R.id.et_captcha, sent((String) field(reset, "mCaptchaKey")));
        tap(reset, R.id.btn_submit);
        idleUntil("mail sent", () -> app.getString(R.string.forgot_mail_has_been_send).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetByPhoneThenLogInWithTheNewPassword() {
        UserService users = new UserService(app);
        // Sets up a phone account without the UI: the register call makes the backend record a
        // code for the number, and verify submits that code.
        await(users.registerWithPhone("13700000001", "bob2", PASSWORD).map(any -> 1));
        await(users.verifyRegisterPhoneCode("13700000001", sent("13700000001"), "bob2", PASSWORD));
        // Logging out makes the More header open the login dialog again.
        store().logout();
        LoginDialogFragment2 login = shown(moreTab(), LoginDialogFragment2.class);
        tap(login, R.id.tv_forgot);
        FragmentActivity activity = login.getActivity();
        tap(find(activity, com.garvotro.app.dialog.ForgotPasswordChoiceDialogFragment.class), R.id.tv_reset_by_phone);
        ResetPasswordDialogFragment2 reset = find(activity, ResetPasswordDialogFragment2.class);
        type(reset, R.id.et_phone, "13700000001");
        // The first submit, with only a phone, requests an SMS code; the second submit carries the
        // code and leads to ChangePasswordDialogFragment.
        tap(reset, R.id.btn_submit);
        idleUntil("code sent", () -> sent("13700000001") != null);
        type(reset, R.id.et_captcha, sent("13700000001"));
        tap(reset, R.id.btn_submit);
        idleUntil("new password dialog", () -> find(activity, ChangePasswordDialogFragment.class) != null);
        ChangePasswordDialogFragment change = find(activity, ChangePasswordDialogFragment.class);
        type(change, R.id.et_password, "newpass1");
        type(change, R.id.et_confirm_password, "newpass2");
        tap(change, R.id.btn_submit);
        // Mismatched passwords are caught in the dialog, and the error sits on the confirmation
        // layout.
        assertEquals(app.getString(R.string.password_not_same), error(change, R.id.input_password_confirm));
        type(change, R.id.et_confirm_password, "newpass1");
        tap(change, R.id.btn_submit);
        idleUntil("reset", () -> app.getString(R.string.password_reset_complete).equals(ShadowToast.getTextOfLatestToast()));
        store().logout();
        // Logging in through UserService with the new password shows that the reset reached the
        // backend.
        await(users.login("bob2", "newpass1"));
        assertEquals("bob2", store().getCurrentUser().getName());
    }

    @Test
    public void activateByMailLinkAndByPhone() throws Exception {
        RegisterDialogFragment2 register = registerDialog();
        type(register, R.id.et_username, "fay");
        type(register, R.id.et_mail, "fay@example.com");
        type(register, R.id.et_password, "secret1");
        tap(register, R.id.btn_register);
        idleUntil("registered", () -> store().isLoggedIn());
        await(new UserService(app).getStat()); // the app's next call brings SF-User-Status
        // An account registered by mail starts out unactivated.
        assertEquals(UserStore.STATUS_UNACTIVATED, store().getUserStatus());

        MainActivity main = moreTab();
        // For an unactivated user, requireLogin returns false and, as the taps below show, puts
        // ActiveWarningDialogFragment on screen.
        assertFalse(store().requireLogin(main.getSupportFragmentManager()));
        idle(0.5);
        tap(find(main, ActiveWarningDialogFragment.class), R.id.btn_active);
        tap(find(main, com.garvotro.app.dialog.ActiveMailDialogFragment.class), R.id.btn_mail);
        SendActiveMailDialogFragment send = find(main, SendActiveMailDialogFragment.class);
        type(send, R.id.et_mail, "");
        tap(send, R.id.btn_send);
        assertEquals(app.getString(R.string.mail_required), error(send, R.id.input_mail));
        type(send, R.id.et_mail, "fay@example.com");
        tap(send, R.id.btn_send);
        idleUntil("mail sent", () -> sent("fay@example.com") != null);
        // Fetching the activation URL with the code the backend recorded plays the user's click on
        // the mailed link.
        try (InputStream link = new URL(backend.url() + "/user/activate?mail=fay@example.com&code="
                + sent("fay@example.com")).openStream()) {
            link.read(); // the user opens the link of the mail
        }
        await(new UserService(app).getStat()); // the app's next call brings SF-User-Status
        assertEquals(UserStore.STATUS_AVAILABLE, store().getUserStatus());
        // Once activated, requireLogin returns true.
        assertTrue(store().requireLogin(main.getSupportFragmentManager()));

        store().logout();
        // A second account, gus, covers activation by phone.
        RegisterDialogFragment2 second = registerDialog();
        type(second, R.id.et_username, "gus");
        type(second, R.id.et_mail, "gus@example.com");
        type(second, R.id.et_password, "secret1");
        tap(second, R.id.btn_register);
        idleUntil("registered", () -> store().isLoggedIn());
        MainActivity read = open(MainActivity.class, new Intent(app, MainActivity.class));
        // as the news lists' activation banner does for account status 2 (no phone)
        new ActivePhoneDialogFragment().show(read.getSupportFragmentManager(), null);
        idle(0.5);
        ActivePhoneDialogFragment phone = find(read, ActivePhoneDialogFragment.class);
        type(phone, R.id.et_phone, "13600000003");
        // tapAndClose requests a code and then closes the dialog before the reply; the code
        // recorded by then is kept as closed.
        tapAndClose(phone, R.id.btn_submit);
        String closed = sent("13600000003");
        new ActivePhoneDialogFragment().show(read.getSupportFragmentManager(), null);
        idle(0.5);
        phone = find(read, ActivePhoneDialogFragment.class);
        type(phone, R.id.et_phone, "13600000003");
        tap(phone, R.id.btn_submit);
        // The wait asks for a code different from closed, so it passes only once the reopened
        // dialog's own request has been answered.
        idleUntil("code sent", () -> sent("13600000003") != null && !sent("13600000003").equals(closed));
        type(phone, R.id.et_captcha, sent("13600000003"));
        tap(phone, R.id.btn_submit);
        idleUntil("activated", () -> app.getString(R.string.active_success).equals(ShadowToast.getTextOfLatestToast()));
        await(new UserService(app).getStat());
        assertEquals(UserStore.STATUS_AVAILABLE, store().getUserStatus());
        // Phone activation moves the account status from 2 to "3".
        assertEquals("3", store().getAccountStatus());
    }

    @Test
    public void logOutFromSettingsAndOnAnExpiredSession() {
        logIn("carol");
        MainActivity main = moreTab();
        find(main, MoreFragment.class).getView().findViewById(R.id.tv_setting).performClick();
        SettingsActivity settings = open(SettingsActivity.class, nextStarted());
        settings.findViewById(R.id.tv_logout).performClick();
        idle(0.5);
        assertFalse(store().isLoggedIn());
        assertTrue(settings.isFinishing());
        // After logout the header title falls back to the un_login string.
        assertEquals(app.getString(R.string.un_login), ((CollapsingToolbarLayout) find(main, MoreFragment.class).getView()
                .findViewById(R.id.layout_collapsing_toolbar)).getTitle().toString());

        logIn("carol");
        store().setToken("expired"); // the server no longer knows the session: code 3000000
        settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // Opening account settings makes a request with the rejected token; the app then logs out
        // and shows the login_expire toast.
        settings.findViewById(R.id.tv_account).performClick();
        open(com.garvotro.app.activity.AccountSettingsActivity.class, nextStarted());
        idleUntil("logged out", () -> !store().isLoggedIn());
        assertEquals(app.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.tv_account).performClick();
        idle(0.5);
        // With the session gone, the same row asks the user to log in through
        // LoginDialogFragment2.
        assertNotNull(find(settings, LoginDialogFragment2.class));
    }

    // ---- helpers

    private UserStore store() {
        // The store comes from the app's component, so the test reads the same UserStore the
        // screens use.
        return app.getAppComponent().provideRepository();
    }

    /** Main screen on its More tab, the header tapped (logged out: the login dialog opens). */
    private MainActivity moreTab() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_more).performClick();
        idle(0.5);
        // The collapsing toolbar is the header tap target; each idle lets the fragment
        // transactions started by a click run.
        find(main, MoreFragment.class).getView().findViewById(R.id.layout_collapsing_toolbar).performClick();
        idle(0.5);
        return main;
    }

    private RegisterDialogFragment2 registerDialog() {
        LoginDialogFragment2 login = shown(moreTab(), LoginDialogFragment2.class);
        // The activity is read before the tap, while the login dialog is still attached; a
        // detached fragment's getActivity returns null.
        FragmentActivity activity = login.getActivity();
        tap(login, R.id.btn_register);
        return find(activity, RegisterDialogFragment2.class);
    }

    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        // Polls until a fragment of the type is added, then fetches it again for the caller.
        idleUntil(type.getSimpleName() + " shown", () -> find(activity, type) != null);
        return find(activity, type);
    }

    static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        // Walks every fragment and keeps the last match, so with two added instances the later one
        // in the list wins; the result is null when none is added. isAdded skips entries that are
        // in the list but no longer added.
        F found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    static void type(Fragment dialog, int id, String text) {
        ((EditText) dialog.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment dialog, int id) {
        // getView must be non-null, so the dialog's view has to be created already.
        dialog.getView().findViewById(id).performClick();
        // Half a second lets work posted by the click run; replies that come later need idleUntil.
        idle(0.5);
    }

    /**
     * Taps, then closes the dialog before the stand-in's reply is handled, as a user may. The late
     * reply must not reach the closed dialog, where its callback threw (a NullPointerException or
     * IllegalStateException, which ErrorHandler logs before it shows the network error).
     */
    static void tapAndClose(DialogFragment dialog, int id) {
        // Log entries are counted before the tap so that only entries written after it are
        // checked.
        int logged = ShadowLog.getLogsForTag("ErrorHandler").size();
        FragmentManager manager = dialog.getFragmentManager();
        dialog.getView().findViewById(id).performClick();
        dialog.dismiss();
        // executePendingTransactions applies the dismissal at once, so the reply arrives after the
        // dialog is really gone.
        manager.executePendingTransactions();
        idle(1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorHandler");
        // subList(logged, size) checks only the new ErrorHandler entries, and any RuntimeException
        // among them fails with its text as the message.
        for (ShadowLog.LogItem item : logs.subList(logged, logs.size())) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof RuntimeException);
        }
    }

    static String error(Fragment dialog, int id) {
        CharSequence error = ((TextInputLayout) dialog.getView().findViewById(id)).getError();
        // A cleared error reads as null, which lets callers wait on error(...) != null.
        return error == null ? null : error.toString();
    }

    private boolean peekStarted(Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so repeated polling does not consume
        // it.
        Intent next = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /** The code the stand-in last sent to a phone or mail address, or drew for a captcha key. */
    private String sent(String to) {
        return sent(backend, to);
    }

    static String sent(Backend backend, String to) {
        try {
            // Reads Backend's private store field and invokes its private code(String) method,
            // which returns what was recorded for that address or key.
            Field store = Backend.class.getDeclaredField("store");
            store.setAccessible(true);
            Object st = store.get(backend);
            Method code = st.getClass().getDeclaredMethod("code", String.class);
            code.setAccessible(true);
            // The call runs inside synchronized(st), so it is serialized with any other code that
            // locks the same store object.
            synchronized (st) {
                return (String) code.invoke(st, to);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so callers need no throws clause and the
            // test fails plainly.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
