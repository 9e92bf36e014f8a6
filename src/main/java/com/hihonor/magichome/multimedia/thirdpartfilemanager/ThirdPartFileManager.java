/*
 * Gives callers one shared entry point for third-party file records and uploads: saving, listing
 * and deleting records go to a ThirdPartFileManagerCore, and uploads go to a
 * ThirdPartFileUploadManagerCore. initCores creates both cores when the object is built. The
 * static getInstance hands out the instance held by the nested holder class, so every caller of it
 * shares the same two cores and their state.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.ThirdPartFileManagerCore;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ThirdPartFileInfo;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.UploadFileParam;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload.ThirdPartFileUploadManagerCore;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload.UploadListener;

import java.util.List;

/**
 * 第三方厂商文件管理器
 */
public class ThirdPartFileManager implements IThirdPartFileManager {
    private static final String TAG = "ThirdPartFileManager";

    public ThirdPartFileManagerCore fileManagerCore;

    public ThirdPartFileUploadManagerCore fileUploadManagerCore;

    public ThirdPartFileManager() {
        initCores();
    }

    /**
     * The holder's static field is created when the class is first initialised, for example on the
     * first getInstance call, and JVM class initialisation runs that creation once.
     */
    public static final class SingleTonHolder {
        public static final ThirdPartFileManager instance = new ThirdPartFileManager();

        public static ThirdPartFileManager getInstance() {
            return instance;
        }
    }

    public static IThirdPartFileManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    @Override
    public int[] deleteFileRecords(String deviceId, String... keys) {
        return fileManagerCore.deleteFileRecords(deviceId, keys);
    }

    @Override
    public List<ThirdPartFileInfo> getFileRecordList(String deviceId, String businessType) {
        return fileManagerCore.getFileRecordList(deviceId, businessType);
    }

    @Override
    public void upload(UploadFileParam uploadFileParam, UploadListener uploadListener) {
        fileUploadManagerCore.upload(uploadFileParam, uploadListener);
    }

    @Override
    public boolean saveFileRecord(String deviceId, String key, String filePath, String extra, String businessType) {
        return fileManagerCore.saveFileRecord(deviceId, key, filePath, extra, businessType);
    }

    /**
     * Replaces both cores with new ones, so any state held by the old upload core, such as its
     * listener, no longer takes part.
     */
    public final void initCores() {
        this.fileManagerCore = new ThirdPartFileManagerCore();
        this.fileUploadManagerCore = new ThirdPartFileUploadManagerCore();
    }
}
