/*
 * Renders one system message card and handles its clicks. bind builds a processor from the message
 * content. A processor with a non-empty title gives a rich card: dismissible processors get the
 * operation layout with a large picture, an icon and an exposure event, and the others get an
 * avatar that may load off the main thread. Any other message shows only a default description.
 * Then, depending on data.isSelectDel, bind shows either the selection checkbox or the button
 * group. Card and query clicks both go to clickItemCard, which reports analytics, runs the
 * processor, marks the message read and runs the item's view-click callback.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.ha.IOperateMsgHAService;
import com.hihonor.magichome.library.base.selector.core.SelContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhCardSystemDetailMsgBinding;
import com.hihonor.magichome.msgcenter.helper.SafeCheckBox;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.MsgProcessorProvider;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.SystemDetailMsgCardItemViewData;
import com.hihonor.magichome.utils.EmojiTextUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation ties this holder to the layout named "vh_card_system_detail_msg", which the
 * binding below expects.
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_system_detail_msg")
public class SystemDetailMsgCardVH extends LVH<SystemDetailMsgCardItemViewData> {
    private static final String TAG = "SystemDetailMsgCardVH";

    /**
     * Bound once in the constructor and reused by every bind of this recycled holder.
     */
    public final VhCardSystemDetailMsgBinding binding;

    public SystemDetailMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull SystemDetailMsgCardItemViewData data) {
        super.bind(data);
        // The processor may be null, and it is built again on every bind, so each listener set
        // below captures the processor of this bind.
        AbsMsgProcessor msgProcessor = new MsgProcessorProvider(data.msgContent).createProcessorWithMsgId(
                data.notifyId, data.msgId);
        // A message counts as legacy when there is no processor or its title is empty; every later
        // use of msgProcessor on the non-legacy path relies on it being non-null.
        boolean isLegacyMsg = true;
        if (msgProcessor != null && !TextUtils.isEmpty(msgProcessor.getTitle())) {
            isLegacyMsg = false;
        }
        if (!isLegacyMsg) {
            // The processor title goes into the desc view and the label goes into the title view.
            binding.desc.setText(EmojiTextUtils.emojisToUnicode(msgProcessor.getTitle()));
            binding.title.setText(EmojiTextUtils.emojisToUnicode(msgProcessor.getLabel()));
            ViewUtils.setVisible(binding.desc, true);
            ViewUtils.setVisible(binding.avatar, true);
            ViewUtils.setVisible(binding.btnGroup, true);
            ViewUtils.setVisible(binding.ivMainpic, false);
            ViewUtils.setVisible(binding.ivIcon, false);
            // Dismissible processors report an exposure event on every bind and use the operation
            // layout; the others load an avatar from the processor content.
            if (msgProcessor.isDismissible()) {
                reportOperationMsgExposure(data);
                bindOperationLayout(msgProcessor, binding);
            } else {
                loadContent(msgProcessor);
            }
            // Click rules: dismissible and deletable leaves no click; dismissible but not
            // deletable makes the whole card open the message; not dismissible leaves the root
            // inert and only the query button acts.
            if (msgProcessor.isDismissible()) {
                if (msgProcessor.isDeletable()) {
                    binding.getRoot().setOnClickListener(null);
                } else {
                    binding.getRoot().setOnClickListener(new SafeOnClickListener(
                            v -> onItemClick(data, msgProcessor, v)));
                }
                binding.queryBtn.setClickable(false);
            } else {
                binding.queryBtn.setClickable(true);
                binding.queryBtn.setOnClickListener(new SafeOnClickListener(v -> onQueryClick(data, msgProcessor, v)));
                binding.getRoot().setOnClickListener(null);
            }
            //已知悉按钮
            if (data.onKnowClick != null) {
                ViewUtils.setVisible(binding.knowBtn, true);
                binding.knowBtn.setOnClickListener(new SafeOnClickListener(v -> onKnowButtonClick(data, v)));
            } else {
                ViewUtils.setVisible(binding.knowBtn, false);
                binding.knowBtn.setOnClickListener(null);
            }

        } else {
            // Legacy fallback text; only a checkable processor on a PARENT_CONTROL_INFO
            // notification gets the family variant, even when its title was empty.
            String oldDesc = Server.appInfo.get().getContext()
                    .getString(R.string.default_msg_decs);
            String desc = oldDesc;
            if (msgProcessor != null && msgProcessor.isCheckable() &&
                    TextUtils.equals(data.notifyId, "PARENT_CONTROL_INFO")) {
                desc = Server.appInfo.get().getContext()
                        .getString(R.string.default_msg_decs_for_famlily);
            }

            binding.title.setText(desc);
            ViewUtils.setVisible(binding.desc, false);
            ViewUtils.setVisible(binding.avatar, false);
            ViewUtils.setVisible(binding.btnGroup, false);
            ViewUtils.setVisible(binding.ivMainpic, false);
            ViewUtils.setVisible(binding.ivIcon, false);
        }


        //选择框
        SafeCheckBox.setCheckBoxNoAnimation(binding.checkBox, true);
        // A null isSelectDel means selection mode is off. For example, a legacy card with the know
        // button hidden has isAddDelete and isAddKnow both true, so the whole button group is
        // hidden. A non-deletable rich card shows the query button and the group.
        if (data.isSelectDel == null) {
            binding.checkBox.setVisibility(View.GONE);
            boolean isAddDelete = false;
            // Short-circuit: when isLegacyMsg is false, msgProcessor is known to be non-null here.
            if (isLegacyMsg || msgProcessor.isDeletable()) {
                isAddDelete = true;
            }
            // The know button's visibility is read back from the view. In the legacy branch it was
            // not set during this bind, so it keeps whatever the layout or an earlier bind left.
            boolean isAddKnow = !(binding.knowBtn.getVisibility() == View.VISIBLE);

            binding.queryBtn.setVisibility(isAddDelete ? View.GONE : View.VISIBLE);
            if (isAddDelete && isAddKnow) {
                binding.btnGroup.setVisibility(View.GONE);
            } else {
                binding.btnGroup.setVisibility(View.VISIBLE);
            }
        } else {
            binding.checkBox.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring the stored state does not
            // call onCheckedChange and report a change the user never made.
            binding.checkBox.setOnCheckedChangeListener(null);
            binding.checkBox.setChecked(data.isSelectDel);
            binding.checkBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onCheckedChange(data, buttonView, isChecked));
            binding.btnGroup.setVisibility(View.GONE);
            // In selection mode a tap anywhere on the card toggles selection, replacing any root
            // listener set above.
            binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onCheckItemClick(data, v)));
        }

        // With no background supplied, the container keeps whatever background it already had.
        if (data.background != null) {
            binding.sDContainer.setBackground(data.background);
        }
    }


    /**
     * Shared handler for card and query-button taps. The click event always carries notifyId, and
     * it adds contentMsgId when the content parses as JSON with a non-empty messageId. A parse
     * failure is logged and the event is still sent.
     */
    public final void clickItemCard(@NonNull SystemDetailMsgCardItemViewData data, AbsMsgProcessor msgProcessor) {
        LogUtil.logInfo(TAG, "clickItemCard start");
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("notifyId", data.notifyId);
        try {
            if (!TextUtils.isEmpty(data.msgContent)) {
                JSONObject msgContentObj = new JSONObject(data.msgContent);
                String contentMsgId = msgContentObj.optString("messageId");
                if (!TextUtils.isEmpty(contentMsgId)) {
                    eventMap.put("contentMsgId", contentMsgId);
                    LogUtil.logDebug(TAG, "clickItemCard contentMsgId: " + contentMsgId);
                }
            }
        } catch (JSONException e) {
            LogUtil.logError(TAG, "clickItemCard JSONException: " + e.getMessage());
        }

        HAUtil.reportEventWithMap("031000006",
                "system_item_msg_query_btn_click",
                eventMap);
        LogUtil.logInfo(TAG, "clickItemCard isOperateMsg: " + msgProcessor.isDismissible());
        // For dismissible processors, a missing HA service makes the method return early, so the
        // processor is not executed, the message is not marked read and onViewClick does not run.
        if (msgProcessor.isDismissible()) {
            IOperateMsgHAService haService = (IOperateMsgHAService) ServiceImplManager.inst().getService("operate_msg_ha_service");

            if (haService == null) {
                LogUtil.logWarn(TAG, "clickItemCard: IOperateMsgHAService is null");
                return;
            }

            // The processor summary is parsed as the URI reported with the click.
            haService.reportClick(
                    null,
                    data.msgId,
                    "yyxx.messege.",
                    Uri.parse(msgProcessor.getSummary())
            );
        }
        // Order matters: the processor's action runs first, then the read mark is sent, then the
        // item's own callback runs if one is set.
        msgProcessor.execute(getContext());
        reportMsgRead(data.msgId);
        KExt.ifPresent(data.onViewClick, Runnable::run);
    }

    /**
     * Converts with densityDpi / 160 and truncates; at 480 dpi, 16dp gives 16 * 3.0 = 48px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    /**
     * Wraps clickItemCard in the click instrumentation enter and exit calls; onQueryClick below
     * does the same for the query button.
     */
    public final void onItemClick(SystemDetailMsgCardItemViewData data, AbsMsgProcessor msgProcessor, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        clickItemCard(data, msgProcessor);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onQueryClick(SystemDetailMsgCardItemViewData data, AbsMsgProcessor msgProcessor, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        clickItemCard(data, msgProcessor);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the opposite of the checkbox's current state for this position. The checkbox itself
     * is not changed here.
     */
    public final void onCheckItemClick(SystemDetailMsgCardItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        SelContext selContext = new SelContext();
        selContext.selected = !binding.checkBox.isChecked();
        selContext.index = data.position;
        data.mOnSelectedChangeListener.accept(Pair.create(data.position, selContext.selected));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Forwards the new checked state together with the item position to the item's selection
     * listener.
     */
    public static void onCheckedChange(SystemDetailMsgCardItemViewData data, CompoundButton buttonView, boolean isChecked) {
        data.mOnSelectedChangeListener.accept(Pair.create(data.position, isChecked));
    }

    /**
     * Only wired when onKnowClick is non-null, so the run call has a target.
     */
    public static void onKnowButtonClick(SystemDetailMsgCardItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        data.onKnowClick.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The loaded content string is used as the avatar URL, with the processor's icon resource as
     * the fallback.
     */
    public final void onAsyncContentLoaded(AbsMsgProcessor msgProcessor, String content) throws Throwable {
        loadAvatar(content, msgProcessor.getIconResId());
    }

    /**
     * A null content is emitted as an empty string, because an RxJava 3 Single cannot emit null;
     * the empty string then makes loadAvatar use the icon or the default avatar.
     */
    public static void fetchProcessorContent(AbsMsgProcessor msgProcessor, SingleEmitter emitter) throws Throwable {
        String content = msgProcessor.getContent();
        emitter.onSuccess(content == null ? "" : content);
    }

    /**
     * Clickable processors read their content on the io scheduler and load the avatar on the main
     * thread. Others read it synchronously on the calling thread.
     */
    public final void loadContent(AbsMsgProcessor msgProcessor) {
        if (msgProcessor.isClickable()) {
            Single.create(emitter -> fetchProcessorContent(msgProcessor, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(content -> onAsyncContentLoaded(msgProcessor, (String) content));
        } else {
            loadAvatar(msgProcessor.getContent(), msgProcessor.getIconResId());
        }
    }

    /**
     * Marks a single message read through the message center's status service. If either service
     * is missing it silently does nothing. The returned stream is subscribed without keeping the
     * result.
     */
    public final void reportMsgRead(String msgId) {
        IMsgCenterService msgModuleService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (msgModuleService == null) {
            return;
        }
        IMsgStatusService msgStatusService = msgModuleService.getStatusService();
        if (msgStatusService == null) {
            return;
        }
        msgStatusService.markMsgsRead(java.util.Collections.singletonList(msgId)).subscribe();
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    /**
     * Three cases: a non-empty URL is trimmed and drawn circle-cropped, an icon resource other
     * than -1 is drawn as is, and otherwise the default avatar is shown. Only the URL case is
     * cropped to a circle.
     */
    public final void loadAvatar(String avatarUrl, int defIconRes) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getContext())
                    .load(avatarUrl.trim())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatar);
        } else if (defIconRes != -1) {
            Glide.with(getContext())
                    .load(defIconRes)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
        }
    }

    /**
     * Sends the exposure event with notifyId, msgId and, when present, contentMsgId. Because the
     * report sits inside the try block, malformed JSON content means no exposure event is sent at
     * all.
     */
    public final void reportOperationMsgExposure(SystemDetailMsgCardItemViewData data) {
        try {
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("notifyId", data.notifyId);
            eventMap.put("msgId", data.msgId);
            if (!TextUtils.isEmpty(data.msgContent)) {
                JSONObject msgContentObj = new JSONObject(data.msgContent);
                String contentMsgId = msgContentObj.optString("messageId");
                if (!TextUtils.isEmpty(contentMsgId)) {
                    eventMap.put("contentMsgId", contentMsgId);
                    LogUtil.logDebug(TAG, "reportOperationMsgExposure contentMsgId: " + contentMsgId);
                }
            }
            HAUtil.reportEventWithMap("031000019", "system_item_operation_msg_exposure", eventMap);
        } catch (JSONException e) {
            LogUtil.logDebug(TAG, "reportOperationMsgExposure json exception:" + e.getMessage());
        }
    }

    /**
     * Restyles the card for dismissible processors: 16dp top and bottom padding, the regular font
     * at 12dp for the title, the medium font in the primary text color for desc, a 12dp top margin
     * for desc and no left margin for the title row.
     */
    public final void bindOperationLayout(AbsMsgProcessor processor, VhCardSystemDetailMsgBinding binding) {
        binding.sDContainer.setPadding(
                binding.sDContainer.getPaddingLeft(),
                dpToPx(16),
                binding.sDContainer.getPaddingRight(),
                dpToPx(16)
        );
        ViewUtils.setVisible(binding.ivMainpic, true);
        ViewUtils.setVisible(binding.ivIcon, true);
        ViewUtils.setVisible(binding.avatar, false);
        binding.title.setTypeface(Typeface.create(getContext().getString(R.string.magic_text_font_family_regular), Typeface.NORMAL));
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        binding.desc.setTypeface(Typeface.create(getContext().getString(R.string.magic_text_font_family_medium), Typeface.NORMAL));
        int magicTextColorPrimaryColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
        binding.desc.setTextColor(magicTextColorPrimaryColor);
        ViewGroup.MarginLayoutParams descMarginLayoutParams = (ViewGroup.MarginLayoutParams) binding.desc.getLayoutParams();
        descMarginLayoutParams.topMargin = dpToPx(12);
        binding.desc.setLayoutParams(descMarginLayoutParams);
        ViewGroup.MarginLayoutParams llTitleMarginLayoutParams = (ViewGroup.MarginLayoutParams) binding.llTitle.getLayoutParams();
        llTitleMarginLayoutParams.leftMargin = 0;
        binding.llTitle.setLayoutParams(llTitleMarginLayoutParams);
        // The large picture is loaded from the processor's action URL; if loading fails, the
        // picture is hidden.
        Glide.with(getContext())
                .load(processor.getActionUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ViewUtils.setVisible(binding.ivMainpic, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Fits the picture to the screen width minus 56dp and keeps its aspect
                        // ratio. For example, with a 360dp screen and a 1200x600 image, the ratio
                        // is 2.0, the width is 304dp and the height is 304 / 2.0 = 152dp,
                        // converted to pixels before layout.
                        float resourceHwRadio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                        int screenWidthDp = PadScreenUtils.getScreenWidthDp(getContext());
                        int maxWidth = screenWidthDp - 56;
                        int dstHeight = (int) (maxWidth / resourceHwRadio);

                        binding.ivMainpic.getLayoutParams().width = UxUtils.dpToPx(getContext().getResources(), maxWidth);
                        binding.ivMainpic.getLayoutParams().height = UxUtils.dpToPx(getContext().getResources(), dstHeight);
                        binding.ivMainpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        binding.ivMainpic.requestLayout();
                        return false;
                    }
                })
                .into(binding.ivMainpic);
        // The small icon is loaded from the processor deep link with 4dp rounded corners. The same
        // default drawable is used while loading, on error and for a null model. The listener
        // hides the icon on failure and shows it when the image is ready.
        RequestOptions cornerOption = RequestOptions.bitmapTransform(new RoundedCorners(dpToPx(4)));
        Glide.with(getContext())
                .load(processor.getDeepLink())
                .placeholder(R.drawable.ic_operate_mgs_default)
                .error(R.drawable.ic_operate_mgs_default)
                .fallback(R.drawable.ic_operate_mgs_default)
                .apply(cornerOption)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ViewUtils.setVisible(binding.ivIcon, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewUtils.setVisible(binding.ivIcon, true);
                        return false;
                    }
                })
                .into(binding.ivIcon);
    }

}
