/*
 * Wraps one mutable int so that every holder of the reference sees updates.
 */
package app.holder;

public class IntHolder {
    public int value;
}
