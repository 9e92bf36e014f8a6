package com.hihonor.hwddmp.report;

import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Records connect type and data size flags of a transmission event.
 */
public class TransEventRecorder {

    /**
     * Connect type flag P2P 2.4G
     */
    public static final int FLAG_CONNECT_TYPE_P2P_24G = 0x04;

    /**
     * Connect type flag P2P 5G
     */
    public static final int FLAG_CONNECT_TYPE_P2P_5G = 0x08;

    /**
     * Connect type flag BR
     */
    public static final int FLAG_CONNECT_TYPE_BR = 0x10;

    /**
     * Connect type flag DO P2P
     */
    public static final int FLAG_CONNECT_TYPE_DO_P2P = 0x20;

    /**
     * Connect type flag DO BR
     */
    public static final int FLAG_CONNECT_TYPE_DO_BR = 0x40;
    /**
     * SIZE 1k in bytes
     */
    public static final int SIZE_1K = 1 * 1024;
    /**
     * SIZE 10k in bytes
     */
    public static final int SIZE_10K = 10 * SIZE_1K;
    /**
     * SIZE 100k in bytes
     */
    public static final int SIZE_100K = 100 * SIZE_1K;
    /**
     * SIZE 380K in bytes
     */
    public static final int SIZE_380K = 380 * SIZE_1K;

    /**
     * SIZE FLAG 1K
     */
    public static final int FLAG_SIZE_1K = 1;
    /**
     * SIZE FLAG 10K
     */
    public static final int FLAG_SIZE_10K = 1 << 2;
    /**
     * SIZE FLAG 100K
     */
    public static final int FLAG_SIZE_100K = 1 << 3;

    /**
     * SIZE FLAG 380K
     */
    public static final int FLAG_SIZE_380K = 1 << 4;

    /**
     * SIZE FLAG over 380K
     */
    public static final int FLAG_SIZE_OVER_380K = 1 << 5;
    /**
     * Connect type flag Wlan 2.4G
     */
    public static final int FLAG_CONNECT_TYPE_WLAN_24G = 0x01;
    /**
     * Connect type flag Wlan 5G
     */
    public static final int FLAG_CONNECT_TYPE_WLAN_5G = 0x02;
    private static final String TAG = "TransEventRecorder";
    /**
     * Bit set of FLAG_CONNECT_TYPE_* values; this class only ORs flags in and never clears them.
     */
    private int mConnectFlag = 0; // 存储connect FLAG
    /**
     * Bit set of FLAG_SIZE_* values. FLAG_SIZE_1K is bit 0 and bit 1 is unused, so FLAG_SIZE_10K
     * is 1 << 2 = 4.
     */
    private int mSizeFlag = 0; // 存储数据大小FLAG
    private ReportEvent.ReportType mEventType; // transevent的种类
    private int sessionId;
    public long startTime;

    public long endTime;

    public boolean success;

    /**
     * is the connect flag set
     *
     * @param flag connect flag to check
     * @return true false
     */
    private boolean checkConnectFlag(int flag) {
        // True only when every bit of flag is set. A combined mask such as P2P_24G | P2P_5G = 0x0C
        // would need both bands.
        return (mConnectFlag & flag) == flag;
    }

    /**
     * is the data size flag set
     *
     * @param flag data size flag to check
     * @return true false
     */
    private boolean checkDataFlag(int flag) {
        return (mSizeFlag & flag) == flag;
    }

    /**
     * Add Connect Flag
     */
    public void addConnectFlag(int flag) {
        // Flags accumulate: adding BR and then DO_BR gives 0x10 | 0x40 = 0x50.
        mConnectFlag |= flag;
    }

    /**
     * Add Data Size Flag
     */
    public void addDataSizeFlag(int flag) {
        mSizeFlag |= flag;
    }

    /**
     * delay between start and end time
     *
     * @return delay time
     */
    public int getDelayTime() {
        // Truncated to int, so a span beyond Integer.MAX_VALUE ms (about 24.8 days) wraps. The
        // result is zero when neither time was set.
        return (int) (endTime - startTime);
    }

    public ReportEvent.ReportType getEventType() {
        return mEventType;
    }

    /**
     * is data 100k size
     *
     * @return true false
     */
    public boolean is100kSize() {
        return checkDataFlag(FLAG_SIZE_100K);
    }

    /**
     * is data 10k size
     *
     * @return true false
     */
    public boolean is10kSize() {
        return checkDataFlag(FLAG_SIZE_10K);
    }

    /**
     * is data 1k size
     *
     * @return true false
     */
    public boolean is1kSize() {
        return checkDataFlag(FLAG_SIZE_1K);
    }

    /**
     * is data 380k size
     *
     * @return true false
     */
    public boolean is380kSize() {
        return checkDataFlag(FLAG_SIZE_380K);
    }

    /**
     * is data over 380k size
     *
     * @return true false
     */
    public boolean is380kpSize() {
        return checkDataFlag(FLAG_SIZE_OVER_380K);
    }

