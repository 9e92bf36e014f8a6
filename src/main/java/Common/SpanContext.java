/*
 * Holds trace, span and parent ids as strings, each starting as "".
 */
package Common;

public final class SpanContext {
    public String traceId = "";
    public String spanId = "";
    public String parentId = "";

    public static final class Holder {
    }
}
