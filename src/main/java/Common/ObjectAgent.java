/*
 * Wraps a native object agent that issues calls by method name. exAsync hands the call to an
 * AgentAsync, while exSync and exSyncWithError return long arrays, and all three are declared to
 * throw Exception. Instance natives take the handle and set request timeout, urgency, stability,
 * randomness, caching, retry count, parameters, listener and router. A separate set of public
 * static natives reports error code, reasons, root cause, back trace and log text without any
 * handle. Private statics set context and process or rethrow exceptions.
 */
package Common;

/**
 * 对象代理
 */
public final class ObjectAgent extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Called by finalize only while the handle is nonzero.
        release(handle);
    }

    public abstract static class Listener
    {
    }

    //
    // 获取错误信息
    //
    public static native String getErrorCode();
    /**
     * Like the other error getters here, takes no handle, so it does not depend on any agent
     * instance.
     */
    public static native String getErrorContext(String name);
    public static native String getLastReason();
    public static native String getLastReasonLegacy();
    public static native String getRootCauseCode();
    public static native String getBackTrace(boolean longMsg);
    public static native String getRootReason();
    public static native String getRootLocation();
    public static native String getLogInfo(int index);

    //
    // 设置上下文
    //
    private static native void setContext(String name, String value, int seconds);
    private static native void setContextStrVec(String name, Object value);
    private static native void setContextStrStrMap(String name, Object value);
    private static native void setContextStrSet(String name, Object value);

    private static native void processFinal1(Object ex);
    private static native void processFinal2(String reason, String location);
    private static native void processCallExceptionFinal(Object ex);
    /**
     * throwException passes reason and location strings, while throwCallException passes an error
     * object; both also take an AgentAsync and an exception object.
     */
    private static native void throwException(AgentAsync async, String reason, String location, Object ex);
    private static native void throwCallException(AgentAsync async, Object error, Object ex);
    private static native long[] processException(int errlogid, Object ex);
    private static native void processFirst1(int errlogid, Object ex) throws Exception;

    protected ObjectAgent()
    {
        // Unchecked base constructor; the handle starts at 0.
        super(0L, 0);
    }

    private static native void cancelRqsts(long handle);
    private static native void exAsync(long handle, AgentAsync async, String method, Object data, Object params, Object context, Object holder) throws Exception;
    private static native long[] exSync(long handle, String method, Object data, Object params, Object context) throws Exception;
    private static native long[] exSyncWithError(long handle, String method, Object data, Object params, Object context) throws Exception;
    private static native void release(long handle);
    private static native void setAgentListener(long handle, Listener listener);
    private static native void setParams(long handle, Object vec);
    private static native void setUrgent(long handle, boolean urgent);
    private static native void setStable(long handle, boolean stable);
    private static native void setRqstTimeout(long handle, int ms);
    private static native void setRqstRandom(long handle, boolean random);
    private static native long getConnection(long handle);
    private static native void setConnCache(long handle, boolean cacheble);
    private static native void setNetworkErrorRetry(long handle, int count);
    private static native long verList(long handle, String gmdb);
    private static native boolean setRouter(long handle, Object adapter, boolean gots);
    private static native long formatVersionError(String exname);
    private static native long getNativeLastParams();
    private static native long getNativeErrorStack();
    private static native long getNativeErrorContext();
}
