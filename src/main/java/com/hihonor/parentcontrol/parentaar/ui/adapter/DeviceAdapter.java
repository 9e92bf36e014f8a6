/*
 * Backs a list of bound accounts, one row per account, showing an avatar, the device name and a
 * display name. Rows are recycled: a new row is inflated only when no convertView is passed. Its
 * child views are cached in a DeviceViewHolder stored as the view's tag, so reused rows skip the
 * lookups. The display name is the nickname or, if that is empty, a masked form of the user name.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceAdapter extends ArrayAdapter<BindingAccount> {
    private Context context;
    private int layoutResId;
    /**
     * This is the same list passed to the ArrayAdapter superclass; getItem and getCount read this
     * reference directly.
     */
    private List<BindingAccount> devices;

    public static class DeviceViewHolder {
        HwImageView avatarView;
        HwTextView deviceNameView;
        HwTextView nickNameView;
    }

    public DeviceAdapter(@NonNull Context context, int resource, @NonNull List<BindingAccount> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
        this.devices = objects;
    }

    @Nullable
    @Override
    public BindingAccount getItem(int index) {
        return this.devices.get(index);
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BindingAccount account = getItem(position);
        if (account == null) {
            return null;
        }

        DeviceViewHolder viewHolder;
        View view = convertView;
        // Every row this adapter returns is built in this branch and tagged with a holder, so a
        // recycled row can be cast back from its tag below.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
            viewHolder = new DeviceViewHolder();
            viewHolder.avatarView = view.findViewById(R.id.iv_icon);
            viewHolder.deviceNameView = view.findViewById(R.id.iv_device_name);
            viewHolder.nickNameView = view.findViewById(R.id.iv_nick_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) view.getTag();
        }

        // 有头像时用drawHeaderBoundary绘制
        Bitmap bm = account.getBitmap();
        // Accounts with a bitmap have it drawn with a boundary in boundary_color; otherwise the
        // stock avatar drawable is set, which also replaces a previous row's picture on reuse.
        if (bm != null) {
            CommonUtils2.drawHeaderBoundary(getContext(), viewHolder.avatarView, bm, R.color.boundary_color);
        } else {
            viewHolder.avatarView.setImageResource(R.drawable.ic_icon_avatar);
        }
        viewHolder.deviceNameView.setText(account.getDeviceName());
        // 昵称没有就用显示用户名
        String nickName = account.getNickName();
        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to the masked
        // user name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = StringUtils.maskAccount(account.getUserName());
        }
        viewHolder.nickNameView.setText(nickName);
        return view;
    }
}
