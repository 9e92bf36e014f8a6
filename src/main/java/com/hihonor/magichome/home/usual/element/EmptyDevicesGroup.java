/*
 * Supplies the placeholder section shown when there are no devices: a full-width title followed by
 * an optional infrared-remote card and an add-device card, each one span wide. getItems builds
 * these items fresh on each call. get always returns null, so none of these items can be looked up
 * by key.
 */
package com.hihonor.magichome.home.usual.element;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.home.vh.AddDeviceCardVH;
import com.hihonor.magichome.home.vh.DeviceCommonTitleBarVH;
import com.hihonor.magichome.home.vh.DomesticInfraredRemoteControlCardVH;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

public class EmptyDevicesGroup implements ElementGroup<Integer, SimpleLItemData> {
    public final Context context = Server.appInfo.get().getContext();
    public final DeviceCommonTitleBarVH.ItemViewData titleItem;
    public final int spanCount;
    public final boolean isShareHome;

    public EmptyDevicesGroup(boolean sharedHome, int size) {
        spanCount = size;
        isShareHome = sharedHome;
        titleItem = new DeviceCommonTitleBarVH.ItemViewData();
        titleItem.spanSize = spanCount;
        // Uses context.getString, so the title follows the context's locale, not LocaleManager's
        // app locale as in the other groups.
        titleItem.title = context.getString(R.string.all_device);
    }


    @Override
    public List<SimpleLItemData> getItems() {
        List<SimpleLItemData> result = new ArrayList<>();
        final int defaultStart =
                context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        final int defaultEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        final int vertical = context.getResources()
                .getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        final int paddingInner = context.getResources()
                .getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        final int paddingInner1 = context.getResources()
                .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
        // 红外遥控卡片仅在支持时显示
        if (SysUtil.hasPresetRemoteController() || SysUtil.hasInfraredRemote(context)) {
            DomesticInfraredRemoteControlCardVH.ItemViewData infraredItem = new DomesticInfraredRemoteControlCardVH.ItemViewData();
            infraredItem.spanSize = 1;
            result.add(infraredItem);
        }
        AddDeviceCardVH.ItemViewData addDeviceItem = new AddDeviceCardVH.ItemViewData();
        // Passes the shared-home flag through to the add-device card.
        addDeviceItem.mIsShareHome = isShareHome;
        addDeviceItem.spanSize = 1;
        result.add(addDeviceItem);
        // Spacing is computed over the cards alone, with 1 or 2 as the count, before the title is
        // inserted, so the title does not shift card indices.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).outRect = ViewUtils.calculateOutRect(
                    defaultStart, defaultEnd, 0, vertical,
                    paddingInner, paddingInner1,
                    result.size(), spanCount, i);
        }
        //放在最上面
        result.add(0, titleItem);

        return result;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable Integer feedPosition) {
        return null;
    }
}
