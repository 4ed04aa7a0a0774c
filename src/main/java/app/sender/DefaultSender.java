/*
 * Sender with no behavior: the constructor discards a new map and init does nothing.
 */
package app.sender;

import android.content.Context;

import java.util.HashMap;

public class DefaultSender implements Sender {
    public DefaultSender() {
        new HashMap<>();
    }

    public void init(Context context) {
    }
}
