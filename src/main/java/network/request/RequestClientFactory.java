/*
 * Builds a new HttpRequestClient on each getClient call, setting timeouts and the two entry sets
 * filled once in the static block. isExtendedTimeout picks between the long and default timeout
 * profiles and also decides whether the entry sets are attached; as it returns false, every client
 * from getClient starts with a 30000 ms timeout and both sets.
 */
package network.request;

import java.util.HashSet;
import java.util.Set;

import http.HttpRequestClient;

/**
 * Creates {@link HttpRequestClient} instances with default timeouts.
 */
public class RequestClientFactory {

    private static final Set<String> primaryEntries;
    private static final Set<String> secondaryEntries;

    // never assigned: every call builds a new client
    private static HttpRequestClient cachedClient = null;

    static {
        // The initial capacities are only sizing hints; a HashSet grows as entries are added.
        primaryEntries = new HashSet<>(1);
        secondaryEntries = new HashSet<>(2);
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        primaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
        secondaryEntries.add("");
    }

    public static HttpRequestClient getClient() {
        if (null != cachedClient) {
            return cachedClient;
        }

        HttpRequestClient client = new HttpRequestClient();
        configureTimeouts(client);
        // The entry sets are attached only under the default timeout profile.
        if (!isExtendedTimeout()) {
            client.setSecondaryEntries(secondaryEntries);
            client.setPrimaryEntries(primaryEntries);
        }
        return client;
    }

    private static void configureTimeouts(HttpRequestClient client) {
        // Extended profile: 360000 ms (six minutes) for setTimeout and 120000 ms (two minutes) for
        // setReadTimeout; the default profile sets only 30000 ms and leaves the read timeout to
        // the client.
        if (isExtendedTimeout()) {
            client.setTimeout(360000);
            client.setReadTimeout(120000);
        } else {
            client.setTimeout(30000);
        }
    }

    /**
     * Whether the longer timeouts are applied.
     */
    public static boolean isExtendedTimeout() {
        return false;
    }
}
