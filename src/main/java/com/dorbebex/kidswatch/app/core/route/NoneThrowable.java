package com.dorbebex.kidswatch.app.core.route;

/**
 * Ends a navigation on purpose (login cancelled, plug-in still to download, ...): not a fault,
 * so route callers drop it instead of reporting it. The code tells which reason stopped it.
 */
public class NoneThrowable extends Throwable {
    private final int code;

    public NoneThrowable(String message, int code) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "NoneThrowable{code=" + code + ", message=" + getMessage() + "}";
    }
}
