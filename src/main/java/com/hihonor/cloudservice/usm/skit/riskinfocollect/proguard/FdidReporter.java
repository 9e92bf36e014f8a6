/*
 * Settles the device identifier on one background thread. An explicit value wins; otherwise the
 * decrypted provider copy is used, then the plaintext storage file, then a fresh random UUID. The
 * chosen id is written back encrypted under "spFdid", written in plaintext to storage, and handed
 * to DeviceInfoCollector.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备标识(fdid)的初始化：生成一次，加密存入SharedPreferences，明文存入存储文件，
 * 供DeviceInfoCollector读取
 */
public final class FdidReporter {
    /**
     * A single worker runs submitted InitTasks one after another, so two tasks never interleave
     * their read and write steps.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 初始化任务
     */
    public static final class InitTask implements Runnable {
        public final Context context;

        public final String fdid;

        public final String businessInfo;

        /**
         * @param context      上下文
         * @param fdid         指定的标识，为空时沿用已存的或新生成
         * @param businessInfo 调用方业务信息，可为空
         */
        public InitTask(Context context, String fdid, String businessInfo) {
            // Keeping only the application context means a queued task does not hold an activity
            // alive.
            this.context = context == null ? null : context.getApplicationContext();
            this.fdid = fdid;
            this.businessInfo = businessInfo;
        }

        @Override
        public void run() {
            if (context == null) {
                return;
            }
            byte[] key = DeviceInfoEncoder.getSha256Key(context);
            String id = fdid;
            if (TextUtils.isEmpty(id)) {
                // Uses the same package-derived key as the write below, so a value stored by an
                // earlier run decrypts here.
                id = HmacUtil.decryptAesGcm((String) ProviderReader.getFdid(context), key);
            }
            if (TextUtils.isEmpty(id)) {
                id = FileStorage.readData(context);
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // Writing back on every run also fills in whichever copy was missing, e.g. after the
            // id was recovered from the storage file alone.
            ProviderReader.putValue(context, "spFdid", HmacUtil.encryptAesGcm(id, key));
            FileStorage.writeDataToStorages(context, false, id);
            DeviceInfoCollector.setOaid(id);
        }
    }
}
