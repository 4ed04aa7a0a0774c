/*
 * Event kinds, each carrying a digit string that CrashReporter and CrashReport compare and pass
 * instead of the constant.
 */
package app.event.type;

public enum EventType {
    EVENT_CRASH("1"),
    EVENT_DHB("2"),
    EVENT_PLAY_THAN("3"),
    EVENT_SYS_BTN("4"),
    EVENT_ANR("5"),
    EVENT_DEVID("6"),
    EVNET_NATIVECRASH("7"),
    EVENT_ANR_TRACE("8");
    
    public final String value;

    private EventType(String value) {
        this.value = value;
    }
}
