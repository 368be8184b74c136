package callback;

import listener.AdLoadContext;

/** The host side of a native ad adapter: receives the results its base hands on. */
public interface AdCallback extends AdLoadContext {
}
