/*
 * Checks that DnsResolver.lookup returns a literal IP as a one-element address list and throws
 * UnknownHostException for a null host, and that EmptyCallFactory.createCall returns null.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

public class DnsResolverTest {

    @Test
    public void looksUpAddressesAndMakesNoCall() throws Exception {
        assertEquals(Collections.singletonList(InetAddress.getByName("127.0.0.1")), DnsResolver.lookup("127.0.0.1"));
        try {
            DnsResolver.lookup(null);
            fail();
        } catch (Exception e) {
            // The exact class is compared, so a subclass of UnknownHostException would fail.
            assertEquals(UnknownHostException.class, e.getClass());
        }
        assertNull(EmptyCallFactory.createCall(null, null));
    }
}
