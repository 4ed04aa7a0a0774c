/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.util2;

public interface AppMarker {
}
