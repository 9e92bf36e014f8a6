/*
 * Binds one discover scene card: a round icon, title, description and read count, plus either an
 * HTML web view or a plain card view depending on whether rich text is present. The check button
 * rewrites the item's report string with the card's content id, reports the click, and routes to
 * one of three detail screens. The screen is chosen from which scene-type fields of the card are
 * filled in.
 */
package com.hihonor.magichome.discover.vh;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhSceneCardDtoItemBinding;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailCardBo;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.utils.HtmlFormatUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_scene_card_dto_item")
@NBSInstrumented
public class SceneCardDtoItemVH extends LVH<SceneCardDtoItemVH.ItemViewData> {

    /**
     * mContext is used only to read dark mode; a non-empty richText switches the card to the web
     * view.
     */
    public static class ItemViewData extends LItemData {
        public DiscoverDetailCardBo sceneCardDtoBean;

        public String richText;

        public Context mContext;

        public String mWi;

        public ItemViewData(DiscoverDetailCardBo sceneCardDtoBean, String richText, Context mContext, String wi) {
            this.sceneCardDtoBean = sceneCardDtoBean;
            this.richText = richText;
            this.mContext = mContext;
            this.mWi = wi;
        }
    }

    public SceneCardDtoItemVH (@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public final VhSceneCardDtoItemBinding binding;

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        DiscoverDetailCardBo sceneCardDtoBean = data.sceneCardDtoBean;
        // The default image shows while loading and on failure, and CircleCrop makes the icon
        // round.
        Glide.with(getContext())
            .load(sceneCardDtoBean.getIcon())
            .placeholder(R.drawable.default_image)
            .error(R.drawable.default_image)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(binding.ivICon);
        binding.tvTitle.setText(sceneCardDtoBean.getTitle());
        binding.tvDes.setText(sceneCardDtoBean.getDescription());

        // Both views get an explicit visibility on every bind because holders are recycled and may
        // still show the previous item's choice.
        if(!TextUtils.isEmpty(data.richText)){
            boolean isDarkModeOpen = SysUtil.isDarkMode(data.mContext);
            // setForceDark exists only from Android 10 (Q); below that, the web view keeps its
            // default rendering regardless of system dark mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isDarkModeOpen) {
                    binding.webCardDes.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    binding.webCardDes.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }
            binding.webCardDes.setVisibility(View.VISIBLE);
            // A null base URL loads the HTML with no origin, so only absolute links and resources
            // in it resolve.
            binding.webCardDes.loadDataWithBaseURL(null, HtmlFormatUtil.formatHtml(data.richText),
                "text/html", "utf-8", null);
            binding.viewCard.setVisibility(View.GONE);
        }else{
            binding.webCardDes.setVisibility(View.GONE);
            binding.viewCard.setVisibility(View.VISIBLE);
        }
        
        binding.tvReadCount.setText(TemplateUtils.formatThousands(sceneCardDtoBean.getReadCount()));
        binding.btnCheck.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            Gson gson = new Gson();
            String boutiqueSceneType = sceneCardDtoBean.getBoutiqueSceneType();
            String customSceneType = sceneCardDtoBean.getCustomSceneType();
            String wi = data.mWi;
            // The rewrite runs only when wi ends with ".0)". Example: "cmd.0)" with content id
            // "42" drops the last three characters and becomes "cmd..42.0)", which is then
            // reported. A wi without that ending is passed on unchanged and no click is reported.
            if (StringUtil.isNotEmpty(wi) && wi.endsWith(".0)")) {
                wi = wi.substring(0, wi.length() - 3)
                        + ".." + sceneCardDtoBean.getContentId() + ".0)"; // 命令字.点击id上报，点击id需要替换场景id
                OperationServerUtils.reportClick(wi);
            }
            LogUtil.info("SceneCardDtoItemVH", "wi:" + wi);
            // With both scene types empty, the operation detail screen gets the card's scene
            // detail serialized as JSON. A non-empty custom type opens the template detail screen,
            // and it takes priority when both are set. Otherwise the boutique detail screen opens.
            if (StringUtil.isNullOrEmpty(boutiqueSceneType) && StringUtil.isNullOrEmpty(customSceneType)) {
                ARouter.getInstance().build("/operation/scene_detail")
                        .withString("operation_scene_id", sceneCardDtoBean.getContentId()).withString("operation_scene_vo", gson.toJson(sceneCardDtoBean.getSceneDetailVo()))
                        .withString("wi", wi)
                        .navigation();
            } else if (!TextUtils.isEmpty(customSceneType)) {
                //自定义场景
                ARouter.getInstance().build("/scene/template_detail")
                        .withString("operation_scene_id", sceneCardDtoBean.getContentId())
                        .withString("operation_scene_name", sceneCardDtoBean.getTitle())
                        .withBoolean("operation_from_discover", true)
                        .withString("wi", wi)
                        .navigation();
            } else {
                //精品场景
                ARouter.getInstance().build("/scene/boutique_detail")
                        .withString("operation_scene_id", sceneCardDtoBean.getContentId())
                        .withString("operation_scene_name", sceneCardDtoBean.getTitle())
                        .withString("wi", wi)
                        .withString("operation_boutique_scene_detail", "1")
                        .navigation();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }
}
