package logging;

/**
 * A composite sink that forwards every message to each of its sinks
 */
public class CompositeLogSink implements LogSink {
    public LogSink[] sinks;

    public CompositeLogSink(LogSink... sinks) {
        this.sinks = sinks;
    }

    @Override
    public void write(int priority, String tag, String message) {
        // Sinks are written in array order. An exception from one sink stops delivery to the sinks
        // after it.
        for(LogSink sink : sinks) {
            sink.write(priority, tag, message);
        }
    }
}
