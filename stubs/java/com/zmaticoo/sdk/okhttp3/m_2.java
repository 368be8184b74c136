// Stand-in for ZMaticoo's obfuscated copy of okhttp3's Dns: `a` is the system lookup through InetAddress.
package com.zmaticoo.sdk.okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface m_2 {
    m_2 a = new m_2() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // A null hostname gives loopback here, whereas okhttp3's Dns.SYSTEM throws
            // UnknownHostException.
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    };

    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
