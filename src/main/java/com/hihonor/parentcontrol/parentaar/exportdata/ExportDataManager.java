package com.hihonor.parentcontrol.parentaar.exportdata;

import android.content.Context;
import android.os.Message;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.database.ParentContentProvider;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * In-process side of the data export: while no host is bound to DataExportService, the export
 * messages (data updated 116, bind changed 117, data ready 118) are passed on as a change of the
 * parent-control provider, so observers in the host app query the exported data again.
 */
public class ExportDataManager {
    private static final String TAG = "ExportDataManager";

    private static final Integer[] EXPORT_MESSAGES = new Integer[]{116, 117, 118};

    private static volatile ExportDataManager instance;

    private boolean registered;

    private ExportDataManager() {
    }

    public static ExportDataManager getInstance() {
        if (instance == null) {
            synchronized (ExportDataManager.class) {
                if (instance == null) {
                    instance = new ExportDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes to the export messages once.
     */
    public synchronized void registerHandler() {
        if (registered) {
            return;
        }
        registered = MessageManager2.getInstance().subscribeMessages(TAG, this::onExportMessage, EXPORT_MESSAGES);
        Logger2.info(TAG, "registerHandler -> " + registered);
    }

    private boolean onExportMessage(Message msg) {
        Context context = AppContextHolder.getContext();
        if (msg == null || context == null) {
            return false;
        }
        Logger2.debug(TAG, "onExportMessage -> " + msg.what);
        context.getContentResolver().notifyChange(ParentContentProvider.AUTH_URI, null);
        return true;
    }
}
