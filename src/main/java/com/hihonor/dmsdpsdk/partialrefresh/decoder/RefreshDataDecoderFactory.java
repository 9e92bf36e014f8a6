/*
 * Maps a compression code to a decoder. Only the JPEG code yields one, a new JpegDecoder per call;
 * any other code gives null.
 */
package com.hihonor.dmsdpsdk.partialrefresh.decoder;

import com.hihonor.dmsdpsdk.partialrefresh.constant.RefreshCompressType;

/**
 * 创建指定类型的像素解码器
 *
 */
class RefreshDataDecoderFactory {

    public static RefreshDataDecoder create(int codeType) {
        RefreshDataDecoder dataDecoder = null;
        if (codeType == RefreshCompressType.JPEG.getCode()) {
            dataDecoder = new JpegDecoder();
        }
        return dataDecoder;
    }

}
