/*
 * Marker interface with no methods, implemented here by DefaultSender.
 */
package app.sender;

public interface Sender {
}
