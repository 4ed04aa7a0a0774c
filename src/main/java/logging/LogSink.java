package logging;

/** Interface implemented by classes that can consume log messages */
public interface LogSink {
    /**
     * Writes a message to the underlying sink.
     * @param priority The priority/importance of the message.
     * @param tag The tag or category name for the message.
     * @param message The text of the message.
     */
    void write(int priority, String tag, String message);
}
