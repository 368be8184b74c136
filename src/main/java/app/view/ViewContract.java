package app.view;

/** Marker for the ad view holders. */
public interface ViewContract {
}
