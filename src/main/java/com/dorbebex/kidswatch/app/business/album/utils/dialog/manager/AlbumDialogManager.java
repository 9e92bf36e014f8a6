/*
 * Shows an album dialog from a config builder through one shared manager instance. The builder
 * must supply both a context and a dialog builder; if either is missing, the call only logs at
 * debug level and nothing is shown.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.manager;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfigBuilder;

public class AlbumDialogManager {
    private static final String TAG = "AlbumDialogUtil";

    private AlbumDialogManager() {
    }

    /**
     * Returns the instance kept by the nested holder class, which the JVM creates once, on the
     * first access.
     */
    public static AlbumDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 构建dialog
     *
     * @param dialogConfigBuilder dialogConfigBuilder
     */
    public void createAlbumDialog(IDialogConfigBuilder dialogConfigBuilder) {
        if (dialogConfigBuilder.getContext() == null) {
            LogUtil.logDebug(TAG, "createConfirmDialog context is null");
            return;
        }
        if (dialogConfigBuilder.getDialogBuilder() == null) {
            LogUtil.logDebug(TAG, "createConfirmDialog dialog builder is null");
            return;
        }
        dialogConfigBuilder.getDialogBuilder().createDialog().show();
    }

    /**
     * 单例的对象
     */
    public static final class Holder {
        private static final AlbumDialogManager INSTANCE = new AlbumDialogManager();

        private Holder() {
        }
    }
}
