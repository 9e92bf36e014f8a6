/*
 * Turns a plain message into a SpannableString by styling the substrings named by a list of
 * message actions. For each action, getMessageSpan finds the first occurrence of its text and maps
 * each numeric type in the action to a span object: 1 gives a highlight colour, and 2 gives a
 * clickable link that calls back into the same action. It then attaches every resulting span over
 * that range. Actions whose text cannot be located are logged and skipped.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IMessageAction;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.ISpanType;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.span.HighlightSpan;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.span.UrlClickSpan;

import java.util.ArrayList;
import java.util.List;

public class AlbumSpanManager {
    public static final String TAG;

    static {
        TAG = "AlbumSpanManager";
    }

    private AlbumSpanManager() {
    }

    /**
     * 单例模式
     *
     * @return 对象
     */
    public static AlbumSpanManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 数组越界检查
     *
     * @param length     spanText的长度
     * @param startIndex 起始位置
     * @param endIndex   结束位置
     * @return 范围合法
     */
    private boolean checkSpanError(int length, int startIndex, int endIndex) {
        // Rejects only a negative start, which indexOf gives when the text is absent, or an end
        // past the text length.
        return startIndex >= 0 && endIndex <= length;
    }

    /**
     * Type codes match getSpanType of the span classes: 1 builds a default-colour HighlightSpan
     * and 2 builds a UrlClickSpan that fires the given action on click. Any other code logs an
     * error and yields null.
     */
    private <DATA> ISpanType getSpanByType(Context context, int type, IMessageAction<DATA> spanEvent) {
        ISpanType iSpanType = null;
        switch (type) {
            case 1:
                iSpanType = new HighlightSpan(context);
                break;
            case 2:
                iSpanType = new UrlClickSpan<>(context, spanEvent);
                break;
            default:
                LogUtil.logError(TAG, "getSpanByType error,wrong type:" + type);
                break;
        }
        return iSpanType;
    }

    /**
     * Unknown type codes are dropped, so the result can be shorter than typeList. A null or empty
     * typeList gives null, not an empty list.
     */
    private <DATA> List<ISpanType> getSpanByTypeList(Context context, List<Integer> typeList, IMessageAction<DATA> spanEvent) {
        if (typeList == null || typeList.isEmpty()) {
            return null;
        }
        List<ISpanType> list = new ArrayList<>(typeList.size());
        for (int i = 0; i < typeList.size(); i++) {
            int tempType = typeList.get(i);
            ISpanType temp = getSpanByType(context, tempType, spanEvent);
            if (temp != null) {
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * 根据规则数组返回span字符串
     *
     * @param context    上下文
     * @param text       原始字符串
     * @param spanEvents spanEvents的list
     * @return span字符串
     */
    public <DATA> SpannableString getMessageSpan(Context context, String text,
            List<IMessageAction<DATA>> spanEvents) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < spanEvents.size(); i++) {
            IMessageAction<DATA> tempSpanEvent = spanEvents.get(i);
            if (tempSpanEvent != null) {
                // Only the first occurrence is styled. For example, in "Read the terms" an action
                // with text "terms" gives startIndex 9 and endIndex 14, which equals the length,
                // so the check passes.
                int startIndex = text.indexOf(tempSpanEvent.getText());
                int endIndex = startIndex + tempSpanEvent.getText().length();
                if (checkSpanError(text.length(), startIndex, endIndex)) {
                    List<ISpanType> iSpanTypeList = getSpanByTypeList(context,
                            tempSpanEvent.getTypes(),
                            tempSpanEvent);
                    for (ISpanType iSpanType : iSpanTypeList) {
                        // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the end of the
                        // range join the span, but not text inserted at its start.
                        spannableString.setSpan(iSpanType.build(startIndex, endIndex),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else {
                    LogUtil.logError(TAG, "getMessageSpan error,Array out of bounds");
                }
            }
        }
        return spannableString;
    }

    public static final class Holder {
        private static final AlbumSpanManager INSTANCE = new AlbumSpanManager();

        private Holder() {
        }
    }
}
