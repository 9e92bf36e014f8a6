/*
 * Static entry points into native code. They cover clock ticks and time, events identified by long
 * handles, and logging setup and output. There are also random values, file and directory helpers,
 * Base64, crc32, md5, RSA-named calls, and endpoint, object-id and server-id encoding. Most are
 * public natives called directly. The total-tool setup and release natives are reached only
 * through createTotalTool, destroyTotalTool and the TotalTool wrapper.
 */
package Common;

public final class Util {
    /**
     * initCurTicks and getCurTicks return int ticks, while getCurTimeMs returns a long millisecond
     * time.
     */
    public static native int getCurTicks();
    public static native long getCurTimeMs();
    private static native void totalToolRelease(long handle);
    private static native long totalToolSetup();
    /**
     * createEvent returns a handle that waitEvent, setEvent and destroyEvent take; waitEvent also
     * takes an int timeout and returns a boolean.
     */
    public static native long createEvent();
    public static native String getTimeStr(String format, long ms_time);
    public static native String randString();
    public static native boolean waitEvent(long handle, int timeout);
    public static native void sleep(int timeout);
    public static native void setEvent(long handle);
    private static native void totalToolTotalAdd(long handle, int value);
    public static native long getTid();
    public static native int getRand(int value);
    public static native boolean isDirExist(String path);
    public static native boolean makeDir(String path);
    private static native byte[] rsaPrvDecrypt(String data, byte[] buffer);
    private static native byte[] rsaPrvEncrypt(String data, byte[] buffer);
    private static native byte[] rsaPubDecrypt(String data, byte[] buffer);
    private static native byte[] rsaPubEncrypt(String data, byte[] buffer);
    /**
     * Log configuration covers verbosity, context text, the app name, a file path with maximum
     * size, the level and printing; log writes one entry with its tag, file, line, level, category
     * and text.
     */
    public static native void setLogCallVerbose(boolean append, boolean rotate);
    public static native void setLogContext(String buffer);
    public static native void schdRelease();
    public static native void setSleepSuspend(boolean b, int n);
    public static native void setLogApp(String appName);
    public static native void setLogFile(String filePath, int maxSize);
    public static native void setLogLevel(int logLevel);
    public static native void setLogPrint(boolean append);
    private static native String encodeServerId(Object Server_Id);
    private static native byte[] decodeBase64(String source);
    public static native byte[] fileReadStream(String filePath, int sizeLimit);
    private static native int totalToolTotalAvg(long handle);
    public static native void log(String tag, String filename, int line, int level, String category, String text);
    private static native long[] fileInfo(String filePath);
    private static native String[] rsaCreate(int bits);
    public static native void addLogShieldCall(String appName, int maxSize);

    public static native void setSleepMinInterval(int value);

    /**
     * The decode*x calls turn a string into a long handle, while the encode* calls take an Object
     * and, except encodeServerId, a second string.
     */
    private static native long decodeEndpointx(String source);
    private static native String encodeEndpoint(Object value, String php);
    private static native long decodeObjectIdx(String value);
    private static native long decodeServerIdx(String value);
    public static native int crc32(byte[] buffer);
    public static native String md5(String filePath);
    private static native long decodeEndpointVecx(String php);
    private static native String encodeEndpointVec(Object value, String host);

    private static native String encodeObjectId(Object value, String php);
    public static native String fileReadString(String filePath, int sizeLimit);

    public static native String encodeBase64(byte[] data);
    public static native int initCurTicks();
    public static native int getPid();
    public static native double distance(double lat1, double lng1, double lat2, double lng2);
    public static native boolean removeFile(String filePath);
    public static native String[] decodeEndpointHosts(String buffer);
    public static native void destroyEvent(long handle);
    public static native String[] listDir(String path, String suffix);

    /**
     * Returns the raw handle; a caller that does not wrap it in TotalTool must pass it to
     * destroyTotalTool itself.
     */
    public static long createTotalTool() {
        return totalToolSetup();
    }

    public static void destroyTotalTool(long ptr) {
        totalToolRelease(ptr);
    }

    /**
     * Ties a total-tool handle to a NativeObject: the constructor creates the handle through
     * createTotalTool and passes it to the one-argument superclass constructor, and dispose hands
     * the pointer it is given to destroyTotalTool.
     */
    public static final class TotalTool extends NativeObject {
        public TotalTool() throws Exception {
            super(Util.createTotalTool());
        }

        @Override
        public void dispose(long ptr) {
            Util.destroyTotalTool(ptr);
        }
    }
}
