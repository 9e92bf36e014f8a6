/*
 * Implements the encrypted packet layer a session channel uses to send and receive raw bytes,
 * messages, commands, audio, video, files and Wi-Fi low-latency requests. Every outgoing payload
 * goes through postBytes, which AES-GCM encrypts it with the sequence written into the nonce,
 * prepends a 16-byte little-endian header (magic, sequence, flags code, body length) and passes it
 * to send with a priority derived from the flags. Incoming packets enter processData, which
 * decrypts them, drops repeats through a min/max sequence window backed by a bounded map of seen
 * sequences, and dispatches on the flags code to session callbacks, file reconstruction or reply
 * delivery. Request/reply exchanges register a PendingPacket under the request's sequence before
 * posting, and the peer's flags-1 reply carrying that same sequence fills it. setChannelProp loads
 * the peer identity and route type, and setSessionKey must supply the key before any packet is
 * encrypted or decrypted.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.net.wifi.WifiManagerEx;
import com.hihonor.hwddmp.sessionservice.IFileReceiveListener;
import com.hihonor.hwddmp.sessionservice.IFileSendListener;
import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Channel implements IChannel {
    /**
     * Exact length a device id must have for toSecurityDeviceId to mask it; any other length is
     * logged as the placeholder.
     */
    private static final int DEVICE_ID_LEN = 64;

    /**
     * Command words carried as the int body of a flags-9 packet; the receiver compares the decoded
     * value with these two to choose disable, enable or an unknown-command log.
     */
    private static final int DISABLE_LOW_LATENCY = 0xDCBA;

    private static final int ENABLE_LOW_LATENCY = 0xABCD;

    /**
     * Value sessionType keeps until setSessionType is called.
     */
    public static final int INVALID_SESSION_TYPE = -1;

    /**
     * Bounds the receive window: the seen-sequence map never grows past this many entries, and a
     * min-to-max spread of at least this size lets resetAllLocked consider clearing it.
     */
    private static final int LOST_PACKAGE_THRESHOLD = 5000;

    /**
     * Size of each file frame buffer, header included; with a four-byte header each data frame
     * carries 512000 - 4 = 511996 file bytes.
     */
    private static final int PROXY_PACKET_MAX_SIZE = 512 * 1000; // 最大帧长500K

    /**
     * Milliseconds a synchronous message or a remote low-latency enable waits for the peer's
     * reply.
     */
    private static final int SEND_MSG_TIMEOUT = 20000; // 20s

    /**
     * Added to an accepted sequence to get the next minSequence or maxSequence.
     */
    private static final int SEQUENCE_STEP = 1;

    private static final String TAG = "Channel";

    private int busVersion;

    private boolean hasPriority;

    private String peerCert;

    private IFileReceiveListener recvListener;

    private String rootDir;

    private IFileSendListener sendListener;

    private final ReentrantLock seqLock = new ReentrantLock();

    /**
     * Sequences already accepted inside the window; every insertion in this class stores true,
     * size is capped at LOST_PACKAGE_THRESHOLD, and access happens under seqLock.
     */
    private final Map<Integer, Boolean> sequenceToReceived = new HashMap<>();

    /**
     * Outstanding request/reply waits keyed by the request sequence; all access is synchronized on
     * the map itself, and an entry is removed when its reply or an abort arrives.
     */
    private final Map<Integer, PendingPacket> waitQueue = new HashMap<>();

    /**
     * Open append streams for files being received, keyed by the index read from each frame's
     * leading bytes; an entry is added by the name frame and removed by the last data frame.
     */
    private final Map<Integer, FileOutputStream> fileMap = new HashMap<>();

    private String channelProp = null;

    private String peerDeviceId = null;

    private String peerPkgName = null;

    private String peerBusName = null;

    private int peerUid = -1;

    private int peerPid = -1;

    private String myBusName = null;

    private String groupId = null;

    /**
     * AES key for GCM; setSessionKey stores a private copy of the caller's array.
     */
    private byte[] sessionKey = null;

    private boolean serverSide = false;

    /**
     * Loaded from ROUTE_TYPE: 1 and 2 permit low-latency mode, 3 together with isForST makes sends
     * return their sequence and receivers ack, and 9, 10 and 11 send messages through
     * NearbyInterface.
     */
    private int routeType = 0;

    private String myIP = null;

    private String peerIP = null;

    /**
     * Next outgoing sequence, starting at 1; getSeq hands out each value once.
     */
    private AtomicInteger sequence = new AtomicInteger(1);

    /**
     * Tri-state for nonce checking: -1 not decided yet, 0 disabled after the first packet
     * mismatched, 1 enforced.
     */
    private AtomicInteger checkSeqFromIV = new AtomicInteger(-1);

    /**
     * Receive window: minSequence is the next sequence expected in order and maxSequence is one
     * past the highest accepted; both start at 0.
     */
    private AtomicInteger minSequence = new AtomicInteger(0);

    private AtomicInteger maxSequence = new AtomicInteger(0);

    private Context context = null;

    private boolean isForST = false;

    private int sessionType = INVALID_SESSION_TYPE;

    /**
     * Sends the whole array as flags-0 raw bytes. Returns -1 on failure; on success returns the
     * sequence when isForST and route type 3, so the caller can match the later ack reported
     * through onSendResult, otherwise 0.
     */
    @Override
    public int sendBytes(byte[] bytes) {
        int seq = getSeq();
        if (!postBytes(bytes, 0, bytes.length, seq, 0)) {
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return -1;
        } else {
            if (isForST() && getRouteType() == 3) {
                return seq;
            } else {
                return 0;
            }
        }
    }

    /**
     * Same as above for a slice; bounds are checked before getSeq, so a rejected call consumes no
     * sequence number.
     */
    @Override
    public int sendBytes(byte[] bytes, int offset, int length) {
        if (bytes == null
            || bytes.length == 0
            || offset < 0
            || length < 0
            || offset + length <= 0
            || offset + length > bytes.length) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return -1;
        }

        int seq = getSeq();
        if (!postBytes(bytes, offset, length, seq, 0)) {
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return -1;
        } else {
            if (isForST() && getRouteType() == 3) {
                return seq;
            } else {
                return 0;
            }
        }
    }

    // 将字节数组转换为文件列表
    private List<String> buffer2FileList(byte[] bytes) {
        // Decodes the layout fileList2Buffer writes: per entry a four-byte index, a four-byte byte
        // length and that many UTF-8 name bytes, repeated until the buffer is consumed. Null or
        // empty input returns null, not an empty list.
        List<String> fileList = new ArrayList<>();
        if (bytes == null || bytes.length == 0) {
            LogUtil.e(TAG, "buffer2FileList: invalid param");
            return null;
        }
        int size = 0;
        int offset = 0;
        byte[] nullByte;
        byte[] sizeByte;
        byte[] data;
        String fileName;
        try {
            while (offset < bytes.length) { // 解析字节数组到文件列表

                // The index field is read but not used; names come back in buffer order.
                nullByte = new byte[4];
                Util.arraycopy(bytes, offset, nullByte, 0, 4);
                offset = offset + 4;
                sizeByte = new byte[4];
                Util.arraycopy(bytes, offset, sizeByte, 0, 4);
                offset = offset + 4;
                size = Util.byte2Int(sizeByte);// 四个字节表示长度
                data = new byte[size];
                Util.arraycopy(bytes, offset, data, 0, size);
                offset = offset + size;
                fileName = new String(data, "UTF-8");

                fileList.add(fileName);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "UnsupportedEncodingException in fileList2Buffer");
            return null;
        }

        return fileList;
    }

    /**
     * 检查seq并更新状态
     *
     * @param seq 待检查的序列号
     * @return 校验结果
     */
    private boolean checkAndUpdateExpectedSeq(int seq) {
        // All window changes happen under seqLock so concurrent receive calls see one consistent
        // min, max and map.
        seqLock.lock();
        try {
            int minSeq = minSequence.get();
            int maxSeq = maxSequence.get();
            // A reset is considered only when the window has spread at least
            // LOST_PACKAGE_THRESHOLD wide, and resetAllLocked also requires a full map. The branch
            // below still uses minSeq and maxSeq as read before any reset.
            if (minSeq + LOST_PACKAGE_THRESHOLD <= maxSeq) {
                resetAllLocked(seq, minSeq, maxSeq);
            }
            // Example from the start state min = max = 0: seq 1 lands in the normal case, is
            // recorded and max becomes 2; from then on min < max and the disorder case handles
            // later packets.
            if (minSeq == maxSeq) { // 正常的情况，只需要更细minSeq和maxSeq
                return checkNormalSeqCaseLocked(seq, minSeq, maxSeq);
            } else if (minSeq < maxSeq) { // 乱序的情况
                return checkDisorderSeqCaseLocked(seq, minSeq, maxSeq);
            } else if (minSeq > maxSeq) { // 乱序已经越过滑动窗口的情况
                return checkOverturnSeqCaseLocked(seq, minSeq, maxSeq);
            }
        } finally {
            seqLock.unlock();
        }
        return false;
    }

    /**
     * 乱序情况sequence校验
     *
     * @param seq 待校验的sequence
     * @param minSeq 最小的sequence
     * @param maxSeq 最大的sequence
     *
     * @return 是否要保留该sequence
     */
    private boolean checkDisorderSeqCaseLocked(int seq, int minSeq, int maxSeq) {
        // seq equal to min is the next in-order packet: min advances by one and any record of seq
        // is dropped from the map.
        if (seq == minSeq) {
            updateMinSeqLocked(seq);
            clearSeqMapLocked(seq);
            return true;
        } else if (seq > minSeq) {
            // Between min and max the map decides: the first arrival is recorded and kept, a
            // repeat is rejected.
            if (seq < maxSeq) {
                return checkSeqMapLocked(seq);
            } else if (seq >= maxSeq) { // seq比较大，直接更新maxSeq
                putSeqMapLocked(seq);
                updateMaxSeqLocked(seq);
                return true;
            }
        }

        // seq < minSeq
        if (maxSeq + LOST_PACKAGE_THRESHOLD < maxSeq && seq < minSeq + LOST_PACKAGE_THRESHOLD) {
            putSeqMapLocked(seq);
            updateMaxSeqLocked(seq);
            return true;
        }
        // Falling through here means seq was below min; it is kept above only when maxSeq + 5000
        // overflows (maxSeq above Integer.MAX_VALUE - 5000) and seq is under min + 5000, otherwise
        // it is treated as already delivered.
        return false;
    }

    /**
     * 正常情况sequence校验
     *
     * @param seq 待校验的sequence
     * @param minSeq 最小的sequence
     * @param maxSeq 最大的sequence
     *
     * @return 是否要保留该sequence
     */
    private boolean checkNormalSeqCaseLocked(int seq, int minSeq, int maxSeq) {
        // min equal to max means nothing is out of order: a seq equal to both advances both
        // bounds, e.g. 5 makes min = max = 6.
        if (seq == minSeq) {
            updateMinSeqLocked(seq);
            updateMaxSeqLocked(seq);
            return true;
        } else if (seq > minSeq) { // 直接更新max值
            // min stays where it was, so seq is recorded to catch a repeat while it sits inside
            // the widened window.
            putSeqMapLocked(seq);
            updateMaxSeqLocked(seq);
            return true;
        } else if (seq < minSeq) { // 乱序的情况
            // maxSeq接近整型上限、加上阈值后溢出的情况
            if (maxSeq + LOST_PACKAGE_THRESHOLD < maxSeq && seq < maxSeq + LOST_PACKAGE_THRESHOLD) {
                putSeqMapLocked(seq);
                updateMaxSeqLocked(seq);
                return true;
            }
            LogUtil.i(TAG, new String[]{"minSeq:" + minSeq + ", maxSeq:" + maxSeq + ", invalid recv seq:" + seq});
            return false;
        }
        return false;
    }

    /**
     * seq越接流滑动窗口
     *
     * @param seq 待校验的sequence
     * @param minSeq 最小的sequence
     * @param maxSeq 最大的sequence
     */
    private boolean checkOverturnSeqCaseLocked(int seq, int minSeq, int maxSeq) {
        // Reached when min is above max, which happens once max has been set from a seq so close
        // to Integer.MAX_VALUE that seq + 1 wrapped negative; the window then spans the wrap
        // point.
        if (seq == minSeq) { // 乱序的情况
            updateMinSeqLocked(seq);
            clearSeqMapLocked(seq);
            return true;
        } else if (seq > minSeq) {
            // seq越接流滑动窗口的情况
            return checkSeqMapLocked(seq);
        } else if (seq < minSeq) {
            // seq回到minSeq之前的情况
            if (seq < maxSeq) {
                // Below min and below max puts seq in the wrapped lower part of the window, so the
                // map decides.
                return checkSeqMapLocked(seq);
            } else if (seq >= maxSeq && minSeq + LOST_PACKAGE_THRESHOLD < minSeq && seq < maxSeq + LOST_PACKAGE_THRESHOLD) {
                putSeqMapLocked(seq);
                updateMaxSeqLocked(seq);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断缓存中的seq记录表，如果seq不存在或者其状态是false(不一致)则包序正确校验通过
     *
     * @param seq 待校验的序列号
     * @return 是否需要保留该序列号
     */
    private boolean checkSeqMapLocked(int seq) {
        // A full map rejects every sequence that does not take a min-equality path, until
        // resetAllLocked clears it. Since stored values are true, a repeat returns false.
        if (sequenceToReceived.size() >= LOST_PACKAGE_THRESHOLD) {
            return false;
        }
        if (!sequenceToReceived.containsKey(seq)) {
            sequenceToReceived.put(seq, true);
            return true;
        } else {
            return !sequenceToReceived.get(seq);
        }
    }

    private void clearSeqMapLocked(int key) {
        // Called when min has moved past key, so its record is no longer needed for duplicate
        // detection.
        if (sequenceToReceived.isEmpty()) {
            return;
        }
        if (sequenceToReceived.containsKey(key)) {
            sequenceToReceived.remove(key);
        }
    }

    /**
     * Turns a name frame into an open append stream: the bytes after the four-byte index are a
     * UTF-8 path relative to the receive root dir. Returns 0 on success and -1 on any rejected
     * path or I/O failure.
     */
    private int createFileFromFrame(int index, FileFrame frame) {
        byte[] dat = frame.data;
        byte[] bytes = new byte[dat.length - 4];
        Util.arraycopy(dat, 4, bytes, 0, dat.length - 4);
        String filePath = null;
        try {
            filePath = new String(bytes, "UTF-8");
            if (filePath.length() == 0) {
                LogUtil.e(TAG, "frameToFile:file path is invalid");
                return -1;
            }
            String rootDir = getRootDir();
            if (rootDir == null || rootDir.length() == 0) {
                LogUtil.e(TAG, "frameToFile:roo dir is invalid");
                return -1;
            }
            filePath = rootDir + "/" + filePath;
            // A trailing separator names a directory, not a file, so it is refused.
            if (filePath.endsWith(File.separator)) {
                LogUtil.e(TAG, "frameToFile:root dir is invalid");
                return -1;
            }
            // Canonicalizing both paths resolves "." and ".." segments and symbolic links before
            // comparing, so a name such as ../x that resolves outside rootDir is refused.
            File targetFile = new File(filePath).getCanonicalFile();
            if (!isInsideDir(new File(rootDir).getCanonicalFile(), targetFile)) {
                LogUtil.e(TAG, "frameToFile:file path is invalid");
                return -1;
            }
            File father = targetFile.getParentFile();
            // Missing parent directories are created; failure to create them fails the frame.
            if (father != null && !father.exists()) {
                if (!father.mkdirs()) {
                    LogUtil.e(TAG, "frameToFile:create dir failed");
                    return -1;
                }
            }
            // An existing regular file is not truncated; the stream opens in append mode, so
            // incoming data is added after its current content.
            boolean create = false;
            if (!targetFile.isFile()) {
                create = targetFile.createNewFile();
                LogUtil.i(TAG, new String[]{"frameToFile:create new file :" + filePath + "," + create});
            }

            fileMap.put(index, new FileOutputStream(targetFile, true));
            return 0;
        } catch (IOException e) {
            LogUtil.e(TAG, "FileNotFoundException in createFileFromFrame");
            fileMap.remove(index);
            return -1;
        }
    }

    /**
     * Compares path strings with a separator forced onto the end of the base, so base /data/root
     * does not count /data/rootx/f as inside while /data/root/f is.
     */
    private boolean isInsideDir(File baseDir, File file) {
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getPath().startsWith(basePath);
    }

    // fileList转换为Buffer
    private byte[] fileList2Buffer(List<String> fileList) {
        // Null or empty list yields null, which sendFileList turns into -1.
        if (fileList == null || fileList.size() == 0) {
            LogUtil.e(TAG, "fileList2Buffer: invalid param");
            return null;
        }

        // The buffer is sized as an upper bound: three bytes per char (a surrogate pair is two
        // chars for four bytes, still within bound) plus eight header bytes per entry. Example:
        // ["a.txt", "b"] reserves 6 * 3 + 16 = 34 bytes, uses 13 + 9 = 22, and the result is
        // trimmed to 22.
        int allFileNameLen = 0;
        for (int i = 0; i < fileList.size(); i++) {
            allFileNameLen = allFileNameLen + fileList.get(i).length();
        }
        // UTF-8下每个字符最多占3个字节
        byte[] bytes = new byte[allFileNameLen * 3 + fileList.size() * 8];
        int offset = 0;
        byte[] nullByte;
        byte[] sizeByte;
        byte[] fileNameByte;
        try {
            for (int i = 0; i < fileList.size(); i++) {
                nullByte = Util.int2Byte(i);// 四个字节表示标号
                fileNameByte = fileList.get(i).getBytes("UTF-8");
                sizeByte = Util.int2Byte(fileNameByte.length);
                Util.arraycopy(nullByte, 0, bytes, offset, nullByte.length);
                offset = offset + nullByte.length;
                Util.arraycopy(sizeByte, 0, bytes, offset, sizeByte.length);
                offset = offset + sizeByte.length;
                Util.arraycopy(fileNameByte, 0, bytes, offset, fileNameByte.length);
                offset = offset + fileNameByte.length;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "UnsupportedEncodingException in fileList2Buffer");
            return null;
        }
        byte[] result = new byte[offset]; // 准备回复的数组
        Util.arraycopy(bytes, 0, result, 0, offset);
        return result;
    }

    // 文件转换为数据帧列表
    private List<FileFrame> fileToFrames(String file, String fileName) {
        // Builds the frames for one file: frame 0 carries the destination name, the rest carry
        // file bytes, and every frame starts with the same header from a single getSeq call, which
        // the receiver reads back as the file index. Returns null if the file is missing or
        // reading fails.
        File f = new File(file);
        if (!f.exists() || !f.isFile()) {
            LogUtil.e(TAG, "fileToFrame: file not exist");
            return null;
        }

        List<FileFrame> shards = new ArrayList<FileFrame>();
        byte[] headSeq = Util.int2Byte(getSeq());

        long fileLen = f.length();

        if (headSeq.length >= PROXY_PACKET_MAX_SIZE) {
            return null;
        }

        // Example with a four-byte header: a 1,000,000-byte file at 511,996 bytes per frame needs
        // 2 data frames (1 full plus a 488,004-byte remainder), plus the name frame, giving 3
        // frames typed 3, 4, 5. A zero-length file gives only the name frame.
        long fileFrameCount = fileLen / (PROXY_PACKET_MAX_SIZE - headSeq.length);
        if (fileLen % (PROXY_PACKET_MAX_SIZE - headSeq.length) != 0) {
            fileFrameCount += 1;
        }
        // 多一帧数据，第一帧为文件名
        fileFrameCount += 1;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(f);

            FileFrame frame = null;
            int off = 0;
            int len = 0;
            for (long i = 0; i < fileFrameCount; i++) {
                frame =
                    new FileFrame(
                        frameIndexToType(i, fileFrameCount), PROXY_PACKET_MAX_SIZE, true);
                Util.arraycopy(headSeq, 0, frame.data, 0, headSeq.length);

                if (i == 0) {
                    byte[] fileNameByte = fileName.getBytes("UTF-8");
                    Util.arraycopy(fileNameByte, 0, frame.data, headSeq.length, fileNameByte.length);
                    // The name frame's length is header plus name bytes; the rest of its buffer is
                    // not sent.
                    frame.setFrameLength(headSeq.length + fileNameByte.length);
                } else {
                    // Takes the smaller of the room after the header and the bytes still unread;
                    // read may return fewer, and frameLength records what was actually filled.
                    len = Math.min(frame.frameLength - headSeq.length, (int) fileLen);
                    off = headSeq.length;
                    len = inputStream.read(frame.data, off, len);
                    fileLen -= len;
                    frame.setFrameLength(off + len);
                }
                shards.add(frame);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "FileNotFoundException in fileToFrames");
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "IOException in fileToFrames");
                }
            }
        }

        return shards;
    }

    /**
     * Maps packet flags to the priority passed to send: replies, sync and async messages and
     * low-latency requests 1, raw bytes 2, commands 8, audio 16, video 32; file frames and file
     * lists (3 to 7) fall to the default 4.
     */
    private int flagsToPriority(int flags) {
        switch (flags) {
            case 1:
            case 2:
            case 8:
            case 9:
                return 1;
            case 0:
                return 2;
            case 10:
                return 8;
            case 11:
                return 16;
            case 12:
                return 32;
            default:
                return 4;
        }
    }

    /**
     * Index 0 is always the name frame; with exactly two frames the data frame is marked single
     * (6), otherwise the last is 5 and any between are 4. sendSingleFile reuses this mapping as
     * the packet flags, which processData turns back into the frame type.
     */
    private int frameIndexToType(long index, long count) {
        if (index == 0) {
            return 3; // 文件名帧
        } else if (index == 1 && count == 2) {
            return 6; // 唯一的数据帧
        } else if (index == count - 1) {
            return 5; // 最后一个数据帧
        }
        return 4; // 中间数据帧
    }

    private int frameToFile(FileFrame frame) {
        if (frame == null) {
            return -1;
        }
        // 前4字节为文件序号
        int index = Util.byte2Int(frame.data);
        // Type 3 opens the target file, types 4 to 6 write into the stream opened for the same
        // index, and anything else fails with -1.
        switch (frame.frameType) {
            case 3:
                return createFileFromFrame(index, frame);
            case 4:
            case 5:
            case 6:
                return writeFrame2File(index, frame);
            default:
                LogUtil.e(TAG, "frame type is invalid");
                return -1;
        }
    }

    /**
     * Tag length in bytes; multiplied by Byte.SIZE for GCMParameterSpec, which takes bits.
     */
    private int getGcmMacLength() {
        // 128 bit
        return 16;
    }

    /**
     * Nonce length in bytes; encrypt prepends it to the ciphertext and decrypt splits it off.
     */
    private int getGcmNonceLength() {
        return 12; // 96 bit
    }

    /**
     * Registers a waiter for seq; returns null when the channel is not alive or a waiter already
     * exists for that seq, so one sequence has at most one waiter.
     */
    private PendingPacket getPendingPacket(int seq) {
        if (!isAlive()) {
            LogUtil.e(TAG, "getPendingPacket failed, conn not alive");
            return null;
        }

        synchronized (waitQueue) {
            if (waitQueue.get(seq) == null) {
                PendingPacket pendingPacket = new PendingPacket(seq);
                waitQueue.put(seq, pendingPacket);
                return pendingPacket;
            }
        }
        return null;
    }

    /**
     * Reports an ack to the session, choosing the callback by the session's own flags: 1 message,
     * 2 bytes, 8 command; processData always passes 0 as the result.
     */
    private void onSendResult(SessionImpl session, int seq, int result) {
        int flags = session.getFlags();
        switch (flags) {
            case 1:
                session.onSendMessageResult(seq, result);
                break;
            case 2:
                session.onSendBytesResult(seq, result);
                break;
            case 8:
                session.onSendCommandResult(seq, result);
                break;
            default:
                LogUtil.e(
                    TAG,
                    "onSendResult: getFlags invaild, channelId=" + session.getChannelId() + " flag=" + session
                        .getFlags());
        }
    }

    /**
     * Payloads over 4194304 bytes are rejected before encrypting. Output size is header plus nonce
     * plus ciphertext plus tag, e.g. 100 bytes in gives 16 + 12 + 100 + 16 = 144 bytes.
     */
    private ByteBuffer packBytes(byte[] bytes, int offset, int length, int seq, int flags) {
        if (bytes == null
            || offset < 0
            || length <= 0
            || offset + length <= 0
            || offset + length > bytes.length
            || length > 4194304) { // 4MB
            LogUtil.e(TAG, "packBytes: invalid param");
            return null;
        }

        byte[] encryptData = encrypt(bytes, offset, length, seq);
        if (encryptData == null) {
            LogUtil.e(TAG, "packBytes: encryt failed");
            return null;
        }

        return packBytesHeadSeq(encryptData, seq, flags);
    }

    /**
     * Header fields are little-endian ints in the order magic, seq, flags, length of the encrypted
     * body; parseBytesHeadSeq reads the first two back.
     */
    private ByteBuffer packBytesHeadSeq(byte[] bytes, int seq, int flags) {
        // 16字节包头：魔数、序列号、flags、数据长度
        ByteBuffer data = ByteBuffer.allocate(bytes.length + 16);
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(0xBABEFACE);

        // 包序列号
        data.putInt(seq);

        // Packet参数
        data.putInt(flags);
        data.putInt(bytes.length);

        // 消息体
        System.arraycopy(bytes, 0, data.array(), 16, bytes.length);
        // The buffer is exactly header plus body, so its backing array is the complete packet
        // handed to send.
        return data;
    }

    // 所有消息发送都走该方法
    private boolean postBytes(byte[] bytes, int offset, int length, int seq, int flags) {
        // Same bounds checks as sendBytes, repeated because internal callers reach this without
        // going through it.
        if (bytes == null
            || bytes.length == 0
            || offset < 0
            || length < 0
            || offset + length <= 0
            || offset + length > bytes.length) {
            LogUtil.e(TAG, "postBytes: invalid param");
            return false;
        }

        // 应用数据经过加密和Packet化后下发到Socket传输
        ByteBuffer data = packBytes(bytes, offset, length, seq, flags);
        if (data == null) {
            LogUtil.e(TAG, "postBytes: packBytes failed");
            return false;
        }

        byte[] payload = data.array();
        // send must report the full payload length; a shorter count or a negative value is a
        // failure and nothing is retried here.
        long ret = send(payload, 0, payload.length, flagsToPriority(flags));
        if (ret != payload.length) {
            LogUtil.e(TAG, "postBytes: send " + payload.length + " ret=" + ret);
            return false;
        }

        LogUtil.d(TAG, "postBytes: send seq=" + seq + " len=" + payload.length + " succ");
        return true;
    }

    /**
     * Applies a peer's flags-9 request locally. Only enable gets a reply: the local result as an
     * int under flags 1 with the request's seq, which fills the requester's PendingPacket; disable
     * gets no reply, matching setRemoteWifiLowLatencyMode, which does not wait for one.
     */
    private void processSetLowLatencyMsg(int seq, byte[] data) {
        int cmd = Util.byte2Int(data);

        if (cmd == ENABLE_LOW_LATENCY) {
            int ret = WifiManagerEx.setWifiLowLatencyMode(context, true);
            if (!postBytes(Util.int2Byte(ret), 0, 4, seq, 1)) {
                LogUtil.e(
                    TAG, "processSetLowLatencyMsg: failed seq = " + seq + ", reply = " + ret);
            }
            LogUtil.w(TAG, "processSetLowLatencyMsg: enable wifi low latency, ret = " + ret);
        } else if (cmd == DISABLE_LOW_LATENCY) {
            int ret = WifiManagerEx.setWifiLowLatencyMode(context, false);
            LogUtil.i(TAG, new String[]{"processSetLowLatencyMsg: disable wifi low latency, ret = " + ret});
        } else {
            LogUtil.e(TAG, "processSetLowLatencyMsg: unknown cmd =  " + cmd);
        }
    }

    /**
     * Once the map holds LOST_PACKAGE_THRESHOLD entries the record is dropped, while the caller
     * still returns true for that packet.
     */
    private void putSeqMapLocked(int seq) {
        if (sequenceToReceived.size() >= LOST_PACKAGE_THRESHOLD) {
            return;
        }
        sequenceToReceived.put(seq, true);
    }

    /**
     * Clears the window only when the map is exactly full and seq is at or beyond max, either in
     * normal order or with max wrapped negative while min is positive; min and max then both
     * become seq + 1, e.g. seq 9000 sets both to 9001.
     */
    private void resetAllLocked(int seq, int minSeq, int maxSeq) {
        if (sequenceToReceived.size() != LOST_PACKAGE_THRESHOLD) {
            return;
        }
        if (maxSeq >= minSeq && seq >= maxSeq || minSeq > 0 && maxSeq < 0 && seq >= maxSeq) {
            updateMinSeqLocked(seq);
            updateMaxSeqLocked(seq);
            sequenceToReceived.clear();
        }
    }

    /**
     * The ack reuses the received seq both in the header and as the body, so the sender's flags-1
     * handler finds its PendingPacket and sendMessage can compare the body with the sequence it
     * sent.
     */
    private int sendAck(int seq) {
        byte[] dat = Util.int2Byte(seq);
        if (!postBytes(dat, 0, dat.length, seq, 1)) {
            LogUtil.e(TAG, "sendAck: failed seq = " + seq);
            return -1;
        }
        return 0;
    }

    /**
     * Sent under flags 7 once every file of the batch has been posted; on receipt processData
     * passes the names to recvListener.
     */
    private int sendFileList(List<String> fileName) {
        byte[] bytes = fileList2Buffer(fileName);
        if (bytes == null) {
            return -1;
        }
        int seq = getSeq();
        if (!postBytes(bytes, 0, bytes.length, seq, 7)) {
            LogUtil.e(TAG, "sendFileList: postBytes failed");
            return -1;
        }
        return 0;
    }

    /**
     * Each frame is posted with a fresh header sequence, while the frame's leading bytes keep the
     * single sequence chosen in fileToFrames; the receiver uses the latter to send all frames of
     * one file to one stream. Stops at the first failed post.
     */
    private int sendSingleFile(final String file, String fileName) {
        if (file == null || file.length() == 0 || fileName == null || fileName.length() == 0) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return -1;
        }

        List<FileFrame> frames = fileToFrames(file, fileName);
        if (frames == null || frames.size() == 0) {
            LogUtil.e(TAG, "sendSingleFile:yyz-2 file to frame failed");
            return -1;
        }

        int seq = 0;
        int flags = 0;
        for (int i = 0; i < frames.size(); i++) {
            seq = getSeq();
            flags = frameIndexToType(i, frames.size());

            if (!postBytes(frames.get(i).data, 0, frames.get(i).frameLength, seq, flags)) {
                LogUtil.e(TAG, "sendFile: postBytes failed");
                return -1;
            }
        }
        return 0;
    }

    private boolean seqIsValid(int seq, byte[] initVector) {
        // AES初向量数据包含被加密数据对应的seq, 可以借助其作为验证
        // 首次校验不一致时关闭后续校验
        int check = checkSeqFromIV.get();
        // The first packet decides: a match enables checking for the rest of the channel's life, a
        // mismatch disables it for good.
        if (check < 0) {
            int seqFromIV = Util.byte2Int(initVector);
            if (seq != seqFromIV) {
                checkSeqFromIV.set(0);
                LogUtil.w(
                    TAG, "disable check," + "seq:" + seq + ",seqFromIV:" + seqFromIV);
            } else {
                checkSeqFromIV.set(1);
            }
        } else if (check > 0) {
            int seqFromIV = Util.byte2Int(initVector);
            if (seq != seqFromIV && seq != Util.reverseEndian(seqFromIV)) {
                LogUtil.e(
                    TAG, "seq is invalid," + "seq:" + seq + ",seqFromIV:" + seqFromIV);
                return false;
            }
        }
        return true;
    }

    /**
     * Delivers data, or null to abort, to the waiter for seq and removes it; a reply with no
     * waiter is logged and dropped.
     */
    private void setPendingPacket(int seq, byte[] data) {
        boolean ok = false;
        synchronized (waitQueue) {
            PendingPacket pendingPacket = waitQueue.get(seq);
            if (pendingPacket != null) {
                pendingPacket.setData(data);
                waitQueue.remove(seq);
                ok = true;
            }
        }
        LogUtil.d(TAG, "setPendingPacket seq=" + seq + " ok=" + ok);
    }

    /**
     * 设置对端设备Wifi低时延模式
     *
     * @param enable 是否使能
     * @return 0表示成功，-1表示失败
     */
    private int setRemoteWifiLowLatencyMode(boolean enable) {
        int seq = getSeq();
        // Disable is posted once and returns 0 whatever postBytes reports.
        if (!enable) {
            if (!postBytes(
                Util.int2Byte(DISABLE_LOW_LATENCY), 0, 4, seq, 9)) {
                LogUtil.e(
                    TAG,
                    "setRemoteWifiLowLatencyMode: disable remote device low latency failed");
            }
            return 0;
        }

        // 先获取再发，需要有个PendingPacket确保后续的消息报文可以正确接收
        PendingPacket pendingPacket = getPendingPacket(seq);
        if (pendingPacket == null) {
            LogUtil.e(TAG, "setRemoteWifiLowLatencyMode: getPendingPacket failed");
            return -1;
        }
        if (!postBytes(
            Util.int2Byte(ENABLE_LOW_LATENCY), 0, 4, seq, 9)) {
            // Removing the waiter when the post fails keeps waitQueue from holding a seq that will
            // get no reply.
            setPendingPacket(seq, null);
            LogUtil.e(TAG, "setRemoteWifiLowLatencyMode: postBytes failed");
            return -1;
        }
        // 模拟同步消息的方式，等待对端回复结果
        byte[] data = pendingPacket.getData(SEND_MSG_TIMEOUT);
        // Null means the timeout passed, the wait was aborted through setPendingPacket or
        // clearWaitQueue, or the reply was empty.
        if (data == null) {
            setPendingPacket(seq, null);
            LogUtil.e(
                TAG, "setRemoteWifiLowLatencyMode: getData failed, message lost or timeout");
            return -1;
        }

        // The reply body is the peer's local WifiManagerEx result; nonzero means the peer failed
        // to switch.
        int ret = Util.byte2Int(data);
        if (ret != 0) {
            LogUtil.e(
                TAG, "setRemoteWifiLowLatencyMode: enable remote device low latency failed "
                    + ret);
            return -1;
        }
        return 0;
    }

    /**
     * Both bounds store seq + 1; at Integer.MAX_VALUE this wraps to Integer.MIN_VALUE, which is
     * how min can end above max.
     */
    private void updateMaxSeqLocked(int seq) {
        maxSequence.set(seq + SEQUENCE_STEP);
    }

    private void updateMinSeqLocked(int seq) {
        minSequence.set(seq + SEQUENCE_STEP);
    }

    /**
     * Writes everything after the four-byte index, using data.length because received frames are
     * sized to the decrypted payload. Returns 1 after the last (5) or single (6) frame, 0 after a
     * middle frame, -1 for a missing stream or write error; processData treats only -1 as failure.
     */
    private int writeFrame2File(int index, FileFrame frame) {
        FileOutputStream fileOutputStream = fileMap.get(index);
        if (fileOutputStream == null) {
            LogUtil.e(TAG, "frameToFile: file path not received");
            return -1;
        }
        int result = -1;
        try {
            fileOutputStream.write(frame.data, 4, frame.data.length - 4);
            if (frame.frameType == 5
                || frame.frameType == 6) {
                fileMap.remove(index);
                result = 1;
            } else {
                result = 0;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException in writeFrame2File:" + e);
        } finally {
            // For frame types 5 and 6 the stream is closed here whether or not the write
            // succeeded.
            try {
                // 最后一帧写完后关闭文件
                if (frame.frameType == 5
                    || frame.frameType == 6) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "IOException in writeFrame2File:" + e);
            }
        }
        return result;
    }

    /**
     * Overwrites the key bytes in place; the field keeps referencing the same array.
     */
    public void clearSessionKey() {
        if (sessionKey != null) {
            LogUtil.e("Channel", "clearSessionKey");
            Arrays.fill(sessionKey, (byte) 0);
        }
    }

    /**
     * Hands null to every waiter and empties the queue, so blocked callers of sendMessage or
     * setRemoteWifiLowLatencyMode get a null reply and return -1.
     */
    public void clearWaitQueue() {
        synchronized (waitQueue) {
            for (Map.Entry<Integer, PendingPacket> entry : waitQueue.entrySet()) {
                PendingPacket pendingPacket = entry.getValue();
                if (pendingPacket != null) {
                    pendingPacket.setData(null);
                }
            }
            waitQueue.clear();
        }
    }

    /**
     * 对数据进行解密
     *
     * @param in Packet数据
     * @param inOffset Packet起始偏移
     * @param inLen Packet数据长度
     * @param packetSeq Packet序列号
     * @return 解密后的数据，解析失败返回null
     */
    @Override
    public byte[] decrypt(byte[] in, int inOffset, int inLen, int packetSeq) {
        if (in == null
            || inOffset < 0
            || inLen <= 0
            || inOffset + inLen > in.length) {
            LogUtil.e(TAG, "decrypt: invalid parameter!");
            return null;
        }

        // Input layout is a 12-byte nonce, then ciphertext ending in the 16-byte tag; the nonce is
        // checked against packetSeq before any decryption.
        int nonceLen = getGcmNonceLength();
        byte[] initVector = new byte[nonceLen];
        try {
            // 截取初向量
            Util.arraycopy(in, inOffset, initVector, 0, nonceLen);
        } catch (IndexOutOfBoundsException | ArrayStoreException e) {
            LogUtil.e(TAG, "decrypt copy nonce fail:" + e.getMessage());
            return null;
        }
        if (!seqIsValid(packetSeq, initVector)) {
            return null;
        }

        SecretKeySpec keySpec = new SecretKeySpec(sessionKey, "AES");
        Cipher c = null;
        byte[] out = null;
        try {
            c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(
                Cipher.DECRYPT_MODE,
                keySpec,
                new GCMParameterSpec(getGcmMacLength() * Byte.SIZE, initVector));
            // GCM verifies the tag inside doFinal; a packet altered in transit or sealed with
            // another key throws and is reported as null.
            int payLoadLen = inLen - nonceLen;
            out = c.doFinal(in, inOffset + nonceLen, payLoadLen);

        } catch (NoSuchAlgorithmException
            | NoSuchPaddingException
            | IllegalArgumentException
            | InvalidKeyException
            | InvalidAlgorithmParameterException
            | UnsupportedOperationException
            | IllegalStateException
            | IllegalBlockSizeException
            | BadPaddingException
            | OutOfMemoryError e) {
            LogUtil.e(TAG, "decrypt doFinal fail:" + e.getMessage());
            return null;
        }

        if (out == null || out.length <= 0) {
            LogUtil.e(TAG, "decrypt doFinal null");
            return null;
        }
        LogUtil.i(
            TAG, new String[]{"decrypt, inOffset: " + inOffset + ", inLen: " + inLen + ", in.length: " + in.length + ", out.length: "
                + out.length});
        return out;
    }

    /**
     * 对数据进行加密
     *
     * @param in 输入待加密数据
     * @param inOffset 有效数据起始位置
     * @param inLen 有效数据长度
     * @param seq 该包对应的sequence
     * @return 加密后的数据，null表示失败
     */
    @Override
    public byte[] encrypt(byte[] in, int inOffset, int inLen, int seq) {
        if (in == null
            || inOffset < 0
            || inLen <= 0
            || inOffset + inLen > in.length) {
            LogUtil.e(TAG, "encrypt: invalid parameter!");
            return null;
        }

        int nonceLen = getGcmNonceLength();
        byte[] initVector = new byte[nonceLen];
        // A random nonce, then the seq is written into it so the receiver can cross-check it in
        // seqIsValid.
        new SecureRandom().nextBytes(initVector); // 96 bits
        // 初向量中写入序列号，供接收端校验
        Util.int2ByteArray(seq, initVector);

        if (sessionKey == null) {
            LogUtil.e(TAG, "sessionKey is null");
            return null;
        }
        SecretKeySpec keySpec = new SecretKeySpec(sessionKey, "AES");
        Cipher c = null;
        byte[] out = null;
        try {
            c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(
                Cipher.ENCRYPT_MODE,
                keySpec,
                new GCMParameterSpec(getGcmMacLength() * Byte.SIZE, initVector));
            out = c.doFinal(in, inOffset, inLen);

        } catch (NoSuchAlgorithmException
            | NoSuchPaddingException
            | IllegalArgumentException
            | InvalidKeyException
            | InvalidAlgorithmParameterException
            | UnsupportedOperationException
            | IllegalStateException
            | IllegalBlockSizeException
            | BadPaddingException
            | OutOfMemoryError e) {
            LogUtil.e(TAG, "encrypt doFinal fail:" + e.getMessage());
            return null;
        }

        if (out == null || out.length <= 0) {
            LogUtil.e(TAG, "encrypt doFinal null");
            return null;
        }
        LogUtil.i(
            TAG, new String[]{"encrypt, inOffset: " + inOffset + ", inLen: " + inLen + ", in.length: " + in.length + ", out.length: "
                + out.length});

        // Output is the nonce followed by ciphertext and tag, so its length is inLen + 28.
        byte[] cipherText = new byte[out.length + nonceLen];
        try {
            Util.arraycopy(initVector, 0, cipherText, 0, nonceLen);
        } catch (IndexOutOfBoundsException | ArrayStoreException e) {
            LogUtil.e(TAG, "encrypt copy nonce fail:" + e.getMessage());
            return null;
        }
        try {
            Util.arraycopy(out, 0, cipherText, nonceLen, out.length);
        } catch (IndexOutOfBoundsException | ArrayStoreException e) {
            LogUtil.e(TAG, "encrypt copy out fail:" + e.getMessage());
            return null;
        }
        return cipherText;
    }

    @Override
    public int getBusVersion() {
        return busVersion;
    }

    public String getChannelProp() {
        return channelProp;
    }

    /**
     * 12 + 16 = 28 bytes added per packet by encrypt, not counting the 16-byte packet header.
     */
    @Override
    public int getEncryptOverhead() {
        return getGcmNonceLength() + getGcmMacLength();
    }

    @Override
    public IFileReceiveListener getFileReceiveListener() {
        LogUtil.i(TAG, new String[]{"getFileReceiveListener: use not file channel"});
        return recvListener;
    }

    @Override
    public IFileSendListener getFileSendListener() {
        LogUtil.i(TAG, new String[]{"getFileSendListener: use not file channel"});
        return sendListener;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getMyBusName() {
        return myBusName;
    }

    @Override
    public String getMyIp() {
        return myIP;
    }

    @Override
    public String getPeerBusName() {
        return peerBusName;
    }

    @Override
    public String getPeerCert() {
        return peerCert;
    }

    @Override
    public String getPeerDeviceId() {
        return peerDeviceId;
    }

    @Override
    public String getPeerIp() {
        return peerIP;
    }

    @Override
    public int getPeerPid() {
        return peerPid;
    }

    @Override
    public String getPeerPkgName() {
        return peerPkgName;
    }

    @Override
    public int getPeerUid() {
        return peerUid;
    }

    @Override
    public String getRootDir() {
        LogUtil.i(TAG, new String[]{"getRootDir: use not file channel"});
        return rootDir;
    }

    @Override
    public int getRouteType() {
        return routeType;
    }

    /**
     * getAndAdd is atomic, so concurrent senders never get the same value; after Integer.MAX_VALUE
     * the counter wraps to negative values.
     */
    public int getSeq() {
        return sequence.getAndAdd(1);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getSessionKey() {
        return sessionKey;
    }

    public int getSessionType() {
        return sessionType;
    }

    public boolean hasPriority() {
        return hasPriority;
    }

    @Override
    public boolean isForST() {
        return isForST;
    }

    @Override
    public boolean isServerSide() {
        return serverSide;
    }

    /**
     * Reads 16 bytes from offset; returns the header seq, or Integer.MAX_VALUE when the magic does
     * not match, so that value doubles as the error marker.
     */
    public int parseBytesHeadSeq(byte[] data, int offset) {
        // 解析出协议头
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, 16);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int magicNumber = buffer.getInt();
        if (magicNumber != 0xBABEFACE) {
            LogUtil.e(TAG, "parseHead: magicNumber=" + magicNumber);
            return Integer.MAX_VALUE;
        }
        return buffer.getInt();
    }

    /**
     * 处理Packet中的payload数据，解密后分发给session
     *
     * @param session channel配对的session
     * @param payload Packet中的加密数据
     * @param off     加密数据对应payload的偏移值
     * @param packet  Packet数据的解析结构体
     * @return -1: 数据错误或校验失败；0: 处理完成或重复包
     **/
    public int processData(SessionImpl session, byte[] payload, int off, Packet packet) {
        int seq = packet.getSeq();
        byte[] payloadData = decrypt(payload, off, packet.getDataLen(), seq);
        if (payloadData == null) {
            LogUtil.e(TAG, "processData: decrypt failed");
            return -1;
        }
        int flags = packet.getFlags();
        // Flags-1 replies skip the window because they carry this side's own request sequence, not
        // a fresh peer sequence; any other packet the window rejects is dropped and still counted
        // as handled with 0.
        if (flags != 1 && !checkAndUpdateExpectedSeq(seq)) {
            LogUtil.e(
                TAG, "duplicated! recv=" + seq + ",minSeq=" + minSequence.get() + ",maxSeq =" + maxSequence.get());
            return 0;
        }

        switch (flags) {
            case 1:
                // 对端的回复
                if (isForST() && session.getRouteType() == 3) {
                    // On route type 3 with isForST, an ack is reported to the session as success
                    // for the send with this seq.
                    onSendResult(session, seq, 0);
                }
                // The reply body goes to whoever waits on this seq: a sync message waiting for its
                // ack, or a remote low-latency enable waiting for its result.
                setPendingPacket(seq, payloadData);
                break;
            case 0:
                if (isForST() && session.getRouteType() == 3) {
                    // Raw bytes are acked only on route type 3 with isForST, matching sendBytes
                    // returning the seq only in that case.
                    sendAck(seq);
                }
                session.onBytesReceived(payloadData);
                break;
            // Flags 2 is a synchronous message: the ack goes out on every route before the
            // callback runs, releasing the sender's sendMessage wait.
            case 2:
                // 同步消息，需回复ack
                sendAck(seq);
                session.onMessageReceived(payloadData);
                break;
            case 9:
                processSetLowLatencyMsg(seq, payloadData);
                break;
            case 7:
                // The list is sent after the batch's files; an empty or undecodable list fails
                // with -1 and the listener is not called.
                List<String> fileList = buffer2FileList(payloadData);
                if (fileList == null || fileList.size() == 0) {
                    LogUtil.e(TAG, "processData:can not receive file list");
                    return -1;
                }
                // 通知给上层
                if (recvListener != null) {
                    String[] filePaths = fileList.toArray(new String[0]);
                    LogUtil.i(TAG, new String[]{"processData: receive filelist:" + fileList});
                    recvListener.onReceiveFileFinished(session, filePaths);
                }

                break;

            case 3:
            case 4:
            case 5:
            case 6:
                // Received frames are sized to the decrypted payload; data holds the index bytes
                // followed by the name or file content.
                FileFrame frame = new FileFrame(flags, payloadData.length, false);
                frame.data = payloadData;
                // Only -1 is failure; 1 from a final frame counts as success.
                if (frameToFile(frame) == -1) {
                    return -1;
                }
                break;
            case 10:
                // 命令消息
                if (isForST() && session.getRouteType() == 3) {
                    sendAck(seq);
                }
                session.onCommandReceived(payloadData);
                break;
            case 8:
                // 异步消息
                if (isForST() && session.getRouteType() == 3) {
                    sendAck(seq);
                }
                session.onMessageReceived(payloadData);
                break;
            case 11:
                // Audio and video are never acked, whatever the route.
                session.onAudioReceived(payloadData);
                break;
            case 12:
                session.onVideoReceived(payloadData);
                break;
            default:
                // Unknown flags are logged but the call still returns 0.
                LogUtil.e(TAG, "processData: unkowned flag:" + flags);
                break;
        }

        return 0;
    }

    /**
     * Audio and video return 0 on success, never the sequence, since the receiver sends them no
     * ack.
     */
    @Override
    public int sendAudio(byte[] data) {
        int seq = getSeq();
        if (!postBytes(data, 0, data.length, seq, 11)) {
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Flags 10; like sendBytes, returns the sequence on route type 3 with isForST so the ack can
     * be matched.
     */
    @Override
    public int sendCommand(byte[] data) {
        int seq = getSeq();
        if (!postBytes(data, 0, data.length, seq, 10)) {
            LogUtil.e(TAG, "sendCommand: postBytes failed");
            return -1;
        } else {
            if (isForST() && getRouteType() == 3) {
                return seq;
            } else {
                return 0;
            }
        }
    }

    /**
     * Posts every file even after a failure, then the name list; each failed step adds -1, so the
     * result is 0 only when all succeed and, for example, -2 when two steps failed. At most 500
     * files; source paths are read locally, dest names become paths under the peer's root dir.
     */
    @Override
    public int sendFile(List<String> source, List<String> dest) {
        if (source == null || source.size() == 0 || dest == null || dest.size() == 0) {
            LogUtil.e(TAG, "fileList2Buffer: invalid param");
            return -1;
        }
        if (source.size() != dest.size()) {
            LogUtil.e(TAG, "fileList2Buffer: source and destination FileList not equal");
            return -1;
        }
        if (source.size() > 500) {
            LogUtil.e(TAG, "sendFile: A maximum of 500 files can be sent at a time");
            return -1;
        }

        int sendResult = 0;
        for (int i = 0; i < source.size(); i++) {
            sendResult += sendSingleFile(source.get(i), dest.get(i));
        }
        sendResult += sendFileList(dest);

        return sendResult;
    }

    @Override
    public int sendMessage(byte[] message, boolean sync) {
        // Route types 9, 10 and 11 hand the message to NearbyInterface and skip this class's
        // encryption, sequencing and packet path.
        if (routeType == 9) {
            // 第三方设备不使用底层Channel接口，直接调用nearby进行消息发送
            return NearbyInterface.getInstance().sendThirdDevMessage(getChannelId(), message, peerDeviceId);
        } else if (routeType == 10) {
            return NearbyInterface.getInstance().sendVMessage(peerDeviceId, message, getChannelId());
        } else if (routeType == 11) {
            return NearbyInterface.getInstance().sendMatterDevMessage(getChannelId(), message, peerDeviceId);
        }
        int seq = getSeq();
        // Asynchronous messages use flags 8 and do not wait; the seq is returned only on route
        // type 3 with isForST.
        if (!sync) {
            if (!postBytes(message, 0, message.length, seq, 8)) {
                LogUtil.e(TAG, "sendMessage:FLAG_ASYNC_MESSAGE postBytes failed");
                return -1;
            }

            if (isForST() && getRouteType() == 3) {
                return seq;
            } else {
                return 0;
            }
        }

        // Synchronous: the waiter is registered before posting so a fast ack cannot arrive with no
        // waiter.
        PendingPacket pendingPacket = getPendingPacket(seq);
        if (pendingPacket == null) {
            LogUtil.e(TAG, "sendMessage: getPendingPacket failed");
            return -1;
        }

        if (!postBytes(message, 0, message.length, seq, 2)) {
            setPendingPacket(seq, null);
            LogUtil.e(TAG, "sendMessage: postBytes failed");
            return -1;
        }
        byte[] data = pendingPacket.getData(SEND_MSG_TIMEOUT); // 20s
        if (data == null) {
            setPendingPacket(seq, null);
            LogUtil.e(TAG, "sendMessage: getData failed, message lost or timeout");
            return -1;
        }

        // The ack body is the sequence the peer received, written by its sendAck; a mismatch fails
        // the call.
        int replySeq = Util.byte2Int(data);
        if (replySeq != seq) {
            LogUtil.e(TAG, "sendMessage: invalid ack = " + replySeq + ", send seq = " + seq);
            return -1;
        }
        return 0;
    }

    @Override
    public int sendVideo(byte[] data) {
        int seq = getSeq();
        if (!postBytes(data, 0, data.length, seq, 12)) {
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Stores the JSON and parses it at once; the parse result is not checked, so after a failure
     * fields keep earlier values or those assigned before the failing key.
     */
    public void setChannelProp(String prop) {
        channelProp = prop;
        unpackChannelProp();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * dir becomes the root that every incoming file path is resolved against; always returns true.
     */
    @Override
    public boolean setFileReceiveListener(IFileReceiveListener listener, String dir) {
        LogUtil.i(TAG, new String[]{"setFileReceiveListener: use not file channel"});
        rootDir = dir;
        this.recvListener = listener;
        return true;
    }

    /**
     * The listener is stored but the method returns false.
     */
    @Override
    public boolean setFileSendListener(IFileSendListener listener) {
        LogUtil.i(TAG, new String[]{"setFileSendListener: use not file channel"});
        this.sendListener = listener;
        return false;
    }

    public void setIsForST(boolean flag) {
        isForST = flag;
    }

    public void setServerSide(boolean flag) {
        serverSide = flag;
    }

    /**
     * A null key is refused and leaves the previous key in place.
     */
    public void setSessionKey(byte[] key) {
        if (key == null) {
            LogUtil.e("Channel", "setSessionKey null");
            return;
        }
        sessionKey = new byte[key.length];
        System.arraycopy(key, 0, sessionKey, 0, key.length);
    }

    public void setSessionType(int type) {
        sessionType = type;
    }

    /**
     * 设置通道Wifi模式低时延
     *
     * @param enable 是否使能
     */
    @Override
    public int setWifiLowLatencyMode(boolean enable) {
        int wifiReply = -1;
        // Only route types 1 and 2 are accepted; others return -1 without contacting the peer.
        if (routeType != 2
            && routeType != 1) {
            LogUtil.e("Channel", "setWifiLowLatencyMode: route type is " + routeType);
            return -1;
        }

        // Enable sets the peer first and, if the local switch then fails, reverts the peer with a
        // disable request.
        if (enable) {
            // 设置低时延须先设置对端
            int settingsReply = setRemoteWifiLowLatencyMode(true);
            if (settingsReply != 0) {
                return -1;
            }

            wifiReply = WifiManagerEx.setWifiLowLatencyMode(context, true);
            if (wifiReply != 0) { // 设置失败，还原远端设备
                setRemoteWifiLowLatencyMode(false);
            }
            LogUtil.w(TAG, "setWifiLowLatencyMode: enable wifi low latency, ret = " + wifiReply);
        } else {
            // 先恢复对端，再恢复本端
            setRemoteWifiLowLatencyMode(false);

            wifiReply = WifiManagerEx.setWifiLowLatencyMode(context, false);
            LogUtil.i(TAG, new String[]{"setWifiLowLatencyMode: disable wifi low latency, ret = " + wifiReply});
        }
        // The value returned is the local WifiManagerEx result; during disable, the peer's outcome
        // is not reflected.
        return wifiReply;
    }

    // 用于在日志中脱敏
    public String toSecurityDeviceId(String deviceId) {
        // Example: a 64-char id keeps its first 4 and last 4 characters with eight asterisks
        // between; null, empty or other lengths give "unknow".
        String secDeviceId = "unknow";
        if (!TextUtils.isEmpty(deviceId)
            && deviceId.length() == DEVICE_ID_LEN) { // length
            StringBuilder sb = new StringBuilder();
            sb.append(deviceId.substring(0, 4)); // 显示前4位
            sb.append("********");
            sb.append(deviceId.substring(60, 64)); // 显示最后4位
            return sb.toString();
        }
        return secDeviceId;
    }

    /**
     * PEER_DEVICE_ID, PEER_UID, PEER_PID, MY_BUS_NAME, GROUP_ID, BUS_VERSION and ROUTE_TYPE are
     * required, and a missing one returns -1 after any earlier fields were already assigned; the
     * other keys default to empty strings or false.
     */
    public int unpackChannelProp() {
        if (TextUtils.isEmpty(channelProp)) {
            LogUtil.e(TAG, "unpackChannelProp: invalid channelProp");
            return -1;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(channelProp);
            peerDeviceId = json.getString("PEER_DEVICE_ID");
            peerPkgName = json.optString("PEER_PKG_NAME", "");
            peerBusName = json.optString("PEER_BUS_NAME", "");
            peerUid = json.getInt("PEER_UID");
            peerPid = json.getInt("PEER_PID");
            peerCert = json.optString("PEER_CERT", "");
            myBusName = json.getString("MY_BUS_NAME");
            groupId = json.getString("GROUP_ID");
            busVersion = json.getInt("BUS_VERSION");
            routeType = json.getInt("ROUTE_TYPE");
            myIP = json.optString("MY_IP", "");
            peerIP = json.optString("PEER_IP", "");
            hasPriority = json.optBoolean("HAS_PRIORITY", false);
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackChannelProp:" + e.getMessage());
            return -1;
        }
    }

    /**
     * One file frame: when sending, frameLength is the filled prefix of data that gets posted,
     * while the receive path uses data.length.
     */
    public class FileFrame {
        int frameType;

        int frameLength;

        byte[] data;

        public FileFrame(int type, int len, boolean malloc) {
            frameType = type;
            frameLength = len;
            // With malloc false, data stays null until the caller assigns it, as processData does
            // with the decrypted payload.
            if (malloc) {
                data = new byte[len];
            }
        }

        public void setFrameLength(int len) {
            this.frameLength = len;
        }
    }
}
