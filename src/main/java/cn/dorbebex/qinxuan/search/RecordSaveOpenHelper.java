/*
 * Keeps a search history as one comma-joined string under a single key in a private
 * SharedPreferences file, newest keyword first. getHistory and hasRecord split that string back
 * into keywords. saveRecord and addRecord both strip commas from the new keyword so it cannot
 * split into two entries, then rewrite the whole string with the keyword in front and commit
 * synchronously. saveRecord drops an older copy of the same keyword, whereas addRecord keeps
 * duplicates but trims the list to 20 entries once isHistoryFull reports 20 or more.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.util.ArrayList;
import java.util.List;

public class RecordSaveOpenHelper {
    // 表示每个关键字之间的分隔符
    private static final String SEPARATOR = ",";
    private static final String SEARCH_KEY = "search_history";
    private static final String CONFIG_FILE_NAME = "share_data";
    public SharedPreferences preferences;
    public Context context;
    public RecordSaveOpenHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * record must not be null. Example: history "b,a," with record "a" rebuilds "b," and stores
     * "a,b,"; the trailing comma does no harm because String.split drops trailing empty strings.
     */
    public void saveRecord(String record) {
        record = record.replace(SEPARATOR, "");
        StringBuilder history = new StringBuilder();
        List<String> result = getHistory();
        for (int i = 0; i < result.size(); i++) {
            // 不重复
            if (!result.get(i).equals(record)) {
                //分隔符
                history.append(result.get(i)).append(SEPARATOR);
            }
        }
        String historyString = history.substring(0, history.length());
        SharedPreferences.Editor editor = preferences.edit();
        // 将搜索关键字插在首项
        editor.putString(SEARCH_KEY, record + SEPARATOR + historyString);
        editor.commit();
    }

    /**
     * 清除历史
     */
    public void clearHistory() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(SEARCH_KEY);
        editor.commit();
    }

    /**
     * 获取历史记录
     * all记录of关键字搜索
     *
     * @return A history record
     */
    public List<String> getHistory() {
        List<String> listString = new ArrayList<String>();
        // A missing or empty value gives an empty list that callers may modify, as addRecord does.
        String history = preferences.getString(SEARCH_KEY, "");
        if (TextUtils.isEmpty(history)) {
            return listString;
        }

        String[] histories = history.split(SEPARATOR);
        for (int i = 0; i < histories.length; i++) {
            listString.add(histories[i]);
        }
        return (listString);
    }



    /**
     * Matches each stored keyword exactly and case-sensitively; key is compared as given, without
     * removing commas.
     */
    public boolean hasRecord(String key) {
        String history = preferences.getString(SEARCH_KEY, "");
        if (!TextUtils.isEmpty(history)) {
            String[] histories = history.split(SEPARATOR);
            for (int i = 0; i < histories.length; i++) {
                if (histories[i].equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
    // 历史记录是否满了
    public boolean isHistoryFull(String history) {
        // Counts entries in the string passed in rather than reading preferences: "a,b," splits
        // into 2, and 20 or more counts as full.
        if (TextUtils.isEmpty(history)) {
            return false;
        }
        String[] histriesArray = history.split(SEPARATOR);

        return histriesArray.length >= 20;
    }


    /**
     * 添加历史记录
     */
    public void addRecord(String key) {
        StringBuilder history = new StringBuilder();
        String originHistory = preferences.getString(SEARCH_KEY, "");
        SharedPreferences.Editor editor = preferences.edit();

        // Empty keys are ignored, as is a key equal to the whole stored string.
        if (!TextUtils.isEmpty(key) && !originHistory.equals(key)) {
            key = key.replace(SEPARATOR, "");

            // Full case example: with 20 stored entries the oldest, last one is dropped, the other
            // 19 are joined again, and the key goes in front, giving 20 again.
            if (isHistoryFull(originHistory)) {
                List<String> listHistory = getHistory();
                if (CollectionUtilEx.isNotEmpty(listHistory)){
                    listHistory.remove(listHistory.size() - 1);
                }
                int maxHistory = 19;
                int historySize = Math.min(listHistory.size(), maxHistory);
                for (int i = 0; i < historySize; i++) {
                    history.append(listHistory.get(i)).append(SEPARATOR);
                }
                history = new StringBuilder(history.length() > 0 ? history.substring(0, history.length()) : "");
                editor.putString(SEARCH_KEY, key + SEPARATOR + history);
            } else {
                // When not full, key is simply put in front, so an earlier copy of the same
                // keyword stays in the list.
                editor.putString(SEARCH_KEY, key + SEPARATOR + originHistory);
            }
            editor.commit();
        }

    }
}
