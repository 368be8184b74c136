/*
 * Callback interface that receives a single new boolean value.
 */
package app.listener;

public interface BooleanListener {
    void onChanged(boolean newValue);
}
