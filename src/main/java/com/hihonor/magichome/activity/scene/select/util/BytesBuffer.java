package com.hihonor.magichome.activity.scene.select.util;

import com.hihonor.magichome.utils.LogUtil;

/**
 * BytesBuffer
 */
public class BytesBuffer {
    /**
     * 定义一个空的BytesBuffer, length为0
     */
    public static final BytesBuffer EMPTY = new BytesBuffer(new byte[0], -1, 0);

    /**
     * EMPTY is one shared instance with start -1, so callers check length before indexing.
     */
    private static final String TAG = BytesBuffer.class.getSimpleName();

    /**
     * 数据
     */
    public final byte[] bytes;

    /**
     * 起始的下标
     */
    public int start;

    /**
     * length
     */
    public int length;

    /**
     * 带参构造函数:传递数组、起点、长度
     *
     * @param bytes bytes
     * @param index index
     * @param length length
     */
    public BytesBuffer(byte[] bytes, int index, int length) {
        // The array is kept as given, not copied, so changes to it show through this buffer.
        this.bytes = bytes;
        this.start = index;
        this.length = length;
    }

    /**
     * 包装整个数组
     *
     * @param bytes bytes
     * @return BytesBuffer
     */
    public static BytesBuffer wrap(byte[] bytes) {
        if (bytes == null) {
            return EMPTY;
        }
        return new BytesBuffer(bytes, 0, bytes.length);
    }

    /**
     * 截取数组中的一段
     *
     * @param bytes bytes
     * @param index index
     * @param length length
     * @return BytesBuffer
     */
    public static BytesBuffer slice(byte[] bytes, int index, int length) {
        // Returns EMPTY when index is at or past the end or the range overruns the array. For
        // example, length 10 with index 8 and length 3 needs 11 bytes, so it is rejected.
        if (bytes == null || index >= bytes.length || length > bytes.length
                || index + length > bytes.length) {
            LogUtil.logWarn(TAG, "Invalid args(bytes.length, start, len");
            return EMPTY;
        }
        return new BytesBuffer(bytes, index, length);
    }

    /**
     * 克隆一份数据
     *
     * @return byte[]
     */
    public byte[] getBytes() {
        // Clones the whole backing array, not only the start..start+length range.
        return bytes.clone();
    }

    /**
     * length
     *
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * 起始下标
     *
     * @return int
     */
    public int getStart() {
        return start;
    }
}
