package com.hihonor.phoneservice.faq.base.util;

import java.io.File;

/**
 * VideoCallBack
 */
public interface VideoCallBack {
    /**
     * setImage
     * @param file this file is image local path
     * @param isAddPlayImag isAddPlayImag play image
     */
    void setChangeImage(File file, boolean isAddPlayImag);
}
