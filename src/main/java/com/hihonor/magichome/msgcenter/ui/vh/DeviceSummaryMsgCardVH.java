/*
 * Renders one device's entry in the message summary list: its name, the latest summary with its
 * time, an icon loaded asynchronously, and a red dot. A tap sends analytics events, asks
 * SummaryMsgVM to mark the device's messages read, and opens the device detail route with the
 * device id and name. If marking succeeds, the red dot is cleared on the item that the shared feed
 * source holds for this devId, and the refresh task runs. The view is never changed directly. The
 * icon load follows the same dispose-on-rebind and dispose-on-unbind pattern, through
 * loadDisposable.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhCardSummaryMsgBinding;
import com.hihonor.magichome.msgcenter.domain.MarkMsgUserCase;
import com.hihonor.magichome.msgcenter.helper.VHContext;
import com.hihonor.magichome.msgcenter.helper.feed.DeviceSummaryMsgEleGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.SummaryFeedType;
import com.hihonor.magichome.msgcenter.ui.SummaryMsgActivity;
import com.hihonor.magichome.msgcenter.vm.SummaryMsgVM;
import com.hihonor.magichome.utils.HAUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_summary_msg")
public class DeviceSummaryMsgCardVH extends LVH<DeviceSummaryMsgCardVH.ItemViewData> {

    public final VhCardSummaryMsgBinding binding;
    public Disposable loadDisposable;

    public DeviceSummaryMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.hwlistpatternTitle.setText(item.devName);

        // A null or empty summary shows the "no new message" string, and the time is ignored.
        if (TextUtils.isEmpty(item.summary)) {
            binding.hwlistpatternSummary.setText(getContext().getString(R.string.no_new_message));
        } else {
            StringBuilder builder = new StringBuilder();
            // A time of 0 counts as no time. Otherwise the time comes first, for example 09:30 and
            // "Door opened" give "09:30 Door opened".
            if (item.time != 0) {
                builder.append(new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(item.time)).append(" ");
            }
            builder.append(item.summary);
            binding.hwlistpatternSummary.setText(builder.toString());
        }

        // Cancels the previous bind's icon load, so an old bitmap cannot replace the new one on a
        // recycled row.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = Single.create((SingleOnSubscribe<Bitmap>) emitter -> loadIcon(item, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binding.hwlistpatternIcon::setImageBitmap);

        binding.itemDot.setVisibility(item.isShowRedDot ? View.VISIBLE : View.GONE);

        // Replaces any earlier listener on the recycled root, so a tap always acts on the item
        // from the latest bind.
        binding.getRoot().setOnClickListener(view -> onItemClick(item, view));
    }

    public final void onItemClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Both analytics events are sent before the mark request and the navigation, with the
        // event ids as given.
        HAUtil.reportViewClickWithName("010000757", null, "device_message");
        // 进入设备消息详情点击事件上报
        HAUtil.reportEventWithDesc("031000004", "device_msg_enter_click");
        VHContext<SummaryMsgVM, SummaryMsgActivity> context = getVHContext();
        // markRead is the action run against the MarkMsgUserCase for this device, and onMarkResult
        // handles the Boolean outcome.
        context.viewModel.markMsg(context.activity, m -> markRead(item, m), b -> onMarkResult(context, item, b));

        // Navigation starts right after markMsg is called and does not wait for the mark result.
        ARouter.getInstance()
                .build("/msgcenter/device_detail")
                .withString("mDevId", item.devId)
                .withString("mDevName", item.devName)
                .navigation(this.getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing unless the mark succeeded. It clears the flag on the instance the feed source
     * holds under SummaryFeedType.DEVICES for this devId, not on the item the click captured.
     * Nothing changes on screen until refreshTask runs.
     */
    public static void onMarkResult(VHContext<SummaryMsgVM, SummaryMsgActivity> context, ItemViewData vh, Boolean b) {
        if (!b)  {
            return;
        }

        // 手动清除红点并刷新界面
        ItemViewData vhData = context.feedSource.getItemFor(SummaryFeedType.DEVICES, vh.devId, DeviceSummaryMsgEleGroup.class, ItemViewData.class);
        // Returns without refreshing if the device is no longer in the feed.
        if (vhData == null) {
            return;
        }
        vhData.isShowRedDot = false;
        context.refreshTask.run();
    }

    public static void markRead(ItemViewData item, MarkMsgUserCase m) {
        m.markDeviceMsgRead(item.devId);
    }

    /**
     * Runs on the io scheduler and passes the loader's bitmap for item.devId to the Single, which
     * delivers it on the main thread.
     */
    public final void loadIcon(ItemViewData item, SingleEmitter<? super Bitmap> emitter) throws Throwable {
        // 获取图片
        emitter.onSuccess(Server.deviceIconLoader.get().load(getContext(), item.devId));
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String devId;
        @Content
        public String devName;
        @Content
        public String summary;
        @Content
        public long time;
        @Content
        public boolean isShowRedDot;
    }

    /**
     * Casts the adapter's shared params to VHContext. That object must really be a VHContext
     * holding a SummaryMsgVM and a SummaryMsgActivity, or onItemClick fails when it reads them.
     */
    public final VHContext<SummaryMsgVM, SummaryMsgActivity> getVHContext() {
        return (VHContext<SummaryMsgVM, SummaryMsgActivity>) getCommonParams();
    }

    @Override
    public void unbind() {
        super.unbind();

        // Cancels a pending icon load, so it cannot reach a view that has been detached from this
        // item.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }
}
