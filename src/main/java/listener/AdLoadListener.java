package listener;

/** The host side of a native game ad adapter: receives the results its base hands on. */
public interface AdLoadListener extends AdLoadContext {
}
