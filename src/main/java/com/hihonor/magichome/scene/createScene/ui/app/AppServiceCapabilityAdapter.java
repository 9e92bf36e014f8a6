/*
 * Turns SystemCapabilityInfo entries into grid cells inflated from item_app_service_capability,
 * each with a label and an icon. Each holder receives the adapter's internalClickListener, so taps
 * reach whatever listener was set through setItemClickListener. A capability with neither a label
 * resource nor an icon resource shows the name and icon of the installed app named by its package;
 * otherwise both come from resources.
 */
package com.hihonor.magichome.scene.createScene.ui.app;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupAdapter;
import com.hihonor.magichome.scene.util.AppUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 服务能力列表适配器
 */
public class AppServiceCapabilityAdapter extends
    GroupAdapter<SystemCapabilityInfo> {

    @NonNull
    @Override
    public BaseViewHolder<SystemCapabilityInfo> onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_app_service_capability, parent, false);
        // Holders get the inherited listener when they are created, so the click target set later
        // through setItemClickListener still receives their taps.
        return new CapabilityViewHolder(view, internalClickListener);
    }

    public static class CapabilityViewHolder extends
        BaseViewHolder<SystemCapabilityInfo> {

        public final HwTextView label;
        public final HwImageView icon;

        public CapabilityViewHolder(@NonNull View view,
                                    OnItemClickListener<SystemCapabilityInfo> listener) {
            super(view, listener);
            this.label = view.findViewById(R.id.tv_item_capability);
            this.icon = view.findViewById(R.id.item_capability_ic);
        }

        @Override
        public void bindData(@NonNull SystemCapabilityInfo data) {
            super.bindData(data);
            // Both ids must be 0 to take the app-info path; a capability with only one of them set
            // goes to the resource branch.
            if (data.getLabelResId() == 0 && data.getIcon() == 0) {
                String packageName = data.getPackageName();
                // With an empty package name the label and icon are not touched.
                if (!TextUtils.isEmpty(packageName)) {
                    AppUtil.AppInfo appInfo = AppUtil.getAppInfo(packageName);
                    this.label.setText(appInfo.label);
                    this.icon.setImageDrawable(appInfo.icon);
                }
            } else {
                this.label.setText(data.getLabelResId());
                this.icon.setImageResource(data.getIcon());
            }
        }

    }
}
