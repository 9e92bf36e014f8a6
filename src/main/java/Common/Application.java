/*
 * Wraps the native application object, from which adapters, connections, timers, agents and the
 * driver are obtained as raw long values. Static natives read and write configuration and
 * statistics by name, toggle out-of-service state and handle shutdown. They also report naming
 * parts such as prefix, data center, replica and balance indexes, and register change listeners
 * per key and schedulers. setup takes an ini file path, a version string, a net driver value and
 * the argument array, and returns a long.
 */
package Common;

/**
 * 应用程序
 */
public final class Application extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Runs from finalize only while the handle is nonzero.
        release(handle);
    }

    /**
     * Public and static, so it needs no application instance; it takes a name, prefix, region and
     * two int values and returns a String, while decodeAppName takes a String and returns a long.
     */
    public native static String encodeAppName(String name, String prefix, String region, int replica, int balance);

    /**
     * Empty abstract callback type passed with a key to addChangeListener and
     * removeChangeListener.
     */
    public abstract static class ChangeListener
    {
    }

    /**
     * Empty abstract callback type accepted by addScheduler and removeScheduler.
     */
    public abstract static class AppScheduler
    {
    }

    //
    // Non-public
    //
    protected Application()
    {
        // Unchecked base constructor leaves the handle at 0 without throwing.
        super(0L, 0);
    }

    private static native void release(long handle);
    private static native boolean isOutOfService(long handle);
    private static native void setOutOfService(long handle, boolean onoff);
    private static native void refresh(long handle);
    private static native void indShutdown(long handle);
    private static native boolean isShutdown(long handle);
    private static native void setNetworkChanged(long handle);
    private static native String getStatistic(long handle, String name);
    private static native String getConfig(long handle, String name);
    private static native void setStatistics(long handle, String name, String result);
    private static native void setStatisticsLong(long handle, String name, long value);
    private static native void setConfig(long handle, String name, String result);
    private static native void addStatisticsLong(long handle, String name, long value);
    private static native String getAppName(long handle);
    private static native String getPrefixName(long handle);
    private static native String getDataCenter(long handle);
    private static native int getReplicaCount(long handle);
    private static native int getReplicaIndex(long handle);
    private static native String getBalanceSuffix(long handle);
    private static native int getBalanceIndex(long handle);
    private static native String getCloudId(long handle);
    private static native void addChangeListener(long handle, String key, ChangeListener listener);
    private static native void removeChangeListener(long handle, String key, ChangeListener listener);
    private static native void addScheduler(long handle, AppScheduler scheduler);
    private static native void removeScheduler(long handle, AppScheduler scheduler);
    private static native String getAppConfig(long handle, String key);
    private static native String[] getAppConfigs1(long handle);
    private static native String[] getAppConfigs2(long handle, String key);
    private static native String[] getAppConfigs3(long handle, String[] keys);
    private static native String[] getStatistics1(long handle);
    private static native String[] getStatistics2(long handle, String name);
    private static native String[] getStatistics3(long handle, String[] keys);
    private static native long createClientAdapter(long handle);
    private static native long createAdapter(long handle, String route, boolean grid);
    private static native long createConnection(long handle, String name, boolean readable, boolean writeable, int quorum);
    private static native long createTimer(long handle, Timer.Listener listener);
    private static native long createAgent(long handle, String category, boolean pool);
    private static native long getDriver(long handle);
    private static native boolean activate(long handle);
    private static native void updateIdentity(long handle, String name);
    private static native long setup(String iniFile, String gmdbVersion, long netdriver, String[] args);
    private static native long decodeAppName(String name);
}
