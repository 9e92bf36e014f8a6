/*
 * Binds one button in the horizontal device row: a name, an icon taken from a resource or loaded
 * from a URL, a selected state, a count badge, and a leading padding view shown only for the first
 * item. The data class defines equality over identity and display fields, and the adapter's
 * indexOf lookups here and in the function card depend on it. Taps go to the data's own listener
 * inside click instrumentation.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhDeviceIconNameItemBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_device_icon_name_item")
public class DeviceIconNameVH extends LVH<DeviceIconNameVH.DeviceItemViewData> {
    public final String tag = "DeviceIconNameVH";
    /**
     * A null listener is skipped, but the instrumentation enter and exit calls still pair up.
     */
    public static void onItemClick(DeviceItemViewData deviceItemViewData, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        View.OnClickListener onClickListener = deviceItemViewData.onClick;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final VhDeviceIconNameItemBinding binding;

    /**
     * Init lvh.
     *
     * @param itemView The root view of this LVH
     */
    public DeviceIconNameVH(@NotNull View itemView) {
        super(itemView);
        this.binding = (VhDeviceIconNameItemBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull DeviceItemViewData deviceItemViewData) {
        super.bind(deviceItemViewData);
        // The position comes from an equals-based search of the adapter's data. Index 0 shows the
        // leading padding; any other index, including -1 when nothing matches, hides it.
        int indexOf = getLAdapter().getPresenter().getData().indexOf(deviceItemViewData);
        if (indexOf == 0) {
            this.binding.leftParamsPadding.setVisibility(View.VISIBLE);
        } else {
            this.binding.leftParamsPadding.setVisibility(View.GONE);
        }
        setItemSelected(deviceItemViewData.isSelected);
        // Dereferences iconInfo, so iconInfo must be non-null when bind runs.
        LogUtil.info(this.tag, "bind:name=" + deviceItemViewData.name + ";iconResId=" + deviceItemViewData.iconInfo.iconResId + ";deviceUrl=" + deviceItemViewData.deviceUrl + ";num=" + deviceItemViewData.num + ";name=" + deviceItemViewData.name + ";isSelected=" + deviceItemViewData.isSelected + ";isAddItem=" + deviceItemViewData.isAddItem + ";getUniqueId=" + deviceItemViewData.getUniqueId() + ";isAddItem=" + deviceItemViewData.isAddItem + ";isSelected=" + deviceItemViewData.isSelected + ";position=" + indexOf);
        // A null or empty URL uses the local resource. Otherwise ptDeviceClickParam must be
        // non-null, and its isChildWatchDevice flag picks one of the two loaders.
        if (TextUtils.isEmpty(deviceItemViewData.deviceUrl)) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), deviceItemViewData.iconInfo.iconResId);
            this.binding.cIcon.setImageDrawable(drawable);
        } else if (deviceItemViewData.ptDeviceClickParam.isChildWatchDevice) {
            FamilyDeviceUtils.loadDeviceImage(getContext(), deviceItemViewData.deviceUrl, this.binding.cIcon);
        } else {
            FamilyDeviceUtils.loadDeviceImageUrl(getContext(), deviceItemViewData.deviceUrl, this.binding.cIcon);
        }
        this.binding.getRoot().setOnClickListener(new SafeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceIconNameVH.onItemClick(deviceItemViewData, view);
            }
        }));
        int i = deviceItemViewData.num;
        // The badge shows only for counts above one; for example, num 3 shows 3, while 0 or 1
        // hides it.
        if (i > 1) {
            this.binding.flIconMsg.setCount(i);
            this.binding.flIconMsg.setVisibility(View.VISIBLE);
        } else {
            this.binding.flIconMsg.setVisibility(View.GONE);
        }
        // The selected state goes to both the item layout and the name view.
        this.binding.dName.setSelected(deviceItemViewData.isSelected);
        this.binding.dName.setText(deviceItemViewData.name);
    }

    public final void setItemSelected(boolean z) {
        if (z) {
            this.binding.itemLayout.setSelected(true);
        } else {
            this.binding.itemLayout.setSelected(false);
        }
    }

    /**
     * onClick, ptDeviceClickParam and device take no part in equals or hashCode.
     */
    @Unique
    public static class DeviceItemViewData extends SimpleLItemData {
        @Key
        public String uniqueId;
        public View.OnClickListener onClick;
        @Content
        public String binderUserId;
        @Content
        public String watchDeviceId;
        @Content
        public String id;
        @Content
        public boolean isAddItem;
        @Content
        public boolean isSelected;
        @Content
        public ViewUtils.IconInfo iconInfo;
        @Content
        public String deviceUrl;
        @Content
        public int num;
        @Content
        public String name;
        public PtDeviceClickParam ptDeviceClickParam;
        public FamilyMemberDevice device;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DeviceItemViewData deviceItemViewData = (DeviceItemViewData) o;
            // Equal only when the unique id, icon info, URL, count, name, selected flag and
            // add-item flag all match. id, binderUserId and watchDeviceId count only through
            // getUniqueId.
            return !(!Objects.equals(getUniqueId(), deviceItemViewData.getUniqueId())|| !Objects.equals(this.iconInfo, deviceItemViewData.iconInfo) || !Objects.equals(this.deviceUrl, deviceItemViewData.deviceUrl) || !Integer.valueOf(this.num).equals(Integer.valueOf(deviceItemViewData.num)) || !Objects.equals(this.name, deviceItemViewData.name) || !Boolean.valueOf(this.isSelected).equals(Boolean.valueOf(deviceItemViewData.isSelected)) || !Boolean.valueOf(this.isAddItem).equals(Boolean.valueOf(deviceItemViewData.isAddItem)));
        }

        @Override
        public int hashCode() {
            // Hashes the three fields behind getUniqueId rather than the joined string.
            return Objects.hash(getUniqueId(), this.binderUserId, this.watchDeviceId);
        }

        public String getUniqueId() {
            // Recomputed on each call from id, binderUserId and watchDeviceId, not read from the
            // uniqueId field. Nulls print as "null"; for example, 7, u1 and null give "7_u1_null".
            return this.id + "_" + this.binderUserId + "_" + this.watchDeviceId;
        }

        @Override
        @NonNull
        public String toString() {
            return "name=" + this.name + ";getUniqueId=" + getUniqueId();
        }
    }
}
