/*
 * Mutable holder for one float, which reads 0.0 until it is set.
 */
package app.ad.model;

public class ValueHolder {
    private float value;

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
