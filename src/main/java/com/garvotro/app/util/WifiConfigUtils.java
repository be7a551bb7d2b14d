/*
 * Fills the key-management, protocol and cipher bit sets of a WifiConfiguration for an open, WEP
 * or WPA/WPA2-personal network. Each method only sets bits and never clears any, so calling two of
 * them on one configuration leaves both sets of bits on.
 */
package com.garvotro.app.util;

import android.net.wifi.WifiConfiguration;

/** Security settings of a Wi-Fi network to add; SSID and key (in preSharedKey) are set already. */
public class WifiConfigUtils {

    public static void configureOpen(WifiConfiguration config) {
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    public static void configureWep(WifiConfiguration config) {
        // WEP reads its key from wepKeys[0], so the key moves there from preSharedKey, which is
        // cleared, and slot 0 becomes the transmit key.
        config.wepKeys[0] = config.preSharedKey;
        config.preSharedKey = null;
        config.wepTxKeyIndex = 0;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // Open and shared-key authentication, and both 40- and 104-bit keys, are all allowed, so
        // either kind of WEP network can connect.
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
    }

    public static void configureWpa(WifiConfiguration config) {
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // RSN is WPA2. With WPA also set and both CCMP and TKIP allowed, one configuration joins
        // WPA and WPA2 networks.
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    }
}
