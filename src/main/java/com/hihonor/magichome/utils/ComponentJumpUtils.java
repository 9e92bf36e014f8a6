/*
 * Opens the supported-product list for a partner. It does this by launching SecondaryActivity with
 * three extras: SupportListFragment's class name as the fragment to host, a title read from string
 * resources, and the partner info itself.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.fragment.SupportListFragment;

/**
 * 与其他业务组件跳转之间的工具类
 */
public class ComponentJumpUtils {
    private static final String TAG = "ComponentJumpUtils";


    /**
     * 跳转到 品牌方开发者 的 配网产品列表
     *
     * @param context context
     */
    public static void jumpToSupportList(Context context, PartnerInfo info) {
        // Returns without launching anything when either the context or the partner info is null.
        if (context == null || info == null) {
            LogUtil.logInfo(TAG, "context is null");
            return;
        }
        LogUtil.logInfo(TAG, "toSupportList");
        Intent intent = new Intent();
        intent.setClass(context, SecondaryActivity.class);
        intent.putExtra("fragment_name", SupportListFragment.class.getName());
        intent.putExtra("activity_title_name", context.getString(R.string.range_of_support));
        intent.putExtra("partner_info", info);
        // Starts the activity through IntentHelper's startActivitySafe, with this class's tag,
        // rather than calling context.startActivity directly.
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

}
