/*
 * Shows the home add-device card and handles its tap. Each bind installs a click handler that
 * reports the click. The handler stops with a message when there is no network or the home is
 * shared, and otherwise opens AddDeviceActivity.
 */
package com.hihonor.magichome.home.vh;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.databinding.VhHomeAddDeviceCardBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

/**
 * 首页添加设备卡片
 */
@LVHImpl(layoutIdStr = "vh_home_add_device_card")
public class AddDeviceCardVH extends LVH<AddDeviceCardVH.ItemViewData> {
    private static final String TAG = "AddDeviceCardVH";
    public final VhHomeAddDeviceCardBinding binding;

    public AddDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        // Binds to the item view that the creator has already inflated.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // The listener is set again on every bind, so its lambda captures the current data and its
        // share-home flag.
        binding.addDeviceFl.setOnClickListener(new SafeOnClickListener(view -> {
            // The click is reported before the checks, so blocked taps are counted too.
            HAUtil.reportViewClickWithName("010001014", "clickAddDevCard", "");
            if (!SysUtil.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), getContext().getString(R.string.msg_no_network_connection),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked after the network test, so with no network the network message shows even
            // for a shared home.
            if (data.mIsShareHome) {
                ToastUtil.showToast(getContext(), R.string.share_home_not_support_add);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), AddDeviceActivity.class);
            IntentHelper.startActivitySafe(getContext(), intent, TAG);
        }));
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        @Content
        public boolean mIsShareHome;
    }
}
