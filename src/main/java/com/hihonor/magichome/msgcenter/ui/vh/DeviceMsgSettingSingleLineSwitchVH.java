/*
 * Shows one device row in the message settings list, with a title, a device icon and an on/off
 * switch. The icon comes from the device icon loader on an io thread through an RxJava Single and
 * is set on the main thread. The Disposable is kept so that a rebind or unbind cancels a pending
 * load, and an icon cannot arrive late on a recycled row. Changes the user makes to the switch are
 * sent to item.onCheckedChanged as (isChecked, devId).
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingSinglelineLeftIconBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_switch_msg_setting_singleline_left_icon")
public class DeviceMsgSettingSingleLineSwitchVH extends LVH<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> {
    public final VhSwitchMsgSettingSinglelineLeftIconBinding binding;
    /**
     * The in-flight icon load for the current bind. bind() and unbind() dispose of it.
     */
    public Disposable loadDisposable;

    public DeviceMsgSettingSingleLineSwitchVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);

        binding.hwlistpatternTitle.setText(item.title);

        if (item.background != null) {
            binding.msgContainer.setBackground(item.background);
        }

        // Cancels the load from the previous bind before starting the next one, so two loads never
        // race to set the same ImageView.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = Single.create((SingleOnSubscribe<Bitmap>) emitter -> loadIcon(item, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binding.hwlistpatternIcon::setImageBitmap);

        // 同步开关状态
        binding.hwlistpatternSwitch.setOnCheckedChangeListener(null);
        // The listener was removed just above. The switch is only changed when it differs from
        // item.isOpen, so syncing the view never sends a change back to the callback.
        if (binding.hwlistpatternSwitch.isChecked() != item.isOpen) {
            binding.hwlistpatternSwitch.setChecked(item.isOpen);
        }
        // 设置开关点击监听
        binding.hwlistpatternSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, buttonView, isChecked));
    }

    @Override
    public void unbind() {
        super.unbind();

        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Runs on the io scheduler and passes the loader's result for item.devId to the Single, which
     * then delivers it on the main thread.
     */
    public final void loadIcon(ItemViewData item, SingleEmitter<? super Bitmap> emitter) throws Throwable {
        // 获取图片
        emitter.onSuccess(Server.deviceIconLoader.get().load(getContext(), item.devId));
    }

    public static void onSwitchChanged(ItemViewData item, CompoundButton buttonView, boolean isChecked) {
        // Sends the new state with the device id. onCheckedChanged must be set on every item bound
        // to this holder.
        item.onCheckedChanged.accept(isChecked, item.devId);
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String devId;
        @Content
        public String title;
        @Content
        public boolean isOpen;

        // 开关状态改变时的回调
        public BiConsumer<Boolean, String> onCheckedChanged;
    }
}