    /**
     * is BR only, without P2P and DO BR
     *
     * @return true false
     */
    public boolean isBr() {
        // DO_BR excludes a match, so flags 0x10 match here while 0x50 match isNoBr instead.
        return checkConnectFlag(FLAG_CONNECT_TYPE_BR) && !checkConnectFlag(
            FLAG_CONNECT_TYPE_P2P_24G) && !checkConnectFlag(FLAG_CONNECT_TYPE_P2P_5G)
            && !checkConnectFlag(FLAG_CONNECT_TYPE_DO_BR);
    }

    /**
     * is BR with DO BR, without P2P
     *
     * @return true false
     */
    public boolean isNoBr() {
        // Example: 0x50 (BR | DO_BR) matches; adding either P2P bit stops the match.
        return checkConnectFlag(FLAG_CONNECT_TYPE_BR) && !checkConnectFlag(
            FLAG_CONNECT_TYPE_P2P_5G) && !checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G)
            && checkConnectFlag(FLAG_CONNECT_TYPE_DO_BR);
    }

    /**
     * is P2P (2.4G or 5G) with DO P2P and BR
     *
     * @return true false
     */
    public boolean isNoP2pBr() {
        // Example: 0x04 | 0x20 | 0x10 = 0x34 matches. Every match here also satisfies isNoP2pWlan,
        // so when both are tested this one has to come first.
        return (checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G) || checkConnectFlag(
            FLAG_CONNECT_TYPE_P2P_5G)) && checkConnectFlag(FLAG_CONNECT_TYPE_DO_P2P) && checkConnectFlag(FLAG_CONNECT_TYPE_BR);
    }

    /**
     * is P2P (2.4G or 5G) with DO P2P
     *
     * @return true false
     */
    public boolean isNoP2pWlan() {
        return (checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G) || checkConnectFlag(
                FLAG_CONNECT_TYPE_P2P_5G)) && checkConnectFlag(FLAG_CONNECT_TYPE_DO_P2P);
    }

    /**
     * is P2P (2.4G or 5G) with BR, without DO P2P
     *
     * @return true false
     */
    public boolean isP2pBr() {
        // Every match here also satisfies isP2pWlan, so when both are tested this one has to come
        // first.
        return (checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G) || checkConnectFlag(
            FLAG_CONNECT_TYPE_P2P_5G)) && !checkConnectFlag(FLAG_CONNECT_TYPE_DO_P2P) && checkConnectFlag(FLAG_CONNECT_TYPE_BR);
    }

    /**
     * is P2P (2.4G or 5G) without DO P2P
     *
     * @return true false
     */
    public boolean isP2pWlan() {
        return (checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G) || checkConnectFlag(
            FLAG_CONNECT_TYPE_P2P_5G)) && !checkConnectFlag(FLAG_CONNECT_TYPE_DO_P2P);
    }

    /**
     * is BR transmission
     *
     * @return true false
     */
    public boolean isTransBr() {
        return checkConnectFlag(FLAG_CONNECT_TYPE_BR);
    }

    /**
     * is P2P 2.4G transmission
     *
     * @return true false
     */
    public boolean isTransP2p() {
        // Checks only the 2.4G P2P bit; the 5G bit is checked by isTransP2p5G.
        return checkConnectFlag(FLAG_CONNECT_TYPE_P2P_24G);
    }

    /**
     * is P2P 5G transmission
     *
     * @return boolean value
     */
    public boolean isTransP2p5G() {
        return checkConnectFlag(FLAG_CONNECT_TYPE_P2P_5G);
    }

    /**
     * is WLAN 2.4G transmission
     *
     * @return boolean value
     */
    public boolean isTransW24G() {
        return checkConnectFlag(FLAG_CONNECT_TYPE_WLAN_24G);
    }

    /**
     * is WLAN 5G transmission
     *
     * @return boolean value
     */
    public boolean isTransW5G() {
        return checkConnectFlag(FLAG_CONNECT_TYPE_WLAN_5G);
    }

    /**
     * is WLAN 2.4G
     *
     * @return true false
     */
    public boolean isWlan24G() {
        LogUtil.i(TAG, "connect flag: " + mConnectFlag);
        return checkConnectFlag(FLAG_CONNECT_TYPE_WLAN_24G);
    }
    /**
     * is WLAN 5G
     *
     * @return true false
     */
    public boolean isWlan5G() {
        return checkConnectFlag(FLAG_CONNECT_TYPE_WLAN_5G);
    }

    public void setEventType(ReportEvent.ReportType eventType) {
        mEventType = eventType;
    }

    @Override
    public String toString() {
        return "TransEventRecorder{"
                + "mConnectFlag=" + mConnectFlag
                + ", mSizeFlag=" + mSizeFlag
                + ", mEventType=" + mEventType
                + ", sessionId=" + sessionId
                + ", success=" + success
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + '}';
    }
}
