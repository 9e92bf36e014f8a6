package com.hihonor.dmsdpsdk.partialrefresh.decoder;

import android.graphics.Bitmap;

/**
 * 像素数据解码器，根据对应的压缩算法，将数据转换为Bitmap对象
 *
 */
public interface RefreshDataDecoder {

    /**
     * 将像素数据装换为Bitmap对象
     *
     * @param data 像素数据
     * @param length 数据长度
     * @return Bitmap对象
     */
    Bitmap decode(byte[] data, int length);

}
