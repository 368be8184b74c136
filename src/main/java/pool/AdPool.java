package pool;

import listener.AdLoadContext;

/** The video zone's pool on the host side: it receives the results of the video adapters it holds. */
public abstract class AdPool implements AdLoadContext {
}
