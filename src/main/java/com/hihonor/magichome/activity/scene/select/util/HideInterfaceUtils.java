/*
 * Wraps two device-specific storage extension calls in plain static methods: one lists the storage
 * volumes of a StorageManager, the other reads a volume's file-system path. Callers therefore
 * never reference the extension classes directly.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.os.storage.StorageVolumeEx;

/**
 * HideInterfaceUtils
 */
public class HideInterfaceUtils {

    /**
     * getVolumeList
     *
     * @param manager StorageManager
     * @return StorageVolume[]
     */
    public static StorageVolume[] getVolumeList(StorageManager manager) {
        return StorageManagerEx.getVolumeList(manager);
    }

    /**
     * getVolumePath
     *
     * @param volume StorageVolume
     * @return String
     */
    public static String getVolumePath(StorageVolume volume) {
        return StorageVolumeEx.getPath(volume);
    }
}
