/*
 * Runs a native FFT on a byte array and returns its two integer results as a pair.
 */
package com.minotia.player

class Fft {

    init {
        System.loadLibrary("opengl-lib")
    }

    /**
     * fft计算
     * @return  w 与 h
     */
    private external fun fftCalculator(data: ByteArray):IntArray

    /**
     * Throws IllegalStateException unless the native array holds exactly two values, which are
     * read as w and then h.
     */
    fun calculator(byteArray: ByteArray): Pair<Int,Int>{
        val array=fftCalculator(byteArray)
        if (array.size!=2) throw IllegalStateException("数据解析错误")
        val w=array[0]
        val h=array[1]
        return w to h
    }
}
