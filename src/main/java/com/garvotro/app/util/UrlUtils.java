package com.garvotro.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The site's addresses. A link is the app's own when its host is one of TRUSTED_HOSTS and its
 * scheme one of ALLOWED_SCHEMES; such links open in the app's screens, others in a browser.
 * Links from the API may be site-relative ("/q/1") or protocol-relative ("//host/a.png").
 */
public class UrlUtils {
    public static final Set<String> TRUSTED_HOSTS = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("codeforum.example", "forum.example", "community.example")));
    public static final Set<String> ALLOWED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));

    // pages are on the site's main host, uploaded images on the host that serves /img/
    private static final String SITE_URL = "https://codeforum.example";
    private static final String IMAGE_URL = "https://community.example";

    /** The Uri of an image address from the API, or null when there is none. */
    public static Uri parseApiUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(absolute(url, IMAGE_URL));
    }

    public static Uri toUri(String url) {
        return parseApiUri(url);
    }

    /** The full web address of a page link from the API, as it is shared. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return absolute(url, SITE_URL);
    }

    /** A black-on-white QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createQRCode(String text, int width, int height) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        int[] pixels = new int[width * height];
        // Some codes draw a false finder pattern that zxing's scanner takes for a corner; each level
        // masks the code anew, so the first level whose code reads back is kept.
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            } catch (WriterException e) {
                return null;
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            try {
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                break;
            } catch (ReaderException e) {
                // the next level
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static String absolute(String url, String base) {
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return base + url;
        }
        if (Uri.parse(url).getScheme() == null) {
            return "https://" + url;
        }
        return url;
    }
}
