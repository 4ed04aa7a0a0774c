/*
 * Its one method always fails by throwing a NullPointerException.
 */
package app.player.support;

public class StubTask {
    public void fail() {
        throw null;
    }
}
