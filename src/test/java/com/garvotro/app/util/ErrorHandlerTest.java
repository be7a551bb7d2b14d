/*
 * Feeds ErrorHandler.handle each kind of failure and checks the toast, the login state and any
 * account-change broadcast that follows. Before each test a user with id 7 and a token are saved
 * into the UserStore taken from App's component. ShadowToast records toasts and shadowOf(app)
 * records broadcasts, so the tests read both after the call returns.
 */
package com.garvotro.app.util;

import android.app.Application;
import android.content.Intent;

import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.model.persistent.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a failed request leads to, per kind of failure, for a logged-in user (runs on the app's App). */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    private Application app;
    private UserStore store;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // The tests expect ErrorHandler to clear this very store on a logout code, so it must be
        // the store from App's component, not a new one.
        store = ((App) app).getAppComponent().provideRepository();
        UserModel user = new UserModel();
        user.setId(7);
        user.setName("someone");
        store.saveUser(user);
        store.saveToken("token");
    }

    /**
     * True as soon as any broadcast sent on the application carries the account-changed action;
     * order and count are not checked.
     */
    private boolean accountChangeAnnounced() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("com.garvotro.app.ACTION_ACCOUNT_CHANGED".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void apiErrorShowsItsMessage() {
        // An ordinary API error shows its own message as the toast and leaves the user logged in.
        ErrorHandler.handle(new APIException(1000201, "wrong password"));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isLoggedIn());

        APIException error = new APIException(2060002, "refused");
        AtomicReference<APIException> got = new AtomicReference<>();
        // With a callback, the very same exception object is handed to it, as assertSame checks.
        ErrorHandler.handle(error, got::set);
        assertSame(error, got.get());
    }

    @Test
    public void loggedOutCodeLogsTheUserOut() {
        // Code 3000000 logs the user out: the store loses its user, the account change is
        // broadcast, and the toast is R.string.login_expire rather than the error's message.
        ErrorHandler.handle(new APIException(3000000, "login"));
        assertFalse(store.isLoggedIn());
        assertNull(store.getCurrentUser());
        assertTrue(accountChangeAnnounced());
        assertEquals(app.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureShowsTheNetworkMessage() {
        ErrorHandler.handle(new IOException("timeout"));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        ErrorHandler.handle(new APIException(65534));
        // A count of 2 means both the network failure and an APIException with the generic code
        // 65534 show a toast, and neither logs the user out.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(store.isLoggedIn());
        assertFalse(accountChangeAnnounced());

        AtomicReference<APIException> got = new AtomicReference<>();
        // With a callback, an IOException is turned into an APIException carrying 65534, the same
        // generic code ResponseAdapterTest expects for a non-numeric code, with
        // R.string.network_error as its message.
        ErrorHandler.handle(new IOException("timeout"), got::set);
        assertEquals(65534, got.get().getCode());
        assertEquals(app.getString(R.string.network_error), got.get().getMessage());
    }
}
