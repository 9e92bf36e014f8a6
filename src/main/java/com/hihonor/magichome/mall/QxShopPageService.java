/*
 * Opens the shop's SearchResultActivity for a search term: the term fills both the keyword and
 * hint-word extras, a non-empty title is added as Base64, and the launch goes through
 * IntentHelper.startActivitySafe with this class's tag.
 */
package com.hihonor.magichome.mall;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.dorbebex.qinxuan.search.SearchResultActivity;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.nio.charset.StandardCharsets;

@ServiceImpl
public class QxShopPageService implements IQxShopPageService {

    private static final String TAG = "QxShopPageService";

    @Override
    public void gotoSearchPage(Context context, String product, String title) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("from", 0);
        // 搜索关键字
        intent.putExtra("keywords", product);
        // 热词
        intent.putExtra("hintWord", product);
        // wi参数需要 base64 编码
        if (!StringUtil.isNullOrEmpty(title)) {
            // The title is encoded from UTF-8 bytes, and NO_WRAP keeps line breaks out of the
            // result. A null or empty title adds no wi extra at all.
            intent.putExtra("wi", Base64.encodeToString(title.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP));
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }
}
