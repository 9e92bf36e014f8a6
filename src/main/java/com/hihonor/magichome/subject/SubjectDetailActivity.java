/*
 * Shows a subject detail page: a header image with a title and subtitle, then a RecyclerView of
 * rich text, boutique scene and operation floor items built from a SubjectDetailDto. ARouter fills
 * the public fields first. initView sets up the list, scroll fading, blur backboards and window
 * insets. initData then creates DiscoverSceneDetailViewModel, observes its LiveData and starts the
 * load. Page state, dataReady and shareSceneDetail emissions drive onViewStateChanged,
 * onProgressChanged and bindSceneDetail, which switch between content and hint views. The flags
 * isPadMode, isNoPicMode and isBigImageVisible are shared across these callbacks and decide which
 * title bar and share buttons show.
 */
package com.hihonor.magichome.subject;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.databinding.ActivitySubjectDetailBinding;
import com.hihonor.magichome.discover.detail.DiscoverBannerDetailNewActivity;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailViewModel;
import com.hihonor.magichome.discover.vh.DiscoverDetailBoutiqueSceneVH;
import com.hihonor.magichome.discover.vh.DiscoverDetailRichTextVH;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.scenes.Utils.Utils;
import com.hihonor.magichome.subject.model.SubjectDetailContent;
import com.hihonor.magichome.subject.model.SubjectDetailDto;
import com.hihonor.magichome.subject.model.SubjectFloorEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.UpdateDataMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * SubjectDetailActivity includes subject detail.
 */
