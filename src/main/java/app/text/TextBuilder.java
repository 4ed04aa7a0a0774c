/*
 * Static helpers that turn a list of values into text: create appends each piece with
 * StringBuilder.append(Object), and every other builder, join, concat and finish method funnels
 * into create or append. The log helpers join their text and value pieces first and hand the
 * result to Logger at a fixed level, so the joined string is built even when Logger.log then drops
 * a debug or verbose record. Most public methods are aliases that differ only in name.
 */
package app.text;

import app.util3.Logger;

/**
 * Joins text pieces (each written as String.valueOf would) into a StringBuilder or a String, and
 * logs joined text: in the log helpers the last argument is the log tag and the rest are joined.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** A new builder holding the pieces; the caller appends more. */
    public static StringBuilder create(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) writes a null piece as the text "null", so
            // create("id=", null) gives "id=null".
            sb.append(part);
        }
        return sb;
    }

    /**
     * start, begin, beginWith, beginWithText, newBuilder, builder and of all return create's fresh
     * StringBuilder unchanged.
     */
    public static StringBuilder start(Object... parts) {
        return create(parts);
    }

    public static StringBuilder begin(Object... parts) {
        return create(parts);
    }

    public static StringBuilder beginWith(Object... parts) {
        return create(parts);
    }

    public static StringBuilder beginWithText(Object... parts) {
        return create(parts);
    }

    public static StringBuilder newBuilder(Object... parts) {
        return create(parts);
    }

    public static StringBuilder builder(Object... parts) {
        return create(parts);
    }

    public static StringBuilder of(Object... parts) {
        return create(parts);
    }

    /**
     * With one argument the compiler picks this overload and returns a StringBuilder; with two or
     * more it picks build(Object, Object, Object...) and gets a finished String instead.
     */
    public static StringBuilder build(Object first) {
        return create(first);
    }

    public static StringBuilder concat(Object first) {
        return create(first);
    }

    /** The pieces joined into one String. */
    public static String join(Object... parts) {
        return create(parts).toString();
    }

    /**
     * The first two pieces go into a new builder and the rest are joined separately and appended,
     * e.g. concat("a", 1, "b", null) gives "a1bnull"; with no rest the result is just first and
     * second.
     */
    public static String concat(Object first, Object second, Object... rest) {
        return create(first, second).append(join(rest)).toString();
    }

    public static String build(Object first, Object second, Object... rest) {
        return concat(first, second, rest);
    }

    public static String buildMessage(Object... parts) {
        return join(parts);
    }

    /** Appends the pieces to sb. */
    public static StringBuilder append(StringBuilder sb, Object... parts) {
        // Mutates and returns the caller's builder itself, so calls can be chained and earlier
        // content stays in front.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Appends the last pieces to sb and returns the whole text. */
    public static String finish(StringBuilder sb, Object... parts) {
        // finish and end add to the same builder they are given, so that builder still holds the
        // full text afterwards.
        return append(sb, parts).toString();
    }

    public static String end(StringBuilder sb, Object... parts) {
        return finish(sb, parts);
    }

    /**
     * Joins text and value with nothing between them, e.g. ("count=", 3, tag) logs "count=3" under
     * tag, at info level like most of the three-argument helpers.
     */
    public static void appendAndLog(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void appendAndPrint(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void appendBoolAndLog(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    /**
     * Debug level: Logger.log writes this only when the platform allows debug for the tag or
     * forceFileLog is set.
     */
    public static void appendIntAndDebugLog(Object text, Object value, String tag) {
        Logger.debug(tag, join(text, value));
    }

    public static void appendIntAndLog(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void appendStringAndLog(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void joinAndLog(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void log(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logBuilderInt(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logConcat(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logDebug(Object text, Object value, String tag) {
        Logger.debug(tag, join(text, value));
    }

    /**
     * Error level, which Logger.log writes regardless of isLoggable.
     */
    public static void logError(Object text, Object value, String tag) {
        Logger.error(tag, join(text, value));
    }

    public static void logInfo(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logInt(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logIntValue(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logTag(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logValue(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logValueAfter(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    /**
     * Verbose level, filtered by Logger.log like the debug helpers.
     */
    public static void logVerbose(Object text, Object value, String tag) {
        Logger.verbose(tag, join(text, value));
    }

    public static void logWithCode(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logWithCount(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void logWithValue(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    public static void print(Object text, Object value, String tag) {
        Logger.info(tag, join(text, value));
    }

    /**
     * Four-piece form: pieces are joined in argument order, e.g. ("w=", 1920, ",h=", 1080, tag)
     * logs "w=1920,h=1080", at info level.
     */
    public static void logConcat(Object text1, Object value1, Object text2, Object value2, String tag) {
        Logger.info(tag, join(text1, value1, text2, value2));
    }

    public static void logSizePair(Object text1, Object value1, Object text2, Object value2, String tag) {
        Logger.info(tag, join(text1, value1, text2, value2));
    }

    public static void logTwoValues(Object text1, Object value1, Object text2, Object value2, String tag) {
        Logger.info(tag, join(text1, value1, text2, value2));
    }

    public static void logWithCounts(Object text1, Object value1, Object text2, Object value2, String tag) {
        Logger.info(tag, join(text1, value1, text2, value2));
    }

    public static void logWithTag(Object text1, Object value1, Object text2, Object value2, String tag) {
        Logger.info(tag, join(text1, value1, text2, value2));
    }
}
