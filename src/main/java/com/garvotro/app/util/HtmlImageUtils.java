package com.garvotro.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlImageUtils {
    private static final Pattern IMG_SRC =
            Pattern.compile("(<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?)([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Makes the image addresses of a page absolute, since the page is loaded with a local base
     * URL: site-relative and protocol-relative sources point at the site again.
     */
    public static String rewriteRemoteImages(String html) {
        if (html == null) {
            return null;
        }
        Matcher m = IMG_SRC.matcher(html);
        StringBuffer sb = new StringBuffer(html.length());
        while (m.find()) {
            String src = m.group(2);
            if (src.startsWith("/")) {
                src = UrlUtils.parseApiUri(src).toString();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + src));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
