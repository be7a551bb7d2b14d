/*
 * Checks which links count as the app's own and how partial addresses are completed. isAppLink
 * repeats the host and scheme test against UrlUtils.TRUSTED_HOSTS and ALLOWED_SCHEMES.
 * normalizeUrl completes page links, and parseApiUri and toUri turn image addresses into Uri
 * objects.
 */
package com.garvotro.app.util;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Which links the app opens itself (BrowserActivity, SchemeActivity) and how API links are completed. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    // the test BrowserActivity.handleInnerScheme makes before routing a link to a screen
    private static boolean isAppLink(String url) {
        Uri uri = Uri.parse(url);
        // Both sets are checked with exact membership, so a host that only begins with the site's
        // name, such as codeforum.example.other.example, is not accepted. A host with an unlisted
        // scheme such as ftp is not accepted either.
        return UrlUtils.TRUSTED_HOSTS.contains(uri.getHost())
                && UrlUtils.ALLOWED_SCHEMES.contains(uri.getScheme());
    }

    @Test
    public void siteLinksOverWebSchemesAreAppLinks() {
        assertTrue(isAppLink("https://codeforum.example/q/1"));
        assertTrue(isAppLink("http://codeforum.example/u/someone"));
    }

    @Test
    public void otherHostsAndSchemesAreOutsideLinks() {
        assertFalse(isAppLink("https://other.example/q/1"));
        assertFalse(isAppLink("https://codeforum.example.other.example/q/1"));
        assertFalse(isAppLink("ftp://codeforum.example/q/1"));
        assertFalse(isAppLink("sfclient:///q/1")); // no host: SchemeActivity takes it by its scheme
    }

    @Test
    public void pageLinksBecomeFullSiteAddresses() {
        assertEquals("https://codeforum.example/q/1", UrlUtils.normalizeUrl("/q/1"));
        // A scheme-relative address starting with "//" gets https.
        assertEquals("https://codeforum.example/q/1", UrlUtils.normalizeUrl("//codeforum.example/q/1"));
        // An address that already has a scheme is kept as it is, http included.
        assertEquals("http://other.example/x?y=1", UrlUtils.normalizeUrl("http://other.example/x?y=1"));
    }

    @Test
    public void imageAddressesBecomeLoadableUris() {
        // Null and empty input give null rather than throwing.
        assertNull(UrlUtils.parseApiUri(null));
        assertNull(UrlUtils.toUri(""));
        // A bare path here is completed with a different host (community.example) than
        // normalizeUrl uses (codeforum.example).
        assertEquals("https://community.example/img/a1", UrlUtils.parseApiUri("/img/a1").toString());
        assertEquals("https://cdn.example/a.png", UrlUtils.toUri("//cdn.example/a.png").toString());
    }
}
