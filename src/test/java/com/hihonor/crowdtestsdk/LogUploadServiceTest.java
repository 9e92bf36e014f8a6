/*
 * Drives LogUploadService and ExternalOperService with command intents through Robolectric service
 * controllers, then checks the rows LogUploadTable holds. A create command stores a package under
 * LOG_ID, and a single delete removes it. A pause sent to ExternalOperService, naming the file
 * path, sets the stored row's paused flag. The created row appears only after startCommand
 * returns, so waitFor polls the table while draining the main looper.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.logupload.ExternalOperService;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.beta.logupload.database.LogUploadTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** The upload service keeps the log packages it is handed, and lets them be paused and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadServiceTest {
    /**
     * The one upload id every command here uses; the table is looked up by its decimal string,
     * "4711".
     */
    private static final long LOG_ID = 4711L;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets AppContext before each build, then runs create and a single startCommand with flags 0
     * and start id 1.
     */
    private void send(Intent intent) {
        AppContext.setContext(context);
        Robolectric.buildService(LogUploadService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Polls at most 100 times, 50 ms apart, so about five seconds in all. Each round idles the
     * main looper first, so posted work runs before the condition is read. It returns false if the
     * condition never holds, and the callers assert on that.
     */
    private static boolean waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private Intent createCommand() {
        // flags 0: neither Wi-Fi nor mobile upload allowed yet, so the package waits in the table
        Intent intent = new Intent(context, LogUploadService.class).setAction("com.hihonor.crowdtestsdk.UPLOAD_COMMAND");
        intent.putExtra("command", LogUploadService.CREATE);
        intent.putExtra("filepath", context.getFilesDir() + "/BetaClub_test.zip");
        intent.putExtra("id", LOG_ID);
        intent.putExtra("size", 1024L);
        intent.putExtra("flags", 0);
        return intent;
    }

    @Test
    public void createdUploadIsStoredAndDeleteRemovesIt() throws Exception {
        send(createCommand());
        assertTrue(waitFor(() -> LogUploadTable.selectLogUpload(String.valueOf(LOG_ID)) != null));
        LogUpload stored = LogUploadTable.selectLogUpload(String.valueOf(LOG_ID));
        assertTrue(stored.getFilePath().endsWith("BetaClub_test.zip"));

        Intent delete = new Intent(context, LogUploadService.class).setAction("com.hihonor.crowdtestsdk.UPLOAD_COMMAND");
        delete.putExtra("command", LogUploadService.DELETE);
        delete.putExtra("deleteType", "single");
        delete.putExtra("id", LOG_ID);
        send(delete);
        // No polling here, so the row must already be gone when send returns.
        assertNull(LogUploadTable.selectLogUpload(String.valueOf(LOG_ID)));
    }

    @Test
    public void pagesPauseAnUploadByItsFilePath() throws Exception {
        send(createCommand());
        assertTrue(waitFor(() -> LogUploadTable.selectLogUpload(String.valueOf(LOG_ID)) != null));
        assertFalse(LogUploadTable.selectLogUpload(String.valueOf(LOG_ID)).isPaused());

        Intent pause = new Intent(context, ExternalOperService.class);
        // Must equal the path createCommand gave, because the pause names the upload by file path,
        // not by id.
        pause.putExtra("filePath", context.getFilesDir() + "/BetaClub_test.zip");
        pause.putExtra("status", true);
        Robolectric.buildService(ExternalOperService.class, pause).create().startCommand(0, 1);
        // Polled again, giving the pause time to reach the table after startCommand returns.
        assertTrue(waitFor(() -> LogUploadTable.selectLogUpload(String.valueOf(LOG_ID)).isPaused()));
    }
}
