/*
 * Resolves a hostname to all of its addresses. A null name, or a NullPointerException from the
 * resolver, becomes an UnknownHostException.
 */
package app.network2;

import com.zmaticoo.sdk.okhttp3.m_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {
    static {
        // Reading this static field forces m_2 to initialize whenever DnsResolver does.
        m_2 init = m_2.a;
    }

    public static List lookup(String hostname) {
        try {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged without being declared.
            throw sneakyRethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
