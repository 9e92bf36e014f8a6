/*
 * Holds a growable little-endian direct ByteBuffer whose backing array callers fill and read
 * directly; size tracks its capacity and used the count of valid leading bytes. Construction
 * rounds the requested capacity up. resize discards consumed bytes from the front and grows the
 * buffer when a larger length is needed. setUsed lets the caller record how much it has written.
 */
package com.hihonor.hwddmp.servicebus;

import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataBuffer {
    private ByteBuffer bb;

    // direct byte buffer's size (in bytes)
    private int size;
    
    // current direct byte buffer's used (in bytes)
    private int used;
    
    private static final String TAG = "DataBuffer";
    
    private static final int MIN_BUF_SIZE = 4096;
    public static final int MAX_BUF_SIZE = 4194304;
    public static final int OVERHEAD_SIZE = 44;

    public byte[] getBuf() {
        return bb == null ? null : bb.array();
    }

    public int getSize() {
        return size;
    }
    
    public int getUsed() {
        return used;
    }

    /**
     * Strips OVERHEAD_SIZE, doubles from 4096 until the payload fits, then adds the overhead back.
     * Example: 10000 leaves a payload of 9956, which rounds up to 16384, so 16428 bytes are
     * allocated. A payload above MAX_BUF_SIZE gives null.
     */
    private ByteBuffer allcateBuffer(int bufferSize) {
        int newSize = bufferSize - OVERHEAD_SIZE;
        int realSize;

        if (newSize > MAX_BUF_SIZE) {
            LogUtil.e(TAG, "allcateBuffer: too large bufferSize=" + newSize);
            return null;
        }
        
        realSize = MIN_BUF_SIZE;
        while (realSize < newSize) {
            realSize *= 2;
        }
        realSize += OVERHEAD_SIZE;

        ByteBuffer newBuf = ByteBuffer.allocateDirect(realSize);

        if (newBuf != null) {
            newBuf.order(ByteOrder.LITTLE_ENDIAN);
            LogUtil.i(TAG, "allocateBuffer: newSize=" + realSize + " real=" + newBuf.array().length);
        } else {
            LogUtil.e(TAG, "allocateBuffer: failed, newSize=" + realSize);
        }
        return newBuf;
    }
    
    public DataBuffer() {
        this(MIN_BUF_SIZE + OVERHEAD_SIZE);
    }
    
    /**
     * size falls back to 0 when allocation is refused; resize then rejects every call, because bb
     * is null.
     */
    public DataBuffer(int bufferSize) {
        bb = allcateBuffer(bufferSize);
        size = bb != null ? bb.array().length : 0;
        used = 0;
    }
    
    /**
     * Drops the first offset bytes of the used region and ensures capacity newLen. If size already
     * covers newLen, the remaining bytes slide to index 0 in place. Otherwise a buffer of exactly
     * newLen bytes, without rounding, is made and the bytes are copied into it. Example: used 100,
     * offset 30, size 4140, newLen 5000 gives used 70 in a new 5000-byte buffer.
     */
    public int resize(int offset, int newLen) {
        if (bb == null || offset < 0 || offset > used || newLen < 0) {
            LogUtil.e(TAG, "resize: invalid param");
            return -1;
        }
        used -= offset;

        // no need resize
        if (size >= newLen) {
            if (offset != 0 && used != 0) {
                byte[] nBuf = bb.array();
                System.arraycopy(nBuf, offset, nBuf, 0, used);
            }
            return 0;
        }
       
        ByteBuffer newBuf  = ByteBuffer.allocateDirect(newLen);
        if (newBuf == null) {
            LogUtil.e(TAG, "resize: allocate failed, pktLen=" + newLen);
            return -1;
        }
        
        byte[] nBuf = newBuf.array();
        int realSize = nBuf.length;

        if (used != 0) {
            System.arraycopy(bb.array(), offset, nBuf, 0, used);
        }
        
        LogUtil.i(TAG, "resize: size=" + size + " to newSize=" + realSize);
        bb = newBuf;
        size = realSize;
        return 0;
    }
    
    /**
     * The caller records the byte count it wrote into getBuf(); resize treats this count as the
     * end of valid data.
     */
    public void setUsed(int newUsed) {
        used = newUsed;
    }
}
