/*
 * Looks up and stores cached sensitive-word check results in the local HomeDatabase, keyed by the
 * Base64 form of the checked text. Every call goes through the Room DAO obtained in the
 * constructor. getSensitiveWordsInfoByContent turns content into an id with generateId and reads
 * it through getById. getById and insert catch any exception, report it through HAUtil and log it,
 * so a database failure reaches callers only as a null result or a silent no-op.
 */
package com.hihonor.magichome.database;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.nio.charset.StandardCharsets;

/**
 * 本地缓存的安全问题返回数据
 */
public class TextSensitiveWordsImpl implements TextSensitiveWordsDao {
    private static final String TAG = "TextSensitiveWordsImpl";

    /**
     * Room DAO from HomeDatabase that the overrides delegate to; this class adds validation,
     * logging and error reporting around it.
     */
    public TextSensitiveWordsDao textSensitiveWordsDao;

    public TextSensitiveWordsImpl() {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(HonorApplicationUtil.getContext());
        textSensitiveWordsDao = homeDatabase.getTextSensitiveWordsDao();
    }

    /**
     * 生成ID
     *
     * @param content 内容
     * @return Base64编码后的ID，content为空时返回null
     */
    public static String generateId(String content) {
        // Null and empty content both return null rather than an encoding.
        if (TextUtils.isEmpty(content)) {
            LogUtil.logInfo(TAG, "generateId, content is null");
            return null;
        }
        // Base64.DEFAULT appends a line terminator and wraps long output, so "ab" becomes "YWI="
        // followed by a newline; stored and looked-up ids must both come from this method to
        // match.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public TextSensitiveWordsEntity getSensitiveWordsInfoByContent(String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtil.logInfo(TAG, "content is null");
            return null;
        }
        // A null here means either no cached row or a swallowed database error; callers cannot
        // tell which.
        TextSensitiveWordsEntity responseBody = getById(generateId(content));
        if (responseBody != null) {
            LogUtil.logInfoFormatted(
                    TAG, true, "getSensitiveWordsInfoByContent, responseBody is {}",
                    String.valueOf(responseBody.getResponseBody()));
        } else {
            LogUtil.logInfoFormatted( TAG, true, "getSensitiveWordsInfoByContent, db not contain");
        }
        return responseBody;
    }

    @Override
    public TextSensitiveWordsEntity getById(String id) {
        LogUtil.logInfo(TAG, "getSensitiveWordsInfo");
        try {
            return textSensitiveWordsDao.getById(id);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getSensitiveWordsInfo",  e.getMessage());
            LogUtil.logErrorWithThrowable(TAG, "sqLiteDiskIOException: ", e);
            return null;
        }
    }

    @Override
    public void insert(TextSensitiveWordsEntity entity) {
        LogUtil.logInfo(TAG, "insertSensitiveWordsInfo");
        try {
            textSensitiveWordsDao.insert(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insertSensitiveWordsInfo",  e.getMessage());
            LogUtil.logErrorWithThrowable(TAG, "sqLiteDiskIOException: ", e);
        }
    }
}
