/*
 * Cuts a stream of byte chunks of any length into frames of frame_size bytes. putBuffer appends
 * each chunk to a fixed 100 KiB array. While it holds more than one frame, it hands the front
 * frame to block and shifts the rest to the start.
 */
package com.minotia.player

class RingBuffer(val rate: Int)
{
    //编码器frame_size大小
    val frame_size = rate / 100 * 2

    //定义环形缓冲区的总大小
    private val ringBuffer = ByteArray(100 * 1024)

    //数据偏移量：表示环形缓冲区中已有的数据量
    private var offset = 0

    /**
     * 放入环形缓存
     */
    fun putBuffer(bytes: ByteArray,block: (ByteArray) -> Unit)
    {
        //进行赋值操作：System.arraycopy(原数组，从哪里开始，要拷贝到哪儿，从哪儿开始放，拷贝多少)
        System.arraycopy(bytes, 0, ringBuffer, offset, bytes.size)

        //偏移量向右移动
        offset += bytes.size

        //循环，每凑够一帧就取出交给 block
        while (offset > frame_size)
        {
            // The strict > keeps an exactly full frame in the buffer until more data arrives. For
            // example, rate 44100 gives frame_size 441 * 2 = 882, and 882 buffered bytes are not
            // emitted yet. Each frame is a fresh array, so block may keep it.
            val frameBytes = ByteArray(frame_size)

            //拷贝
            System.arraycopy(
                    ringBuffer, 0,
                    frameBytes, 0, frame_size
            )
            block.invoke(frameBytes)
            //进行偏移
            offset -= frame_size

            //偏移数组
            System.arraycopy(
                    ringBuffer,
                    frame_size,
                    ringBuffer,
                    0,
                    offset)
        }
    }

}
