/*
 * Binds home rows in a data-binding list and writes a subtitle variable for each home. bindItem
 * returns early on a null or empty item list or a missing context. Otherwise it tags the row with
 * its position, hides the new-button bar, shows a divider on every row but the last, and picks the
 * subtitle from the home type and the build channel.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class HomeRecyclerAdapter extends BaseRecyclerBindingAdapter<HomeBriefInfo> {
    private static final String TAG = HomeRecyclerAdapter.class.getSimpleName();
    public Context context;
    public View.OnClickListener listener;

    public HomeRecyclerAdapter(@NonNull final Context context, final int layoutId,
        final int variableId, final View.OnClickListener listener) {
        // The layout, binding variable id and click listener go to BaseRecyclerBindingAdapter; the
        // listener is also kept in this class's own field.
        super(layoutId, variableId, listener);
        this.context = context;
        this.listener = listener;
    }

    /**
     * bind item
     *
     * @param binding  binding
     * @param position position
     */
    @Override
    public void bindItem(final ViewDataBinding binding, final int position) {
        List<HomeBriefInfo> itemList = getItems();
        if (itemList == null) {
            LogUtil.logDebug(TAG, "HomeRecyclerAdapter null list");
            return;
        }
        final int size = itemList.size();
        if (size == 0) {
            LogUtil.logDebug(TAG, "HomeRecyclerAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.logWarn(TAG, "HomeRecyclerAdapter bindItem mContext is null");
            return;
        }
        View rootView = binding.getRoot();
        // Stores the position on the root view as its tag, readable by whatever handles clicks on
        // that view.
        rootView.setTag(position);
        rootView.findViewById(R.id.new_btn_bar).setVisibility(View.GONE);
        // For a list of 4, rows 0 to 2 show the divider and row 3 hides it.
        rootView.findViewById(R.id.divider).setVisibility(position != size - 1 ? View.VISIBLE : View.GONE);
        HomeBriefInfo info = itemList.get(position);
        // Shared homes (type 1) show the share label instead of a device count.
        if (1 == info.getHomeType()) {
            binding.setVariable(BR.subTitle, context.getString(R.string.home_type_share));
        } else {
            // Test-channel builds show only devCount. Other builds add HomeRepository's sync
            // count, so devCount 3 with sync count 2 selects and fills the plural form for 5.
            if (BuildConfigUtil.getInstance().isTestChannel()) {
                Locale locale = LocaleManager.getInstance().getSystemLocale();
                String devNumString = context.getResources().getQuantityString(R.plurals.home_device_num_format,
                    info.getDevCount(), info.getDevCount());
                binding.setVariable(BR.subTitle, String.format(locale, devNumString));
            } else {
                Locale locale = LocaleManager.getInstance().getSystemLocale();
                String devNumString = context.getResources().getQuantityString(R.plurals.home_device_num_format,
                    info.getDevCount() + HomeRepository.getInstance(HonorApplication.getAppContext()).getSyncCount(),
                    info.getDevCount() + HomeRepository.getInstance(HonorApplication.getAppContext()).getSyncCount());
                binding.setVariable(BR.subTitle, String.format(locale, devNumString));
            }
        }
    }
}
