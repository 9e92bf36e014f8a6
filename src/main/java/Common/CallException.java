/*
 * Checked exception carrying a CallError and a display string _what, built from a reason and
 * location or from the wrapped error.
 */
package Common;

/**
 * 异常接口，用于通用的异常信息
 */
public final class CallException extends Exception
{
    // 构造函数
    public CallException(String reason) throws Exception
    {
        super(reason);
        this._error = new CallError();
        this._error.setLegacyReason(reason);
        this._what = reason;
    }

    // 构造函数
    public CallException(String reason, String location) throws Exception
    {
        super(reason);
        this._error = new CallError();
        this._error.setLegacyReason(reason);
        this._error.setLegacyLocation(location);
        // Joins with a colon, so reason "timeout" and location "agent" give "timeout:agent", while
        // the base message keeps only the reason.
        this._what = reason + ":" + location;
    }

    // 构造函数
    public CallException(CallError error)
    {
        super("");
        this._error = error;
        // A null error throws NullPointerException here; the base message is empty and _what holds
        // the text.
        if (error.isLegacy())
            this._what = error.getLegacyReason() + ":" + error.getLegacyLocation();
        else
            this._what = error.getLogInfo(2);
    }

    public final CallError _error;
    public final String _what;
}
