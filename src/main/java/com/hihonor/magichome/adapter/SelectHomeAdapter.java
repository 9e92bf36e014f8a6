/*
 * Binds a user's homes into selectable cards. Each card gets a subtitle binding variable that
 * reads either as a shared-home label or as a device count. Card clicks go to the listener given
 * at construction, and the position is stored on the root view's tag. The count adds the home's
 * own device count to the personal device count from HomeRepository.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.HomeRecyclerviewItemBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SelectHomeAdapter extends BaseRecyclerBindingAdapter<HomeBriefInfo> {
    private static final String TAG = SelectHomeAdapter.class.getSimpleName();

    public Context context;

    public View.OnClickListener clickListener;

    public SelectHomeAdapter(@NonNull Context context, int layout, int brId, View.OnClickListener clickListener) {
        super(layout, brId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Returns early on a null or empty list, a null context or a non-matching binding type; the
     * root tag is set before the type check, so a skipped row still carries its index.
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<HomeBriefInfo> list = getItems();
        if (null == list) {
            LogUtil.debug(TAG, "SelectHomeAdapter null list");
            return;
        }
        int size = list.size();
        if (size == 0) {
            LogUtil.debug(TAG, "SelectHomeAdapter list size 0");
            return;
        }
        if (null == context) {
            LogUtil.warn(TAG, "SelectHomeAdapter bindItem mContext is null");
            return;
        }
        View root = binding.getRoot();
        HomeBriefInfo homeInfo = list.get(position);

        root.setTag(position);
        // 主页卡片监听
        if (!(binding instanceof HomeRecyclerviewItemBinding)) {
            LogUtil.warn(TAG, "binding !instanceof");
            return;
        }
        HomeRecyclerviewItemBinding btnBinding = (HomeRecyclerviewItemBinding) binding;
        btnBinding.homeItemLl.setOnClickListener(clickListener);
        // Home type 1 gets the shared-home string; any other type shows the device total.
        if (1 == homeInfo.getHomeType()) {
            binding.setVariable(BR.subTitle, context.getString(R.string.home_type_share));
        } else {
            // The total is getDevCount() plus getPersonalDeviceNum(), for example 3 + 2 = 5. It
            // picks the plural form and is also the format argument, formatted with the app locale
            // from LocaleManager.
            binding.setVariable(BR.subTitle,
                String.format(LocaleManager.getInstance().getAppLocale(),
                    context.getResources().getQuantityString(R.plurals.home_device_num_format,
                        homeInfo.getDevCount() + HomeRepository.getInstance(HonorApplication.getInstance()).getPersonalDeviceNum(),
                        homeInfo.getDevCount() + HomeRepository.getInstance(HonorApplication.getInstance()).getPersonalDeviceNum())));
        }
    }
}
