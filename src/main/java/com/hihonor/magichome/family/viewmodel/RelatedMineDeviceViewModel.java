/*
 * Builds the list of watch devices that are not bound to any family the repository currently
 * holds. getUnboundWatchDevices flags each device whose family id matches a known family, removes
 * the flagged devices, and passes the rest through filterUniqueDevices. That method drops
 * duplicates by equals and keeps the order in which devices first appear.
 */
package com.hihonor.magichome.family.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联我的家
 *
 */
public class RelatedMineDeviceViewModel extends ViewModel {
    private static final String TAG = "RelatedMineDeviceViewModel";

    /**
     * 去除重复数据
     *
     * @param devices 数据表
     * @return 无重复数据的数据表
     */
    public final List<RelatedDeviceItemBean> filterUniqueDevices(final List<RelatedDeviceItemBean> devices) {
        final List<RelatedDeviceItemBean> relatedDeviceItemBeans = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (ListUtil.isEmpty(devices)) {
            return relatedDeviceItemBeans;
        }
        for (RelatedDeviceItemBean item : devices) {
            // contains relies on RelatedDeviceItemBean.equals and scans the result built so far,
            // so n items take up to about n*n/2 comparisons.
            if (!relatedDeviceItemBeans.contains(item)) {
                relatedDeviceItemBeans.add(item);
            }
        }
        return relatedDeviceItemBeans;
    }

    /**
     * 获取未绑定到已有家庭的手表设备
     *
     * @return 未绑定的手表设备列表
     */
    public List<RelatedDeviceItemBean> getUnboundWatchDevices() {
        final List<RelatedDeviceItemBean> devices =
                IFamilySpaceOutService.get().getWatchDeviceList();
        if (ListUtil.isEmpty(devices)) {
            LogUtil.logInfo(TAG, "getWatchDeviceList list is empty");
            // Here and below, null is returned rather than an empty list, so callers must check
            // for null.
            return null;
        }
        // Reads the current snapshot of the shared families LiveData without triggering a refresh.
        final List<FamilyBean> familyValues = FamilyRepository.getInstance().families.getValue();
        if (ListUtil.isEmpty(familyValues)) {
            LogUtil.logInfo(TAG, "getWatchDeviceList familyValues is empty");
            return null;
        }
        for (final RelatedDeviceItemBean item : devices) {
            for (final FamilyBean familyBean : familyValues) {
                if (StringUtil.isSameString(familyBean.getFamilyId(), item.getFamilyId())) {
                    // The flag is set on the device objects themselves, so it stays on them after
                    // this call returns.
                    item.setHasBind(true);
                }
            }
        }
        // Removes the flagged devices from the service's list in place. For example, devices with
        // family ids A, B, B and a known family A leave B, B, which the filter reduces to a single
        // B if the two are equal.
        devices.removeIf(RelatedDeviceItemBean::isHasBind);
        return filterUniqueDevices(devices);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
