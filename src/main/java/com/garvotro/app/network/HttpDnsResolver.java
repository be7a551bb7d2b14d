/*
 * Resolves host names for OkHttp by asking an HTTPDNS server over plain HTTP and turning its
 * ';'-separated IPv4 reply into addresses. Any failure falls back to the system resolver. lookup
 * reads the static server field on every call, so a change to it applies to all later lookups.
 */
package com.garvotro.app.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class HttpDnsResolver implements Dns {
    public static final String DEFAULT_SERVER = "119.29.29.29";
    // "host" or "host:port" of the HTTPDNS server; App.prepareInjection sets it from the settings
    public static String server = DEFAULT_SERVER;

    /**
     * A default client without this resolver, so the query to the HTTPDNS server never calls back
     * into lookup.
     */
    private OkHttpClient client = new OkHttpClient();

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            Request.Builder builder = new Request.Builder();
            HttpUrl url = HttpUrl.parse("http://" + server).newBuilder()
                    .addPathSegment("d")
                    .addQueryParameter("dn", hostname)
                    .build();
            builder.get().url(url);
            Request request = builder.build();
            ResponseBody body = client.newCall(request).execute().body();
            return parseAddresses(hostname, body.string());
        } catch (Exception ex) {
            // fall back to the system resolver
            return Dns.SYSTEM.lookup(hostname);
        }

    }

    // the body holds ';'-separated dotted addresses
    private List<InetAddress> parseAddresses(String hostname, String body) throws UnknownHostException {
        String[] split = body.split(";");
        List<InetAddress> addresses = new ArrayList<>();

        for (String str : split) {
            String[] ips = str.split("\\.");
            byte[] ipBytes = new byte[4];
            for (int i = 0; i < ips.length; i++) {
                ipBytes[i] = (byte) Integer.valueOf(ips[i]).intValue();
            }
            InetAddress addr = InetAddress.getByAddress(hostname, ipBytes);
            addresses.add(addr);
        }

        return addresses;
    }
}
