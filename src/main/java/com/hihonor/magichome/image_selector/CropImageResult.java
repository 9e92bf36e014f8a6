/*
 * Bundles what a crop request needs: the Intent to launch, the output Uri the cropper writes to,
 * and the File behind that Uri for reading the result afterwards.
 */
package com.hihonor.magichome.image_selector;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 图片裁剪结果
 */
public class CropImageResult {
    /**
     * 启动裁剪的参数
     */
    public Intent intent;
    /**
     * 裁剪结果的URI
     */
    public Uri outputUri;

    /**
     * 裁剪结果的文件
     */
    public File file;

    public CropImageResult(Intent intent, Uri outputUri, File file) {
        this.intent = intent;
        this.outputUri = outputUri;
        this.file = file;
    }
}
