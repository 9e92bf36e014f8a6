/*
 * Renders a card that ranks apps by usage time and shows up to three rows. bind sets the click
 * handler and applies the disabled style. It then shows a no-data tip for an empty list, or hands
 * the list to bindAppList. bindAppList sorts the list by elapsed time, longest first, and picks a
 * one-, two- or three-row layout. The row binders chain (bindItem3 calls bindItem2, which calls
 * bindItem1), so every visible row gets its time text and a progress value from calcProgress.
 * Icons come from a URL through Glide, else from the installed package, else a default drawable.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCardAppLimitBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.TimeUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 类介绍：app使用排行卡片Holder视图对象
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_family_space_card_app_limit")
public class PtAppRankCardVH extends LVH<PtAppRankCardVH.ItemViewData> {
    private static final String TAG = "PtAppRankCardVH";
    /**
     * Created once per holder and reused on every bind. Each visibility below is set explicitly
     * because a recycled holder keeps the state of its previous item.
     */
    public final VhFamilySpaceCardAppLimitBinding binding;

    public PtAppRankCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // A new listener is set on each bind so a click runs the onClick of the data currently
        // bound, not of an earlier item.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> runClick(data, v)));
        // 禁用态卡片样式
        DisableCardUtils.applyDisableCardStyle(binding.itemCardRoot, data.isDisableCard(), binding.btOpen);
        // 排行数据为空不渲染数据
        if (ListUtil.isEmpty(data.appRankList)) {
            LogUtil.logInfo(TAG, "appRankList is empty");
            // With no rows, the list area and the open button are hidden and only the no-data tip
            // shows; the return skips bindAppList.
            binding.relativeNoOpen.setVisibility(View.VISIBLE);
            binding.linearOpen.setVisibility(View.GONE);
            binding.tvNoOpenTip.setText(getContext().getString(R.string.home_family_app_rank_no_data));
            binding.btOpen.setVisibility(View.GONE);
            return;
        }
        // 绑定 APP 排行列表渲染
        bindAppList(data.appRankList);
    }

    /**
     * Wraps the click in the NBS enter and exit instrumentation calls; a null onClick does nothing
     * between them.
     */
    public static void runClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Runnable op = data.onClick;
        if (op != null) {
            op.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A non-empty icon URL is loaded asynchronously with the default icon as placeholder and error
     * image. Without a URL, the icon of the installed package is used, and the default icon is
     * used when that lookup returns null.
     */
    public final void loadAppIcon(String iconUrl, String packageName, HwImageView ivAppImage) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(getContext())
                    .load(iconUrl)
                    .placeholder(R.drawable.family_space_app_icon_default)
                    .error(R.drawable.family_space_app_icon_default)
                    .into(ivAppImage);
        } else {
            Drawable appIcon = getAppIconByPm(packageName);
            if (appIcon != null) {
                ivAppImage.setImageDrawable(appIcon);
            } else {
                ivAppImage.setImageResource(R.drawable.family_space_app_icon_default);
            }
        }
    }

    /**
     * 比较两个 AppUsageItemBean 对象的使用时间的函数。
     * 该函数将 p1 的使用时间与 p2 的使用时间进行比较，并返回两者之间的差值作为整数。
     * 注意：返回值可能会因浮点运算或 elapsedTime 的大小而出现精度问题。
     *
     * @param p1 要比较的第一个 AppUsageItemBean 对象。
     * @param p2 要比较的第二个 AppUsageItemBean 对象。
     * @return 表示两个 AppUsageItemBean 对象的使用时间之间的差异的整数。
     *         如果 p2 的使用时间大于 p1 的使用时间，则返回正值；
     *         如果 p2 的使用时间小于 p1 的使用时间，则返回负值；
     *         如果两者使用时间相等，则返回 0。
     */
    public static int compareByElapsedTime(FamilyParentHelperDevice.AppUsageItemBean p1,
        FamilyParentHelperDevice.AppUsageItemBean p2) {
        // Because p2 comes first in the subtraction, sorting with this puts longer times first: p1
        // = 30 and p2 = 90 gives 60, so the 90 entry sorts ahead.
        return (int) (p2.getElapsedTime() - p1.getElapsedTime());
    }

    public final void bindAppList(List<FamilyParentHelperDevice.AppUsageItemBean> appRankList) {
        binding.relativeNoOpen.setVisibility(View.GONE);
        binding.linearOpen.setVisibility(View.VISIBLE);
        // 按照使用时长进行排序
        if (appRankList.size() > 1) {
            // Sorts the caller's list in place, so data.appRankList itself is left in descending
            // elapsed-time order.
            appRankList.sort(PtAppRankCardVH::compareByElapsedTime);
        }
        // 日志打印APP列表前三的运用时长
        for (int i = 0; i < appRankList.size(); i++) {
            FamilyParentHelperDevice.AppUsageItemBean appItem = appRankList.get(i);
            // Logs only the first three non-null entries, the most rows the card can show.
            if (i < 3 && appItem != null) {
                LogUtil.logInfo(TAG, "app name&elapsedTime&limit is " + appItem.getAppName() + "&"
                    + appItem.getElapsedTime() + "&" + appItem.getLimit());
            }
        }
        // APP 不足三个数，按照实际数量更新
        if (appRankList.size() == 1) {
            // The one-row case is bound inline and hides the divider below row 1, since no row
            // follows it.
            binding.linearContent1.setVisibility(View.VISIBLE);
            binding.linearContent2.setVisibility(View.GONE);
            binding.linearContent3.setVisibility(View.GONE);
            FamilyParentHelperDevice.AppUsageItemBean appItem1 = appRankList.get(0);
            binding.tvAppName1.setText(appItem1.getAppName());
            binding.tvDeviceName1.setText(appItem1.getDeviceName());
            binding.viewLine1.setVisibility(View.GONE);
            loadAppIcon(appItem1.getIcon(), appItem1.getPackageName(), binding.ivAppImage1);
            bindItem1(appItem1);
        } else if (appRankList.size() == 2) {
            bindTwoItems(appRankList);
        } else {
            // Any size of three or more lands here and only indices 0 to 2 are shown. The empty
            // check in bind keeps a size-0 list from reaching these branches.
            bindThreeItems(appRankList);
        }
    }

    /**
     * Returns null for an empty package name, a null PackageManager, or a package not installed on
     * this device; loadAppIcon then shows the default drawable.
     */
    public final Drawable getAppIconByPm(@NonNull String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.logInfo(TAG, "getAppIconByPm -> pkgName is empty");
            return null;
        }
        LogUtil.logInfo(TAG, "getAppIconByPm -> start");
        PackageManager pm = getContext().getPackageManager();
        if (pm == null) {
            LogUtil.logInfo(TAG, "getAppIconByPm -> error: pm is null");
            return null;
        }
        Drawable icon = null;
        try {
            icon = pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "getAppIconByPm -> get NameNotFoundException");
        }
        LogUtil.logInfo(TAG, "getAppIconByPm -> end");
        return icon;
    }

    /**
     * 计算进度条的进度值。
     * 根据应用使用情况和限制时间计算进度条的进度值。
     *
     * @param appItem       应用使用情况。
     * @param isUsageToday  是否计算今日的使用情况。
     * @return 进度条的进度值。
     */
    public final int calcProgress(FamilyParentHelperDevice.AppUsageItemBean appItem, boolean isUsageToday) {
        // Progress stays 0 when elapsed time is 0 or less. For example, 720 with isUsageToday
        // gives 720 * 100 / 1440 = 50, and 30 against a limit of 60 gives 50. A value of 10 with
        // isUsageToday gives 0.69, which truncates to 0 and is then raised to 1.
        int progress = 0;
        if (appItem.getElapsedTime() > 0) {
            // The bindItem methods pass false only when getLimit() is above 0, so the limit branch
            // divides by a positive value.
            if (isUsageToday) {
                // 计算和今日的使用百分比进行计算（一天 1440 分钟）
                progress = (int) (appItem.getElapsedTime() * 100.0F / 1440.0F);
            } else {
                // 计算和限制时间进行百分比计算
                progress = (int) (appItem.getElapsedTime() * 100.0F / appItem.getLimit());
            }
            // 进度值不足1默认为1
            if (progress < 1) {
                // Keeps any positive usage visible as at least a sliver on the bar.
                progress = 1;
            }
        }
        return progress;
    }

    /**
     * 绑定单个应用使用项的视图。
     * 根据应用使用项的使用情况和限制时间，更新视图显示。
     *
     * @param appItem1 要绑定的应用使用项。
     */
    public final void bindItem1(FamilyParentHelperDevice.AppUsageItemBean appItem1) {
        // A limit of 0 or less counts as no limit. The row then shows the elapsed time alone and
        // measures progress against a full day. Otherwise the row reads the elapsed time followed
        // by "/limit" and measures progress against the limit.
        if (appItem1.getLimit() <= 0) {
            // 应用如果没有限制时间的情况处理
            binding.tvTime1.setVisibility(View.GONE);
            binding.tvTimeAllow1.setText(TimeUtil.formatDurationMinutes(getContext(), appItem1.getElapsedTime()));
            // 计算和今日的使用百分比进行计算
            int progress1 = calcProgress(appItem1, true);
            binding.progressbar1.setProgress(progress1);
        } else {
            // 应用存在限制时间的情况处理
            binding.tvTime1.setVisibility(View.VISIBLE);
            binding.tvTime1.setText(TimeUtil.formatDurationMinutes(getContext(), appItem1.getElapsedTime()));
            binding.tvTimeAllow1.setText("/" + TimeUtil.formatDurationMinutes(getContext(), appItem1.getLimit()));
            int progress1 = calcProgress(appItem1, false);
            binding.progressbar1.setProgress(progress1);
        }
    }

    /**
     * 绑定三个应用使用项的视图。
     * 根据应用使用项的使用情况和限制时间，更新视图显示。
     *
     * @param appRankList 要绑定的应用使用项列表。
     */
    public final void bindThreeItems(List<FamilyParentHelperDevice.AppUsageItemBean> appRankList) {
        // Reads indices 0 to 2, so the list must hold at least three entries; both dividers are
        // shown because rows follow rows 1 and 2.
        binding.linearContent1.setVisibility(View.VISIBLE);
        binding.linearContent2.setVisibility(View.VISIBLE);
        binding.linearContent3.setVisibility(View.VISIBLE);
        FamilyParentHelperDevice.AppUsageItemBean appItem1 = appRankList.get(0);
        FamilyParentHelperDevice.AppUsageItemBean appItem2 = appRankList.get(1);
        FamilyParentHelperDevice.AppUsageItemBean appItem3 = appRankList.get(2);

        binding.tvAppName1.setText(appItem1.getAppName());
        binding.tvDeviceName1.setText(appItem1.getDeviceName());

        binding.tvAppName2.setText(appItem2.getAppName());
        binding.tvDeviceName2.setText(appItem2.getDeviceName());

        binding.tvAppName3.setText(appItem3.getAppName());
        binding.tvDeviceName3.setText(appItem3.getDeviceName());

        binding.viewLine1.setVisibility(View.VISIBLE);
        binding.viewLine2.setVisibility(View.VISIBLE);

        // 应用icon加载显示
        loadAppIcon(appItem1.getIcon(), appItem1.getPackageName(), binding.ivAppImage1);
        loadAppIcon(appItem2.getIcon(), appItem2.getPackageName(), binding.ivAppImage2);
        loadAppIcon(appItem3.getIcon(), appItem3.getPackageName(), binding.ivAppImage3);

        bindItem3(appItem1, appItem2, appItem3);
    }

    /**
     * 绑定三个应用使用项的使用时长视图。
     * 根据应用使用项的使用情况和限制时间，更新视图显示。
     *
     * @param appItem1 要绑定的应用使用项1。
     * @param appItem2 要绑定的应用使用项2。
     * @param appItem3 要绑定的应用使用项3。
     */
    public final void bindItem3(FamilyParentHelperDevice.AppUsageItemBean appItem1,
        FamilyParentHelperDevice.AppUsageItemBean appItem2, FamilyParentHelperDevice.AppUsageItemBean appItem3) {
        // Rows 1 and 2 are bound through bindItem2 and bindItem1 first, so all three rows use the
        // same limit logic.
        bindItem2(appItem1, appItem2);
        if (appItem3.getLimit() <= 0) {
            // 应用如果没有限制时间的情况处理
            binding.tvTime3.setVisibility(View.GONE);
            binding.tvTimeAllow3.setText(TimeUtil.formatDurationMinutes(getContext(), appItem3.getElapsedTime()));
            // 计算和今日的使用百分比进行计算
            int progress3 = calcProgress(appItem3, true);
            binding.progressbar3.setProgress(progress3);
        } else {
            // 应用存在限制时间的情况处理
            binding.tvTime3.setVisibility(View.VISIBLE);
            binding.tvTime3.setText(TimeUtil.formatDurationMinutes(getContext(), appItem3.getElapsedTime()));
            binding.tvTimeAllow3.setText("/" + TimeUtil.formatDurationMinutes(getContext(), appItem3.getLimit()));
            int progress3 = calcProgress(appItem3, false);
            binding.progressbar3.setProgress(progress3);
        }
    }

    /**
     * 绑定两个应用使用项的视图。
     * 根据应用使用项的使用情况和限制时间，更新视图显示。
     *
     * @param appRankList 要绑定的应用使用项列表。
     */
    public final void bindTwoItems(List<FamilyParentHelperDevice.AppUsageItemBean> appRankList) {
        binding.linearContent1.setVisibility(View.VISIBLE);
        binding.linearContent2.setVisibility(View.VISIBLE);
        // Row 3 and the second divider are hidden explicitly, since a recycled holder may still
        // show them from a three-row item.
        binding.linearContent3.setVisibility(View.GONE);
        FamilyParentHelperDevice.AppUsageItemBean appItem1 = appRankList.get(0);
        FamilyParentHelperDevice.AppUsageItemBean appItem2 = appRankList.get(1);

        binding.tvAppName1.setText(appItem1.getAppName());
        binding.tvDeviceName1.setText(appItem1.getDeviceName());

        binding.tvAppName2.setText(appItem2.getAppName());
        binding.tvDeviceName2.setText(appItem2.getDeviceName());
        binding.viewLine1.setVisibility(View.VISIBLE);
        binding.viewLine2.setVisibility(View.GONE);

        // 应用icon加载显示
        loadAppIcon(appItem1.getIcon(), appItem1.getPackageName(), binding.ivAppImage1);
        loadAppIcon(appItem2.getIcon(), appItem2.getPackageName(), binding.ivAppImage2);

        bindItem2(appItem1, appItem2);
    }

    /**
     * 绑定两个应用使用项的视图。
     * 根据应用使用项的使用情况和限制时间，更新视图显示。
     *
     * @param appItem1 要绑定的应用使用项1。
     * @param appItem2 要绑定的应用使用项2。
     */
    public final void bindItem2(FamilyParentHelperDevice.AppUsageItemBean appItem1,
        FamilyParentHelperDevice.AppUsageItemBean appItem2) {
        // Binds row 1 through bindItem1 first, then applies the same limit logic to row 2.
        bindItem1(appItem1);
        if (appItem2.getLimit() <= 0) {
            // 应用如果没有限制时间的情况处理
            binding.tvTime2.setVisibility(View.GONE);
            binding.tvTimeAllow2.setText(TimeUtil.formatDurationMinutes(getContext(), appItem2.getElapsedTime()));
            // 计算和今日的使用百分比进行计算
            int progress2 = calcProgress(appItem2, true);
            binding.progressbar2.setProgress(progress2);
        } else {
            binding.tvTime2.setVisibility(View.VISIBLE);
            binding.tvTime2.setText(TimeUtil.formatDurationMinutes(getContext(), appItem2.getElapsedTime()));
            binding.tvTimeAllow2.setText("/" + TimeUtil.formatDurationMinutes(getContext(), appItem2.getLimit()));
            int progress2 = calcProgress(appItem2, false);
            binding.progressbar2.setProgress(progress2);
        }
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        public Runnable onClick;

        @Content
        public boolean disable;

        public List<FamilyParentHelperDevice.AppUsageItemBean> appRankList;

        @Override
        public boolean contentSameWith(@NonNull LItemData other) {
            List<FamilyParentHelperDevice.AppUsageItemBean> appRankListToCompare = null;
            // When other is another type, its list is taken as null, so the result rests on
            // super.contentSameWith and on areListsEqual(null, appRankList).
            if (other instanceof ItemViewData) {
                ItemViewData itemViewData = (ItemViewData) other;
                appRankListToCompare = itemViewData.appRankList;
            }
            return super.contentSameWith(other)
                && CollectionUtils.areListsEqual(appRankListToCompare, appRankList);
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }

        @Override
        public Card getCard() {
            // Identifies this item as the app ranking card, which the title and supplier logic key
            // on.
            return Card.APP_RANK;
        }
    }
}
