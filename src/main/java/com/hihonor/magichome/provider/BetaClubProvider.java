/*
 * Exposes a content provider that other apps use in two ways. call() forwards named requests with
 * their extras to BetaclubProviderHelper. openFile() builds a zip from the log directory on a
 * shared thread pool, waits at most five seconds for it, and returns a descriptor for the archive.
 * Both paths check the caller first and then the user's privacy consent. When consent is missing,
 * call() also invokes a getPrivacy method on another provider through checkPrivacy(). insert,
 * query, update, delete and getType only log and return 0 or null.
 */
package com.hihonor.magichome.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.CallerChecker;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.ZipUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 给betaclub的跨进程数据传递提供扩展
 *
 */
@NBSInstrumented
public class BetaClubProvider extends ContentProvider {
    private static final String TAG = BetaClubProvider.class.getSimpleName();
    /**
     * Shared pool from ThreadPoolManager that runs zipFile; openFile still blocks on the Future
     * for the result.
     */
    public final ExecutorService executor = ThreadPoolManager.getInstance().getExecutor();

    /**
     * 文件名不合法校验
     *
     * @param filePath 路径
     * @return 是否合法
     */
    public static boolean isIllegalPath(String filePath) {
        // Matches "./" (which also covers "../"), "..\", a backslash, any character, backslash
        // sequence, or "%00" anywhere in the name. A null path is reported as not illegal, so
        // callers must reject null or empty names first, as openFile does.
        String regex = "(\\./|\\.\\./|\\.\\.\\\\|\\\\.\\\\|%00)";
        if (filePath != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(filePath);
            return matcher.find();
        }
        return false;
    }

    /**
     * 文件压缩
     *
     * @param rootPath 文件根路径
     * @param fileName zip文件名
     * @param index 日志零时文件index模型
     * @return 压缩文件
     * @throws Exception 压缩异常
     */
    public static File zipFile(String rootPath, String fileName, int index) throws Exception {
        // Declared to throw, but it catches every exception from zipFolderPage, logs it and
        // returns null. Callers therefore see a failure as a null file rather than as an
        // exception.
        ZipUtils zipUtils = new ZipUtils();
        File file = null;
        try {
            file = zipUtils.zipFolderPage(new File(rootPath), fileName, index);
        } catch (Exception e) {
            LogUtil.logError(TAG, "Future  Exception : " + e.getMessage());
        }
        return file;
    }

    public final boolean checkPrivacy() {
        // Consent is read before the remote call, so even if that call changes consent, this
        // request still gets false and is refused.
        boolean isExecute = BuildConfigUtil.getInstance().isUserPrivacyAccepted(getContext());
        if (!isExecute) {
            try {
                // Runs only when consent is missing: it calls the getPrivacy method on another
                // provider with an empty argument, and any exception is logged and ignored.
                Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
                getContext().getContentResolver().call(uri, "getPrivacy", "", null);
            } catch (Exception privacyException) {
                LogUtil.logInfo(TAG, privacyException.getMessage());
            }
        }
        return isExecute;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        LogUtil.logInfo(TAG, "delete");
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        LogUtil.logInfo(TAG, "getType");
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        LogUtil.logInfo(TAG, "insert");
        return null;
    }

    @Override
    public boolean onCreate() {
        LogUtil.logInfo(TAG, "onCreate");
        return false;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri,
                                         @NonNull String mode) throws FileNotFoundException {
        // Only one fixed calling package may open files; any other caller gets null.
        if (!"com.hihonor.hiview".equals(getCallingPackage())) {
            LogUtil.logError(TAG, "calling package is not illegal");
            return null;
        }
        // Unlike call(), missing consent here is refused without contacting the other provider.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(getContext())) {
            LogUtil.logInfo(TAG, "Privacy not agree");
            return null;
        }
        if (uri == null) {
            LogUtil.logError(TAG, "uri is null.");
            return null;
        }
        String fileName = UriUtil.getQueryParameterSafe(uri, "fileName");
        LogUtil.logInfo(TAG, "calling package fileName :" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.logError(TAG, "fileName is null.");
            return null;
        }

        // Names matching the path pattern are refused before they can reach ZipUtils as a zip
        // name.
        if (isIllegalPath(fileName)) {
            LogUtil.logError(TAG, "fileName has illegal character.");
            return null;
        }
        int index = -1;
        try {
            // Extracts the digits that sit between an underscore and a trailing ".zip", where the
            // underscore follows a non-digit: "log_3.zip" gives 3. A name that does not match
            // comes back unchanged from replaceFirst, so parseInt throws and index stays -1.
            // Digits beyond the int range also throw.
            index = Integer.parseInt(fileName.replaceFirst("^.*[^0-9]_(\\d+)\\.zip$", "$1"));
        } catch (Exception e) {
            LogUtil.logError(TAG, "pattern  index : " + e.getMessage());
        }

        // Zero is refused along with failed parses, so only positive indices reach the zipper;
        // "log_0.zip" is rejected.
        if (index <= 0) {
            LogUtil.logError(TAG, "index < 0.");
            return null;
        }

        String rootPath = LogUtil.getLogDir();
        if (TextUtils.isEmpty(rootPath)) {
            LogUtil.logError(TAG, "rootPath is null.");
            return null;
        }

        LogUtil.logInfo(TAG, "zip start.");
        int finalIndex = index;
        // The lambda needs an effectively final value, which is why index is copied into
        // finalIndex.
        Future<File> future = executor.submit(() -> zipFile(rootPath, fileName, finalIndex));

        ParcelFileDescriptor parcel = null;

        try {
            // Waits at most five seconds. On a timeout, or any failure to get or open the file,
            // the error is logged and parcel stays null. The descriptor is opened read-write on
            // the returned zip.
            parcel = ParcelFileDescriptor.open(future.get(5, TimeUnit.SECONDS),
                    ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (TimeoutException e) {
            LogUtil.logError(TAG, "Compress timeout");
        } catch (Exception e) {
            LogUtil.logError(TAG, "Parcel  Exception : " + e.getMessage());
        }
        LogUtil.logInfo(TAG, "zip end.");
        return parcel;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        LogUtil.logInfo(TAG, "query");
        return null;
    }

    @Override
    public int update(@NonNull Uri uri,
                      @Nullable ContentValues contentValues,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        LogUtil.logInfo(TAG, "update");
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Each return path below pairs this with sufRunMethod, so any new early return must call
        // sufRunMethod too.
        NBSRunnableInstrumentation.preRunMethod(this);
        LogUtil.logInfo(TAG, "BetaClubProvider call");
        // Records the method name through HAUtil before any check, so refused calls are recorded
        // as well.
        HAUtil.reportAppLaunchMethod(BetaClubProvider.class.getSimpleName(), method);
        if (!CallerChecker.checkCallerSignature(getContext(), getCallingPackage())) {
            LogUtil.logInfo(TAG, "application caller not support");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        if (!checkPrivacy()) {
            LogUtil.logInfo(TAG, "Privacy not agree");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        // The helper's outcome is not passed back, so call() returns null in every case.
        BetaclubProviderHelper.getInstance().dispatchRequest(getContext(), method, extras);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }
}