@NBSInstrumented
@Route(name = "专题内容详情页", path = "/operation/subject_detail")
public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SubjectDetailActivity.class.getSimpleName();

    /**
     * Replaced by contentId in initData only when null, and reported as bannerId in onPause, where
     * null or empty becomes "".
     */
    @Autowired(name = "operation_subject_id")
    public String subjectId;

    /**
     * Read only by onPause, which reports it as bannerName, with null or empty sent as "".
     */
    @Autowired(name = "operation_banner_name")
    public String bannerName;

    @Autowired(name = "operation_scene_from")
    public String sceneFrom;

    @Autowired(name = "floor_template_type")
    public String floorTemplateType;

    @Autowired(name = "operation_id")
    public String operationId;

    @Autowired(name = "floor_template_more_title")
    public String floorTemplateMoreTitle;

    @Autowired(name = "floor_id")
    public String floorId;

    @Autowired(name = "code")
    public String code;

    /**
     * deviceName, deviceType and iotId are passed unchanged into every rich text item built by
     * bindSceneDetail.
     */
    @Autowired(name = "extra_device_name")
    public String deviceName;

    @Autowired(name = "extra_device_type")
    public String deviceType;

    @Autowired(name = "extra_iot_id")
    public String iotId;

    /**
     * Used as the subject id in initData when subjectId arrives null.
     */
    @Autowired(name = "contentId")
    public String contentId;

    /**
     * Passed with the subject id to the view model's setSceneAndHome before loading.
     */
    @Autowired(name = "homeId")
    public String iotHomeId;

    /**
     * source and action are handed to each boutique scene item and are also logged in initData.
     */
    @Autowired(name = "source")
    public String source;

    @Autowired(name = "action")
    public String action;

    /**
     * The single adapter attached in initView; bindSceneDetail replaces its whole contents on
     * every non-empty bind.
     */
    public final LAdapter adapter = new LAdapter();

    /**
     * Set by bindSceneDetail from whether the background picture URL is empty. While true,
     * scrolling no longer changes the title alpha and the initial title bar stays hidden.
     */
    public boolean isNoPicMode;

    /**
     * On phone layouts, tracks whether the scroll is still at the top (alpha 0).
     * updateLayoutForScreen reads it so a resume does not re-show the initial title bar after the
     * user has scrolled.
     */
    public boolean isBigImageVisible = true;

    /**
     * Assigned only in updateLayoutForScreen, which runs from onResume; any earlier read sees the
     * value from the previous resume, or false.
     */
    public boolean isPadMode;
    public ActivitySubjectDetailBinding binding;
    /**
     * Stamped in each onResume; onPause reports exposure only when it is above zero.
     */
    public long startTimeMillis;
    /**
     * Both blur switches are created in initView only when isPadMode is false at that moment, so
     * they can stay null.
     */
    public SimpleHnBlurSwitch backBlurSwitch;
    public SimpleHnBlurSwitch shareBlurSwitch;
    public DiscoverSceneDetailViewModel viewModel;
    /**
     * Created lazily on the first bind and reused, then cleared at the start of every bind.
     */
    public ArrayList<LItemData> itemDataList;

    /**
     * Integer division happens before the multiply, so the height rounds down to a multiple of 9.
     * A width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603, not 607.5. Before layout the width
     * is 0, so the height is 0.
     */
    private int getHeaderHeight() {
        // 16:9
        return binding.rootContent.getWidth() / 16 * 9;
    }

    private void bindHeader(String scenePic, String sceneTitle, String sceneSubtitle) {
        // An empty URL switches to the network failure view, but sizing, image loading and title
        // text below still run.
        if (TextUtils.isEmpty(scenePic)) {
            showContentOrFail(false);
        }
        ViewGroup.LayoutParams layoutParams = binding.headerView.getLayoutParams();
        layoutParams.height = getHeaderHeight();
        layoutParams.width = binding.rootContent.getWidth();
        binding.headerView.setLayoutParams(layoutParams);
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still pending.
        Glide.with(this).load(scenePic)
                .error(R.drawable.ic_pic_load_fail_large)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .into(binding.headerView);
        // The title goes both to the collapsed title bar (tvTitle) and over the header image
        // (headerTitle).
        binding.tvTitle.setText(sceneTitle);
        binding.headerTitle.setText(sceneTitle);
        binding.headerSubtitle.setText(sceneSubtitle);
    }

    /**
     * Needs viewModel to be created first, as initData does. Observers are bound to this
     * activity's lifecycle, so callbacks arrive only while it is at least started.
     */
    private void observeViewModel() {
        LogUtil.logDebug(TAG, "initViewModel SUBJECT_DETAIL wi:" + wi);
        viewModel.getPageState().observe(this, this::onViewStateChanged);
        viewModel.dataReady.observe(this, this::onProgressChanged);
        viewModel.shareSceneDetail.observe(this, this::bindSceneDetail);
    }

    /**
     * Fades the collapsed title bar in over the first 350 px of scroll. For example, scrollY 175
     * gives 175 / 350 = 0.5, and anything above 350 clamps to 1. The initial title bar or pad view
     * shows only at alpha 0, that is scrollY 0 or below.
     */
    private void updateTitleAlpha(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (isNoPicMode) {
            return;
        }
        float alpha;
        if (scrollY < 0) {
            alpha = 0f;
        } else if (scrollY > 350) {
            alpha = 1f;
        } else {
            alpha = scrollY * 1.0f / 350;
        }
        binding.titleView.setAlpha(alpha);
        if (isPadMode) {
            binding.padView.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        } else {
            // Remembered so a later updateLayoutForScreen restores the same visibility instead of
            // forcing the bar back on.
            isBigImageVisible = alpha <= 0;
            binding.titleViewInit.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Chooses the pad layout for tablets, or for folded ratios outside multi-window mode. That
     * layout adds a status-bar top margin, 48dp title padding, 24dp rounded header corners and
     * column type 0. Otherwise the phone layout uses no margin, 33dp padding, square corners and
     * column type 3. The chosen mode is stored in isPadMode for later callbacks.
     */
    private void updateLayoutForScreen() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.imageContainer.getLayoutParams();
        if (SysUtil.isTablet(this) || (SysUtil.isFoldedRatio(this) && !isInMultiWindowMode())) {
            isPadMode = true;
            binding.backPad.setVisibility(View.VISIBLE);
            binding.titleViewInit.setVisibility(View.GONE);
            binding.padView.setVisibility(View.VISIBLE);
            params.topMargin = SysUtil.getStatusBarHeight(mContext);
            binding.titleView.setPaddingRelative(binding.titleView.getPaddingStart(),
                    (int) getResources().getDimension(R.dimen.dp_48),
                    binding.titleView.getPaddingEnd(), binding.titleView.getPaddingBottom());
            int radius = Utils.dp2px(this, 24.0F);
            binding.headerView.setCornerRadii(radius, radius, radius, radius);
            binding.HwColumnFrameLayout.setColumnType(0);
        } else {
            isPadMode = false;
            binding.backPad.setVisibility(View.GONE);
            binding.back.setVisibility(View.VISIBLE);
            LogUtil.logInfo(TAG, "isNoPicMode:" + isNoPicMode + ",isBigImageVisible:" + isBigImageVisible);
            // The initial title bar returns only when there is a header picture and the scroll is
            // still at the top.
            if (!isNoPicMode && isBigImageVisible) {
                binding.titleViewInit.setVisibility(View.VISIBLE);
            } else {
                binding.titleViewInit.setVisibility(View.GONE);
            }
            // Hides the pad share button on phones; bindSceneDetail later shows the share buttons
            // for the current mode, but only after a non-empty content list.
            binding.shareDiscoverScenePad.setVisibility(View.GONE);
            binding.padView.setVisibility(View.GONE);
            binding.headerView.setCornerRadii(0, 0, 0, 0);
            params.topMargin = 0;
            binding.titleView.setPaddingRelative(binding.titleView.getPaddingStart(),
                    (int) getResources().getDimension(R.dimen.dp_33),
                    binding.titleView.getPaddingEnd(), binding.titleView.getPaddingBottom());
            binding.HwColumnFrameLayout.setColumnType(3);
        }
        // Under right-to-left layouts the pad back arrow is turned 180 degrees so it points the
        // other way.
        if (SysUtil.isRtl()) {
            binding.backPad.setRotation(180.0F);
        }
        binding.imageContainer.setLayoutParams(params);
    }

    /**
     * Used for page state 3. It shows the "content does not exist" hint, not the network failure
     * hint, and hides the content.
     */
    private void showLoadFail() {
        showNoContentHint(binding.loadFail, this);
        binding.loadFail.setVisibility(View.VISIBLE);
        binding.rootContent.setVisibility(View.GONE);
    }

    /**
     * show no content view.
     *
     * @param container include error view.
     * @param context   context.
     */
    public static void showNoContentHint(View container, Context context) {
        // The container must hold an HwImageView with id iv_hint_icon and an HwTextView with id
        // tv_tip_no_signal. Otherwise the casts fail, or a missing view gives a
        // NullPointerException.
        container.setVisibility(View.VISIBLE);
        AppCompatImageView loadFailIcon = (HwImageView) container.findViewById(R.id.iv_hint_icon);
        TextView loadFailText = (HwTextView) container.findViewById(R.id.tv_tip_no_signal);
        loadFailIcon.setImageDrawable(AppCompatResources.getDrawable(context,
                R.drawable.icsvg_public_photo_filled));
        loadFailText.setText(R.string.content_no_exist);
    }

    /**
     * show load fail view.
     *
     * @param container include error view.
     * @param context   context.
     */
    public static void showLoadFailHint(View container, Context context) {
        // Same layout contract as showNoContentHint, but with the network icon and the try-later
        // text.
        container.setVisibility(View.VISIBLE);
        AppCompatImageView loadFailIcon = (HwImageView) container.findViewById(R.id.iv_hint_icon);
        TextView loadFailText = (HwTextView) container.findViewById(R.id.tv_tip_no_signal);
        loadFailIcon.setImageDrawable(AppCompatResources.getDrawable(context,
                R.drawable.icsvg_public_wifi_deep_black));
        loadFailText.setText(R.string.scene_load_fail_try_later);
    }

    /**
     * true hides the hint and shows the content, and on phones shows the initial title bar unless
     * no picture exists. false shows the network failure hint and hides both the content and the
     * initial title bar.
     */
    private void showContentOrFail(boolean isContentReady) {
        if (isContentReady) {
            binding.loadFail.setVisibility(View.GONE);
            binding.rootContent.setVisibility(View.VISIBLE);
            if (!isPadMode) {
                binding.titleViewInit.setVisibility(isNoPicMode ? View.GONE : View.VISIBLE);
            }
        } else {
            showLoadFailHint(binding.loadFail, this);
            binding.loadFail.setVisibility(View.VISIBLE);
            binding.rootContent.setVisibility(View.GONE);
            binding.titleViewInit.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps one floor part as a list item. It creates the item from the template id, copies the
     * template settings into a FloorInfoBean, and maps each theme content entry to a
     * CardTemplateInfoBean. Each card gets fresh CardBean objects that carry only the URL and
     * template id. Each card takes wi from its own entity, and both lists must be non-null or the
     * loops throw.
     */
    public final FloorInfoLItemData buildFloorInfo(SubjectDetailContent content, String intentWi) {
        FloorInfoLItemData datum = OperationRepository.createFloorItem(content.getTemplateConfig().getFloorTemplateId());
        FloorInfoBean floorInfoBean = new FloorInfoBean();
        floorInfoBean.setFloorTemplateId(content.getTemplateConfig().getFloorTemplateId());
        floorInfoBean.setTitleShow(content.getTemplateConfig().getCardTitleShow());
        floorInfoBean.setCardViewsShow(content.getTemplateConfig().getCardViewsShow());
        floorInfoBean.setRecommendedCornerMarkShow(content.getTemplateConfig().getRecommendedCornerMarkShow());
        floorInfoBean.setCardNumType(content.getTemplateConfig().getCardNumType());
        floorInfoBean.setPhoneCardCount(content.getTemplateConfig().getPhoneCardCount());
        floorInfoBean.setPadCardCount(content.getTemplateConfig().getPadCardCount());
        floorInfoBean.setAutoPlay(content.getTemplateConfig().getAutoPlay());
        floorInfoBean.setPlayTime(content.getTemplateConfig().getPlayTime());
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = new ArrayList<>();
        for (SubjectFloorEntity subjectFloorEntity : content.getThemeContentDtoList()) {
            CardTemplateInfoBean cardTemplateInfoBean = new CardTemplateInfoBean();
            cardTemplateInfoBean.setContentId(subjectFloorEntity.getContentId());
            cardTemplateInfoBean.setTitle(subjectFloorEntity.getTitle());
            cardTemplateInfoBean.setType(subjectFloorEntity.getType());
            cardTemplateInfoBean.setIcon(subjectFloorEntity.getIcon());
            cardTemplateInfoBean.setDescription(subjectFloorEntity.getDescription());
            cardTemplateInfoBean.setReadCount(subjectFloorEntity.getReadCount());
            cardTemplateInfoBean.setBoutiqueSceneType(subjectFloorEntity.getBoutiqueSceneType());
            cardTemplateInfoBean.setCustomSceneType(subjectFloorEntity.getCustomSceneType());
            cardTemplateInfoBean.setContentLinkDtoList(subjectFloorEntity.getContentLinkDtoList());
            cardTemplateInfoBean.setSubType(subjectFloorEntity.getSubType());
            LogUtil.logDebug(TAG, "subjectFloorEntity wi:" + subjectFloorEntity.getWi());
            cardTemplateInfoBean.setWi(subjectFloorEntity.getWi());
            List<CardBean> cardList = new ArrayList<>();
            for (CardBean card : subjectFloorEntity.getCardInfoDtoList()) {
                CardBean model = new CardBean();
                model.setCardUrl(card.getCardUrl());
                model.setCardTempId(card.getCardTempId());
                cardList.add(model);
            }
            cardTemplateInfoBean.setCardInfoDtoList(cardList);
            cardTemplateInfoBeanList.add(cardTemplateInfoBean);
        }
        floorInfoBean.setCardTemplateInfoBeanList(cardTemplateInfoBeanList);
        datum.setBean(floorInfoBean);
        return datum;
    }

    /**
     * The Integer is unboxed, so a null state throws. State 2 shows the network failure view,
     * state 3 the no-content view, and other values change nothing.
     */
    public final void onViewStateChanged(Integer state) {
        if (state == 2) {
            showContentOrFail(false);
        } else if (state == 3) {
            showLoadFail();
        }
    }

    /**
     * The Boolean is unboxed, so null throws. false means loading has ended: it shows the content
     * and hides the spinner. true shows the spinner.
     */
    public final void onProgressChanged(Boolean isContentReady) {
        if (!isContentReady) {
            showContentOrFail(true);
            LogUtil.logInfo(TAG, "hide progressBar");
            binding.progressBar.setVisibility(View.GONE);
        } else {
            LogUtil.logInfo(TAG, "show progressBar");
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click is reported before finish, so the event is sent even as the page closes.
     */
    private void goBack() {
        HAUtil.reportClickEvent("010001751", null, "titlebar_back");
        finish();
    }

    /**
     * The normal, pad and initial share buttons each have a handler like this one. Each wraps the
     * same shareScene call in click instrumentation enter and exit calls.
     */
    public final void onShareSceneClick(SubjectDetailDto sceneDetailVO, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        shareScene(sceneDetailVO);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onShareScenePadClick(SubjectDetailDto sceneDetailVO, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        shareScene(sceneDetailVO);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onShareSceneInitClick(SubjectDetailDto sceneDetailVO, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        shareScene(sceneDetailVO);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * null shows the network failure view. Otherwise it wires the three share buttons to this DTO
     * and builds the header, or the no-picture layout. A first pass checks whether any part is
     * rich text (type 1). If none is, content is shown at once; the flag is also passed to every
     * rich text item. It then turns parts into list items: 1 rich text, 6 floor, 5 boutique scene,
     * and any other type is skipped.
     */
    public final void bindSceneDetail(SubjectDetailDto sceneDetailVO) {
        LogUtil.logInfo(TAG, "SceneDetailVO change...");
        if (sceneDetailVO == null) {
            showContentOrFail(false);
        } else {
            binding.shareDiscoverScene.setOnClickListener(v -> onShareSceneClick(sceneDetailVO, v));
            binding.shareDiscoverScenePad.setOnClickListener(v -> onShareScenePadClick(sceneDetailVO, v));
            binding.shareDiscoverSceneInit.setOnClickListener(v -> onShareSceneInitClick(sceneDetailVO, v));
            String scenePic = sceneDetailVO.getBackgroundPic();
            if (TextUtils.isEmpty(scenePic)) {
                isNoPicMode = true;
                binding.imageContainer.setVisibility(View.GONE);
                // The title bar is forced fully opaque, and because isNoPicMode is now true,
                // updateTitleAlpha will not fade it again.
                binding.titleView.setAlpha(1);
                binding.titleViewInit.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rootContent.getLayoutParams();
                // Content is pushed below the title bar by that bar's measured height, which is 0
                // if it has not been laid out yet.
                layoutParams.topMargin = binding.titleView.getHeight();
                binding.rootContent.setLayoutParams(layoutParams);
                binding.tvTitle.setText(sceneDetailVO.getTitle());
            } else {
                isNoPicMode = false;
                bindHeader(scenePic, sceneDetailVO.getTitle(), sceneDetailVO.getDescription());
            }
            // Subtype 2 removes all margins around the list.
            if (sceneDetailVO.getSubType() == 2) {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) binding.rvBannerDetail.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                binding.rvBannerDetail.setLayoutParams(layoutParams);
            }
            List<SubjectDetailContent> contentPartDtoList = sceneDetailVO.getContentPartDtoList();

            if (itemDataList == null) {
                itemDataList = new ArrayList<>();
            }
            // Clearing first means a repeated emission of the same DTO rebuilds the list instead
            // of appending duplicates.
            itemDataList.clear();

            if (ListUtil.isNotEmpty(contentPartDtoList)) {
                boolean titleExist = false;
                for (SubjectDetailContent content : contentPartDtoList) {
                    if (content.getPartType() == 1) {
                        titleExist = true;
                        break;
                    }
                }
                if (!titleExist) {
                    showContentOrFail(true);
                }
                for (SubjectDetailContent content : contentPartDtoList) {
                    switch (content.getPartType()) {
                        case 1:
                            itemDataList.add(new DiscoverDetailRichTextVH.ItemViewData(mContext, content.getRichText(), titleExist,
                                    wi, sceneDetailVO.getSubType(), deviceName, deviceType, iotId));
                            break;
                        case 6:
                            itemDataList.add(buildFloorInfo(content, wi));
                            break;
                        case 5:
                            itemDataList.add(
                                    new DiscoverDetailBoutiqueSceneVH.ItemViewData(content.getSceneInfo(), wi, action, source));
                            // A boutique scene part also reveals the title and subtitle drawn over
                            // the header image.
                            binding.headerTitle.setVisibility(View.VISIBLE);
                            binding.headerSubtitle.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                // Runs only for a non-empty part list; for an empty list the adapter keeps its old
                // items and the share buttons keep their old visibility.
                adapter.updateData(itemDataList, UpdateDataMode.FullUpdate);
                binding.shareDiscoverScene.setVisibility(View.VISIBLE);
                // Picks the initial or pad share button using the mode set by the most recent
                // onResume.
                if (isPadMode) {
                    binding.shareDiscoverSceneInit.setVisibility(View.GONE);
                    binding.shareDiscoverScenePad.setVisibility(View.VISIBLE);
                } else {
                    binding.shareDiscoverSceneInit.setVisibility(View.VISIBLE);
                    binding.shareDiscoverScenePad.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty deeplink is only logged. Otherwise it opens the common web view route with the link
     * as "url", a source JSON built from "tw" and the content id, and isNeedWxShareEvent set to
     * true.
     */
    public final void openDeeplink(SubjectDetailDto sceneDetailVO) {
        String deeplink = sceneDetailVO.getDeeplink();
        if (TextUtils.isEmpty(deeplink)) {
            LogUtil.logError(TAG, "deeplink is null");
        } else {
            String categoryContent = SourceUtil.buildSourceJson("tw", sceneDetailVO.getContentId());
            ARouter.getInstance()
                    .build("/webview/commonWebView")
                    .withString("categoryContent", categoryContent)
                    .withBoolean("isNeedWxShareEvent", true)
                    .withString("url", deeplink)
                    .navigation();
        }
    }

    public final void shareScene(SubjectDetailDto sceneDetailVO) {
        // A quick repeated tap returns before reporting, so one share produces one report and one
        // navigation.
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logInfo(TAG, "shareDiscoverScene fast,return");
            return;
        }
        HAUtil.reportShareBanner(sceneDetailVO.getTitle(), sceneDetailVO.getContentId());
        openDeeplink(sceneDetailVO);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the gesture instrumentation before normal dispatch, and
        // dispatch's result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "CONTENT_ID==" + contentId + ";mSource==" + source + ";mAction=" + action
                + ";mIotHomeId=" + iotHomeId);
        viewModel = new ViewModelProvider(this).get(DiscoverSceneDetailViewModel.class);
        // An empty subjectId is kept. Only a null subjectId is replaced, and only by a non-empty
        // contentId; for example, null and "abc" give "abc".
        if (subjectId == null && !TextUtils.isEmpty(contentId)) {
            subjectId = contentId;
        }
        // The ids are set and the observers attached before loading starts, so the load's results
        // reach the callbacks above.
        viewModel.setSceneAndHome(subjectId, iotHomeId);
        observeViewModel();
        viewModel.loadSubjectDetail(this);
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView...");
        setFullWidth(R.id.HwColumnFrameLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvBannerDetail.setLayoutManager(layoutManager);
        binding.rvBannerDetail.setAdapter(adapter);
        // The cast picks View.OnScrollChangeListener for the method reference, whose five
        // parameters match updateTitleAlpha.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::updateTitleAlpha);
        if (!isPadMode) {
            backBlurSwitch = new SimpleHnBlurSwitch(mContext,
                    binding.backInitBackboard, new BlurParam.Builder().setDarkMode(true).build());
            shareBlurSwitch = new SimpleHnBlurSwitch(mContext,
                    binding.shareDiscoverSceneInitBackboard, new BlurParam.Builder().setDarkMode(true).build());
            backBlurSwitch.setBlurState(true);
            shareBlurSwitch.setBlurState(true);
        }
        // From API 30 the window draws behind the system bars. The scroll view is padded by the
        // navigation bar insets on the left, top and right, with bottom padding 0, so content can
        // scroll under a bottom navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);

            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                    Insets navigationbarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                    binding.scrollView.setPadding(navigationbarInsets.left, navigationbarInsets.top,
                            navigationbarInsets.right, 0);
                    return insets;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Any of the three back buttons closes the page; clicks on other views do nothing beyond
        // instrumentation.
        if (id == R.id.back_pad || id == R.id.back || id == R.id.back_init) {
            goBack();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Instrumentation brackets the base onCreate so its duration is measured.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startTimeMillis > 0) {
            // The visible time runs from the last onResume. For example, a resume at 10000 ms and
            // a pause at 13500 ms report "3500".
            long exposeTime = System.currentTimeMillis() - startTimeMillis;

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020000534");
            map.put("eventDesc", "DiscoverBannerDetailExpose");
            map.put("bannerId", StringUtil.isNullOrEmpty(subjectId) ? "" : subjectId);
            map.put("bannerName", StringUtil.isNullOrEmpty(bannerName) ? "" : bannerName);
            // The page name comes from DiscoverBannerDetailNewActivity, not from this class.
            map.put("pageName", DiscoverBannerDetailNewActivity.class.getSimpleName());
            map.put("exposeTime", String.valueOf(exposeTime));
            HAUtil.reportEventWithContext(this, map);
            // The same duration is also sent, with wi, through
            // OperationServerUtils.reportExposure.
            OperationReportData data = new OperationReportData();
            data.stayTime = exposeTime;
            data.wi = wi;
            OperationServerUtils.reportExposure(data);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The start time is reset on each resume, so every resume and pause pair is reported
        // separately.
        startTimeMillis = System.currentTimeMillis();
        // Layout is re-evaluated on every resume, picking up changes such as folding or leaving
        // multi-window mode.
        updateLayoutForScreen();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * callback when key down.
     *
     * @param keyCode keyCode.
     * @param event   event.
     * @return true if key down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // The base setContentView runs first. The layout from getResId is then set through data
        // binding, and the binding is tied to this lifecycle so LiveData-backed bindings update.
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
    }


}
