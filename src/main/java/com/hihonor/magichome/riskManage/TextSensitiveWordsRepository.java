/*
 * Keeps text-identification results in a local database through TextSensitiveWordsImpl, keyed by
 * the text. Each result is stored as JSON together with a save time and a lifetime in days.
 * getCachedResponse returns a stored result only while it is unexpired, and saveResponse writes or
 * refreshes a result with a randomized lifetime, which spreads out the expiry times of entries
 * saved together. A single instance is shared through a holder class.
 */
package com.hihonor.magichome.riskManage;

import android.text.TextUtils;

import com.hihonor.magichome.database.TextSensitiveWordsEntity;
import com.hihonor.magichome.database.TextSensitiveWordsImpl;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 处理敏感词和合规词的信息的Repository，注意，这里的类不是用来发HTTP请求的。
 * <p>
 * 注：检测结果保存在本地数据库中，过期后需重新向后台获取。
 */
public class TextSensitiveWordsRepository {
    private static final String TAG = "TextSensitiveWordsRepository";

    /**
     * 单例
     */
    public TextSensitiveWordsRepository() {
        initStorage();
    }

    /**
     * 安全发布单例
     */
    public static final class SingleTonHolder {
        /**
         * JVM class initialization creates INSTANCE exactly once, on the first getInstance call,
         * without explicit locking.
         */
        public static final TextSensitiveWordsRepository INSTANCE = new TextSensitiveWordsRepository();

        public static TextSensitiveWordsRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例.
     *
     * @return TextSensitiveWordsRepository单例
     */
    public static TextSensitiveWordsRepository getInstance() {
        return SingleTonHolder.getInstance();
    }

    public TextSensitiveWordsImpl storage;

    /**
     * 初始化数据库存储
     */
    public final void initStorage() {
        storage = new TextSensitiveWordsImpl();
    }

    /**
     * 从本地数据库查询是否是敏感词或合规词
     * @param currentContent 当前需要检测的文本
     * @return 返回数据库查询的结果
     */
    public ResponseEntity getCachedResponse(String currentContent) {
        LogUtil.logInfoFormat(TAG, true, "getResponseBody");
        // Returns null when the text has no row or the row has expired; otherwise the stored JSON
        // is parsed back into a ResponseEntity.
        TextSensitiveWordsEntity info = storage.getSensitiveWordsInfoByContent(currentContent);
        if (info == null) {
            LogUtil.logInfo(TAG, "getResponseBody, info is null");
            return null;
        }

        if (isExpired(info)) {
            LogUtil.logInfo(TAG, "getResponseBody, expired");
            return null;
        }

        LogUtil.logInfo(TAG, "getResponseBody, has cache");
        return GsonUtil.fromJson5(info.getResponseBody(), ResponseEntity.class);
    }


    /**
     * 更新敏感词和合规词的信息到本地数据库
     * @param currentContent 当前检测的文本
     * @param currentResponseBody 当前发请求的结果
     */
    public void saveResponse(String currentContent, ResponseEntity currentResponseBody) {
        LogUtil.logInfo(TAG, "insetOrUpdateWordsInfo, start");
        if (!TextUtils.isEmpty(currentContent) && currentResponseBody != null) {
            TextSensitiveWordsEntity saveSensitiveWordsEntity =
                storage.getSensitiveWordsInfoByContent(currentContent);
            if (saveSensitiveWordsEntity == null) {
                saveSensitiveWordsEntity = new TextSensitiveWordsEntity();
                // New rows get an id from generateId and the content. Existing rows keep both, and
                // only the body, time and lifetime are updated.
                saveSensitiveWordsEntity.setId(TextSensitiveWordsImpl.generateId(currentContent));
                saveSensitiveWordsEntity.setContent(currentContent);
            }

            saveSensitiveWordsEntity.setResponseBody(GsonUtil.toJson5(currentResponseBody));
            saveSensitiveWordsEntity.setLastUpdateTime(System.currentTimeMillis());
            int perturbDay = 30;
            try {
                // randomDay is in 0..29, so perturbDay is an even number from -30 to 28; for
                // example 7 gives -16 and, after adding 90, a 74-day lifetime. If no strong
                // algorithm is available, perturbDay stays 30, giving 120 days.
                int randomDay = SecureRandom.getInstanceStrong().nextInt(30);
                perturbDay = 2 * randomDay - 30;
            } catch (NoSuchAlgorithmException e) {
                LogUtil.logException(TAG, "insetOrUpdateWordsInfo error", e);
            }
            LogUtil.logInfoFormat(TAG, true,
                "insetOrUpdateWordsInfo, perturbDay is {}, responseEntity is {}",
                String.valueOf(perturbDay), String.valueOf(currentResponseBody));
            // 有效期为90天加上随机扰动的天数
            perturbDay += 90;
            saveSensitiveWordsEntity.setFailureTime(perturbDay);
            storage.insert(saveSensitiveWordsEntity);
            return;
        }
        LogUtil.logErrorFormat(TAG, true, "insetOrUpdateWordsInfo, content or responseEntity is null");
    }

    /**
     * 根据最后更新时间和有效天数，判断数据是否过期
     * @param info 从数据库中查询出来敏感词或合规的信息
     * @return true：已过期，需要重新发到后台获取最新的情况
     */
    public final boolean isExpired(final TextSensitiveWordsEntity info) {
        if (info == null) {
            LogUtil.logInfo(TAG, "isExpired, info is null");
            return true;
        }


        final long days = info.getFailureTime();
        final long time = info.getLastUpdateTime();
        // Uses 86,400,000 ms per day in long arithmetic, so the product cannot overflow int. A row
        // saved at T with a 74-day lifetime counts as expired from T + 6,393,600,000 ms onward,
        // including that exact instant.
        boolean expired = System.currentTimeMillis() >= (time + days * 86400000L);
        LogUtil.logInfoFormat(TAG, true, "isExpired, {} is expired: {}",
            SecurityUtil.maskLeadingSixtyPercent(info.getContent()), String.valueOf(expired));
        return expired;
    }
}
