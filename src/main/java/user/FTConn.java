/*
 * Wraps a Go connection object behind a Java proxy. The proxy holds only the integer reference
 * number that the Seq bridge hands out, and every native method acts on the Go object that this
 * number names. An instance comes into being in one of two ways: the four-argument constructor
 * creates a new Go connection, and the int constructor wraps a reference the Go side already
 * holds. Both constructors register the proxy with Seq.trackGoRef, so the Go object's lifetime is
 * tied to this Java object. Identity, hashing and text output are all computed from native getters
 * rather than from any Java-side state.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class FTConn implements Seq.Proxy {
    static {
        // Runs once, when the class is first loaded, and calls User.touch() before any constructor
        // or native method of this class can run.
        User.touch();
    }

    /**
     * Reference number naming the Go-side object; it is final, so a proxy can never be rebound to
     * a different connection.
     */
    private final int refnum;

    /**
     * Asks the Go side to build a connection from the config, cache, device id and callback, then
     * tracks the returned reference so the Go object stays reachable while this proxy is alive.
     */
    public FTConn(Config config, ConnCache cache, String did, FTConnCB cb) {
        this.refnum = __NewFTConn(config, cache, did, cb);
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing reference number instead of creating a new connection; it is still passed
     * to trackGoRef, so it is tracked the same way as a freshly built one.
     */
    public FTConn(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Native factory that returns the reference number of the new Go connection; only the public
     * four-argument constructor calls it.
     */
    private static native int __NewFTConn(Config config, ConnCache cache, String did, FTConnCB cb);

    /**
     * Most native methods here are declared to throw Exception, so a failure reported by the
     * native side reaches the caller as a checked exception. Methods without the clause, such as
     * checkLowPower and the plain setters, cannot throw a checked exception.
     */
    public native AlarmInfo alarmGet(int channel) throws Exception;

    public native void alarmSet(int channel, AlarmInfo alarm) throws Exception;

    public native AppVideoPlayInfo appVideoPause(long chID) throws Exception;

    public native AppVideoPlayInfo appVideoPlay(long chID) throws Exception;

    public native void audioPause(int channel) throws Exception;

    public native AudioInfo audioPlay(int channel) throws Exception;

    public native String chanState() throws Exception;

    public native boolean checkLowPower();

    /**
     * Declared to throw Exception, so callers must handle a failed close. Closing does not release
     * the tracked reference; that stays tied to the proxy through trackGoRef.
     */
    public native void close() throws Exception;

    public native String configGet(int channel) throws Exception;

    public native String customCmd(String jsonStr) throws Exception;

    /**
     * The four dial variants (dail, dailP2p, dailRelay, dailSpec) and lanDailByDid take no
     * connection target as an argument. They rely on state already on the Go object, set through
     * the constructor or setters such as setSpec and setFixRelayUri.
     */
    public native void dail() throws Exception;

    public native void dailP2p() throws Exception;

    public native void dailRelay() throws Exception;

    public native void dailSpec(long spec) throws Exception;

    public native void dirCreate(String path, String dirname) throws Exception;

    public native void dirDel(String path, String name) throws Exception;

    public native void dirEdit(String path, String name, String newName) throws Exception;

    public native String dirList(String path, String pattern, String time, int offset, int count) throws Exception;

    public native byte[] dpGet(long channel, long id, String extra) throws Exception;

    public native void dpSet(byte[] data) throws Exception;

    /**
     * Equality rests only on the value returned by getWakeupms; no other state takes part,
     * including the device id from getDid. Any object that is not an FTConn, or null, compares
     * unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FTConn)) {
            return false;
        }
        FTConn that = (FTConn)obj;
        // The leading true has no effect; the result is just the comparison of the two native
        // wakeup values.
        return true && getWakeupms() == that.getWakeupms();
    }

    public native int eventRecordGet(int channel) throws Exception;

    public native void eventRecordSet(int channel, int record) throws Exception;

    public native String execBRAVEVIK(String cmd) throws Exception;

    public native String execTimetaskCMD(String cmd) throws Exception;

    public native int fileAdd(String PathName) throws Exception;

    public native void fileAttrSet(String PathName) throws Exception;

    public native void fileDel(String path, String name) throws Exception;

    public native void fileEdit(String path, String name, long size) throws Exception;

    public native String fileStart(int fd, long offset, long size, long transId) throws Exception;

    public native void fileStop(int fd, long offset) throws Exception;

    public native ThumInfo fileThumList(long channel, int transID) throws Exception;

    public native int firmwareNotify(int ver) throws Exception;

    public native int flipGet(int channel) throws Exception;

    public native void flipSet(int channel, int flip) throws Exception;

    public native long forceIFrame(long chID) throws Exception;

    public native String getAIAlermConf(long chID) throws Exception;

    public native String getCType() ;

    public native ConnInfo getConnInfo() ;

    public native String getDid() ;

    public native int getFileEncryptClass() ;

    public native int getIotSeq() ;

    public native String getLastCmd70() throws Exception;

    public native long getLowPowerState(long chID) throws Exception;

    public native String getNetworkInfo(int Subcmd) throws Exception;

    /**
     * equals and hashCode both read this getter, so a change to the wakeup value through a setter
     * changes how the proxy compares and hashes. Such a change breaks lookups in a hash-based
     * collection that already holds the proxy.
     */
    public final native long getWakeupms();

    /**
     * Hashes the same single value that equals compares, keeping the two consistent.
     * Arrays.hashCode boxes the long and gives 31 + Long.hashCode(v); for a wakeup value of 0 the
     * result is 31*1 + 0 = 31.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getWakeupms()});
    }

    public native String historyDayList(String pattern) throws Exception;

    public native String historyDays(int Channel, int year, int month) throws Exception;

    public native void historyDel(int channel, String PathName) throws Exception;

    public native void historyPause(int ch, long stopCode) throws Exception;

    public native String historyPlanGet(int Channel) throws Exception;

    public native void historyPlanSet(int Channel, int startDay, boolean Enable, String jsonStr) throws Exception;

    public native AudioInfo historyPlay(int Channel, long beginTime, long endTime) throws Exception;

    public native int historyPlayFast(long Channel, long beginTime) throws Exception;

    public native ThumInfo historyThumGet(int Channel, long beginTime) throws Exception;

    /**
     * Raises the Go-side reference count for this proxy and returns the number. It is used when
     * this object is handed back across the bridge, so the Go object is not released while Go code
     * still uses it.
     */
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public native int irCutGet(int channel) throws Exception;

    public native void irCutSet(int channel, int mode) throws Exception;

    public native void lanDailByDid() throws Exception;

    public native int ledGet(int channel) throws Exception;

    public native void ledSet(int channel, int state) throws Exception;

    public native String motionzoneGet(int channel) throws Exception;

    public native void motionzoneSet(String reqstr) throws Exception;

    public native String notifyGet(int channel) throws Exception;

    public native void notifySet(String reqstr) throws Exception;

    public native String osdGet(int chan) throws Exception;

    public native void osdSet(String reqstr) throws Exception;

    public native String pirGet(int channel) throws Exception;

    public native void pirSet(String reqstr) throws Exception;

    public native int powerFreqGet(int channel) throws Exception;

    public native void powerFreqSet(int channel, int powerfreq) throws Exception;

    public native int pspAdd(int channel, int ID, String name, boolean registered) throws Exception;

    public native void pspCall(int channel, int ID) throws Exception;

    public native void pspDel(int channel, int ID) throws Exception;

    public native String pspList(int channel) throws Exception;

    public native void ptzCtrl(int channel, PtzInfo ptz) throws Exception;

    public native void reboot(int chID) throws Exception;

    public native void reset(int channel) throws Exception;

    public native ScreenshotInfo screenshot(int chID) throws Exception;

    public native int secretGet(int chan) throws Exception;

    public native void secretSet(int channel, int secret) throws Exception;

    public native long setAIAlermConf(long chID, String az) throws Exception;

    public native void setFileEncryptClass(int encryptClass) throws Exception;

    public native void setFixRelayUri(String fixRelayUri) ;

    public native void setLSlat(String lslat) ;

    public native void setLastSDK(boolean lastSDK) ;

    public native long setLowPowerState(long chID, long on) throws Exception;

    public native void setSpec(long spec) ;

    public native void setUseQueue(boolean use) ;

    /**
     * setWakeupMs and setWakeupms below are two distinct native methods with different casing;
     * only getWakeupms is read by equals and hashCode.
     */
    public native void setWakeupMs(long wakeupms) ;

    public final native void setWakeupms(long v);

    public native long stopAllav(int chID) throws Exception;

    public native int storageFormat(int channel) throws Exception;

    public native String storageInfo(int chan) throws Exception;

    public native String string() ;

    public native long sweepAutoClean() throws Exception;

    public native long sweepCombineZone(long mapId, long zoneId) throws Exception;

    public native long sweepCtrl(long mode) throws Exception;

    public native long sweepFanLevel(long level) throws Exception;

    public native long sweepGetConfigAll() throws Exception;

    public native long sweepGetMap() throws Exception;

    public native long sweepManualCtrl(long mode) throws Exception;

    public native long sweepPlanningClean(PlanningCleanArg arg) throws Exception;

    public native long sweepRecharge() throws Exception;

    public native long sweepResetDusterCloth() throws Exception;

    public native long sweepResetEdgeBrush() throws Exception;

    public native long sweepResetFilter() throws Exception;

    public native long sweepResetMap(long reset) throws Exception;

    public native long sweepResetRollBrush() throws Exception;

    public native long sweepResetSingleZone(long map_id) throws Exception;

    public native long sweepResetZone(long map_id) throws Exception;

    public native long sweepSaveMap(long mapId) throws Exception;

    public native long sweepSeekRobot() throws Exception;

    public native long sweepSetBreakpointClean(long Enable) throws Exception;

    public native long sweepSetCarpet(long Enable) throws Exception;

    public native long sweepSetZoneAttr(long mapId, long zoneId, long attrId, long value) throws Exception;

    public native long sweepSetZoneName(long zoneId, String Subcmd) throws Exception;

    public native long sweepSplitZone(long map_id, TwoPoint twoPoint) throws Exception;

    public native long sweepUseMap(long map, String filename, String version) throws Exception;

    public native long sweepWakeup(long mode) throws Exception;

    public native long sweepWaterLevel(long level) throws Exception;

    public native void talkbackPause(int channel) throws Exception;

    public native AudioInfo talkbackPlay(int channel) throws Exception;

    public native TimeInfo timeGet(int channel) throws Exception;

    public native void timeSet(int channel, boolean isdst, long time, String timezone, int ntp) throws Exception;

    public native String timedcruiseGet(int channel) throws Exception;

    public native void timedcruiseSet(String reqstr) throws Exception;

    /**
     * Text comes entirely from the native string() method, so its format is decided on the Go
     * side.
     */
    public String toString() {
        return string();
    }

    public native String videoChanChange(String jsonStr) throws Exception;

    public native void videoPause(int channel) throws Exception;

    public native VideoInfo videoPlay(int channel, int stream, int codec) throws Exception;

    public native VideoInfo videoPlayAdv(int channel, int stream, int codec, int objectID) throws Exception;

    public native void videoQosSet(int channel, int qos, int encodec) throws Exception;

    public native int volumeGet(int channel) throws Exception;

    public native void volumeSet(int channel, int volume) throws Exception;

    public native String wifiAPGet(int chan) throws Exception;

    public native String wifiGet(int chan) throws Exception;

    public native void wifiSet(int chan, String ssid, String key) throws Exception;

    public native void writeAVData(CallAVPacket p) throws Exception;

    /**
     * Takes every numeric field as a separate long plus two byte arrays, where writeAVData and
     * writeAVQueue take a CallAVPacket.
     */
    public native void writeAVDataV2(long channel, long msgid, long bytes, long ts, long iskey, long cacheIdr, long encodec, byte[] usrData, byte[] buf) throws Exception;

    public native void writeAVQueue(CallAVPacket p) throws Exception;

    public native void writeCustomerData(byte[] buf) throws Exception;

    public native void writeFileData(long fd, long offset, long bytes, byte[] buf) throws Exception;
}
