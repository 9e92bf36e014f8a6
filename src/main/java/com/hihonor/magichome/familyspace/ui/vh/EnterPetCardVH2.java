/*
 * Renders the pet-space entry card: a vertical list built from a SimpleFeedSource with a title row
 * and a horizontal pet member list, plus two bottom buttons whose visibility comes from a cloud
 * config. Each holder owns its own EnterCardVM. bind attaches petCardObserver to the pet LiveData,
 * and unbind removes it, cancels loading and disposes pending requests, so the two calls must stay
 * paired. Each render reports an exposure event, asks for the config asynchronously and rebuilds
 * the member list. A button click resolves an agent from the config and then either jumps to a
 * page at once or, with exactly one pet, first fetches preset questions.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.familyspace.JumpIntoPetRnPageUtil;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.AgentInfos;
import com.hihonor.magichome.familyspace.data.PetHealthCloudConfigBean;
import com.hihonor.magichome.familyspace.data.PetsRepository;
import com.hihonor.magichome.familyspace.data.SubInfo;
import com.hihonor.magichome.familyspace.databinding.VhPetCardSpEnterV2Binding;
import com.hihonor.magichome.familyspace.domain.bean.PetMemberEnterCardComponent;
import com.hihonor.magichome.familyspace.ui.type.EnterCardType2;
import com.hihonor.magichome.familyspace.vm.EnterCardVM;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV2;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

@LVHImpl(layoutIdStr = "vh_pet_card_sp_enter_v2")
public class EnterPetCardVH2 extends LVH<EnterPetCardItemViewDataV2> {

    private static final String TAG = "EnterPetCardVH2";
    /**
     * Null when DataBindingUtil cannot bind the view; setupRecyclerView and renderCard return
     * early in that case.
     */
    public final VhPetCardSpEnterV2Binding binding;

    public final LAdapter adapter = new LAdapter();

    public final EnterCardVM viewModel;

    /**
     * Seeded with every EnterCardType2 value; renderCard and updateMemberList attach data to the
     * TITLE and MEMBER_LIST types, and updateFeed3 pushes the collected items to the adapter.
     */
    public final SimpleFeedSource<EnterCardType2> feedSource = new SimpleFeedSource<>(Arrays.asList(EnterCardType2.values()));

    /**
     * Holds the pre-question subscriptions; unbind clears it, which disposes them so their
     * callbacks no longer run for a recycled holder.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One-element arrays holding the enable flags of the first and second config sub-entries. A
     * value of 0 shows the matching button, so the default of 0 shows both buttons until a config
     * arrives.
     */
    public final int[] firstSubEnable = {0};
    public final int[] secondSubEnable = {0};

    /**
     * Assigned once in setupObserver but attached to LiveData only in bind, so unbind can pass the
     * same reference to removeObserver.
     */
    public Observer<PetMemberEnterCardComponent> petCardObserver;

    public EnterPetCardVH2(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        viewModel = new EnterCardVM();
        setupRecyclerView();
        setupObserver();
    }


    private void updateFeed3() {
        LogUtil.debug(TAG, "updateFeed() called with:");
        adapter.setData(feedSource.collectItems());
    }

    private void setupObserver() {
        petCardObserver = this::renderCard;
        // Starts a member load as soon as the holder is built, before bind has attached the
        // observer.
        viewModel.loadPetMember();
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        // In right-to-left layouts the card background is swapped for a mirrored drawable.
        if (SysUtil.isRtl()) {
            binding.spEnterBg.setImageResource(R.drawable.pet_space_card_bg3_rl);
        }
        binding.spEnterRv.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.spEnterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows replaced by updateFeed3 change without animation.
        binding.spEnterRv.setItemAnimator(null);
        binding.spEnterRv.setAdapter(adapter);
    }

    private void bindOnResume(EnterPetCardItemViewDataV2 item) {
        // The item's resume hook reloads pet members through this holder's own view model.
        item.mOnResume = this::onResumeRefresh;
    }

    private void onPreQuestionResult(PetMemberEnterCardComponent component, AgentInfos resultAgent, String selectedServiceId, String businessType, String resultNum, ResponseEntity<QueryPreQuestionResponseBean> response) throws Throwable {
        handlePreQuestionResponse(response, component, resultAgent, selectedServiceId, businessType, resultNum);
    }

    private void renderCard(PetMemberEnterCardComponent component) {
        LogUtil.debug(TAG, "initData: ");
        if (binding == null) {
            return;
        }

        // The exposure event tells an empty card from one with pets, so each render reports one of
        // the two view names.
        if (component.isEmpty) {
            trackExpose("emptyCard");
        } else {
            trackExpose("hasPetCard");
        }
        EnterPetTitleVH.ItemViewData titleItemViewData = new EnterPetTitleVH.ItemViewData();
        // The title count is the number of pets only; the add tile appended in updateMemberList is
        // not counted. For example, two pets give a count of 2.
        titleItemViewData.count = component.list.size();
        feedSource.addData(EnterCardType2.TITLE, titleItemViewData);
        binding.spEnterBg.setVisibility(View.VISIBLE);
        // The config fetch starts before the member list is built. updateMemberList reads the
        // enable flags as they are at that moment, so a config that lands later updates the
        // buttons but not hasBottomButton on tiles that are already built. Those tiles change only
        // on the next render.
        fetchPetHealthConfig(component);
        updateMemberList(component);
        updateFeed3();
    }

    private void onInquiryClick(PetMemberEnterCardComponent component, PetHealthCloudConfigBean bean, View it) {
        // The inquiry button uses sub-service 0, question source 1 and result "1"; the
        // encyclopedia button uses 1, 0 and "2".
        handleAgentClick(component, bean, 0, 1, "ai-agent_pet_inquiry", "1");
    }

    private void onEncyclopediaClick(PetMemberEnterCardComponent component, PetHealthCloudConfigBean bean, View v) {
        handleAgentClick(component, bean, 1, 0, "ai-agent_pet_encyclopedia", "2");
    }

    private void onConfigLoaded(PetMemberEnterCardComponent component, String value) {
        LogUtil.debug(TAG, "initData: getConfigValueAsync value = " + value);
        // If parsing yields null, the method returns before touching the flags or click listeners,
        // so earlier values stay in effect.
        PetHealthCloudConfigBean petHealthCloudConfigBean = GsonUtil.fromJson(value, PetHealthCloudConfigBean.class);
        if (petHealthCloudConfigBean == null) {
            LogUtil.warn(TAG, "deviceLog_rn detail petHealthCloudConfigBean is null return");
            return;
        }
        List<SubInfo> subInfos = petHealthCloudConfigBean.getSubInfos();
        // Flags are read by position: the first entry drives btnGroup1 and the second drives
        // btnGroup2. A missing entry keeps its previous flag.
        if (subInfos != null && !subInfos.isEmpty()) {
            firstSubEnable[0] = subInfos.get(0).getEnable();
        }
        if (subInfos != null && subInfos.size() > 1) {
            secondSubEnable[0] = subInfos.get(1).getEnable();
        }
        updateButtonVisibility();
        // Listeners are set again on every config load, so they capture the latest component and
        // config bean.
        binding.btnGroup1.setOnClickListener(new SafeOnClickListener(it -> {
            onInquiryClick(component, petHealthCloudConfigBean, it);
        }));
        binding.btnGroup2.setOnClickListener(it -> {
            onEncyclopediaClick(component, petHealthCloudConfigBean, it);
        });
    }

    private void dispatchMemberClick(String petId) {
        // Forwards the tapped tile's id to the bound item's mOnClick; for the add tile this is
        // "add_button_id".
        getItemData().mOnClick.accept(petId);
    }

    public final void trackBottomButtonClick(PetMemberEnterCardComponent component, String result) {
        // The click is reported with the button's result code and the card state from
        // getCardState.
        HAUtil.reportPetStatistics("010003307", "pet_card_bottom_btn_click",
                result, this.getCardState(component));
    }

    public final void trackExpose(String type) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "010003187");
        hashMap.put("eventDesc", "PetSpaceCardExpose");
        hashMap.put("viewName", type);
        HAUtil.reportEvent(getContext(), hashMap);
    }


    public final void fetchPetHealthConfig(PetMemberEnterCardComponent component) {
        // 调用异步方法获取配置值，并通过回调处理结果
        CloudControlConfigSdk.getInstance().getConfigValueAsync(
                "pet-service-config",
                "pet-health",
                value -> onConfigLoaded(component, value) // 处理获取到的配置值
        );
    }

    public final void updateButtonVisibility() {
        int firstEnableValue = firstSubEnable[0];
        int secondEnableValue = secondSubEnable[0];

        // a value of 0 means the entry is shown
        boolean allDisabled = (firstEnableValue != 0 && secondEnableValue != 0);
        boolean allEnabled = (firstEnableValue == 0 && secondEnableValue == 0);

        // Worked example: first=0 and second=1 give allDisabled=false and allEnabled=false, so the
        // row is visible, the divider is gone, btnGroup1 is shown and btnGroup2 is hidden. Both
        // non-zero hide the whole row.
        binding.spEnterLl.setVisibility(allDisabled ? View.GONE : View.VISIBLE);
        binding.spEnterDivider.setVisibility(allEnabled ? View.VISIBLE : View.GONE);

        // The divider is visible only when both buttons are shown. Two buttons share the row, so
        // each label is capped at 64dp; a single button gets 150dp.
        if (binding.spEnterDivider.getVisibility() == View.VISIBLE) {
            binding.btnGroup1Text.setMaxWidth(SmartUtil.dp2px(64));
            binding.btnGroup2Text.setMaxWidth(SmartUtil.dp2px(64));
        } else {
            binding.btnGroup1Text.setMaxWidth(SmartUtil.dp2px(150));
            binding.btnGroup2Text.setMaxWidth(SmartUtil.dp2px(150));
        }

        binding.btnGroup1.setVisibility(firstEnableValue == 0 ? View.VISIBLE : View.GONE);
        binding.btnGroup2.setVisibility(secondEnableValue == 0 ? View.VISIBLE : View.GONE);
    }

    public final void updateMemberList(PetMemberEnterCardComponent component) {
        // Reuses the MEMBER_LIST data object if one was added before, otherwise adds a new one. In
        // both cases memberList is replaced with a fresh list rather than appended to.
        EnterPetMemberListVH.ItemViewData itemViewData = feedSource.getData(EnterCardType2.MEMBER_LIST, EnterPetMemberListVH.ItemViewData.class);
        if (itemViewData == null) {
            itemViewData = new EnterPetMemberListVH.ItemViewData();
            feedSource.addData(EnterCardType2.MEMBER_LIST, itemViewData);
        }
        itemViewData.memberList = new ArrayList<>();
        // Only a bottom margin is set, taken from the elementsMarginVerticalM2 dimension.
        itemViewData.outRect = new Rect(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2));

        for (PetInfoDTO petInfo : component.list) {
            EnterPetMemberVH2.ItemViewData petMemberItem = new EnterPetMemberVH2.ItemViewData();
            petMemberItem.petBean = petInfo;
            petMemberItem.petId = petInfo.getPetId();
            petMemberItem.mOnClick = this::dispatchMemberClick;
            itemViewData.memberList.add(petMemberItem);
            // A tile gets a bottom button area when at least one of the two config buttons is
            // shown.
            petMemberItem.hasBottomButton = firstSubEnable[0] == 0 || secondSubEnable[0] == 0;
        }
        // The add tile is always appended last. It is enabled only while the pet count is below
        // the remote maximum: 3 pets with a maximum of 5 enable it, and 5 of 5 disable it.
        int maxPetCount = IFamilySpaceOutService.get().getMaxPetCountFromRemote();
        EnterPetMemberVH2.ItemViewData addButtonItem = new EnterPetMemberVH2.ItemViewData();
        addButtonItem.petId = "add_button_id";
        addButtonItem.isAddButton = true;
        addButtonItem.hasBottomButton = firstSubEnable[0] == 0 || secondSubEnable[0] == 0;
        addButtonItem.addButtonEnable = component.list.size() < maxPetCount;
        itemViewData.memberList.add(addButtonItem);
    }

    @Override
    public void bind(@NotNull EnterPetCardItemViewDataV2 enterCard2ItemViewData) {
        super.bind(enterCard2ItemViewData);
        // observeForever ignores lifecycle, so the observer stays registered until unbind removes
        // it.
        viewModel.getPetMemberLiveData().observeForever(petCardObserver);
        // Hands the source item data to bindOnResume through KExt.ifPresent, so the resume hook is
        // set on that object.
        KExt.ifPresent((EnterPetCardItemViewDataV2) getSourceItemData(), this::bindOnResume);
    }

    public final JSONObject buildJumpParams(PetMemberEnterCardComponent component, AgentInfos resultAgent, String selectedServiceId, String businessType) {
        JSONObject jumpParams = new JSONObject();
        try {
            jumpParams.put("selectedServiceId", selectedServiceId);
            jumpParams.put("source", "homePetSpace");
            jumpParams.put("businessType", businessType);
            // Pet details are included only when there is exactly one pet.
            if (component.list.size() == 1) {
                String petInfoJson = GsonUtil.toJson(component.list.get(0));
                JSONObject petObj = new JSONObject(petInfoJson);
                jumpParams.put("petInfo", petObj);
            }
            // "list" always holds a single element: the chosen agent, serialized through Gson and
            // parsed into a JSONObject.
            JSONArray jsonArray = new JSONArray();
            String agentInfoJson = GsonUtil.toJson(resultAgent);
            JSONObject agentObj = new JSONObject(agentInfoJson);
            jsonArray.put(agentObj);
            jumpParams.put("list", jsonArray);
            LogUtil.info(TAG, "jumpParams: " + jumpParams.toString());
        } catch (Exception e) {
            // On a JSON failure the error is logged and the object is returned filled only up to
            // the failing step.
            LogUtil.error(TAG, "jumpException: " + e.getMessage());
        }
        return jumpParams;
    }

    public final String getCardState(PetMemberEnterCardComponent component) {
        String result;
        // Card state codes: "1" for an empty card, "2" for exactly one pet, "3" for any other
        // count.
        if (component.isEmpty) {
            result = "1";
        } else if (component.list.size() == 1) {
            result = "2";
        } else {
            result = "3";
        }
        return result;
    }

    @SuppressLint("NewApi")
    public final void handleAgentClick(PetMemberEnterCardComponent component, PetHealthCloudConfigBean bean, int serviceId, int questionType, String businessType, String resultNum) {
        LogUtil.info(TAG, "click，subServiceId: " + serviceId);
        // Without config sub-entries there is nothing to resolve, so the click is dropped without
        // tracking.
        if (bean == null || bean.getSubInfos() == null) {
            LogUtil.warn(TAG, "petHealthCloudConfigBean is null");
            return;
        }
        // Picks the first sub-entry whose subServiceId equals serviceId; the inquiry button passes
        // 0, so the entry with id 0 is used. A match with no agentConfig yields "" and the click
        // goes on. No match yields null and the click stops.
        String selectedServiceId = bean.getSubInfos().stream()
                .filter(info -> info.getSubServiceId() == serviceId)
                .findFirst()
                .map(info -> info.getAgentConfig() == null ? "" : String.valueOf(info.getAgentConfig().getSelectedServiceId()))
                .orElse(null);

        if (selectedServiceId == null) {
            LogUtil.warn(TAG, "not find selectedServiceId in " + serviceId);
            return;
        }
        LogUtil.debug(TAG, "selectedServiceId: " + SecurityUtil.anonymize(selectedServiceId));

        // The same matching entry supplies the agent: the first element of its agentInfos. The
        // result is null when the entry has no agentConfig or an empty list.
        AgentInfos resultAgent = bean.getSubInfos().stream()
                .filter(info -> info.getSubServiceId() == serviceId)
                .findFirst()
                .map(info -> info.getAgentConfig() == null ? null : info.getAgentConfig().getAgentInfos())
                .filter(list -> !list.isEmpty())
                .map(list -> list.get(0))
                .orElse(null);
        if (resultAgent == null) {
            LogUtil.warn(TAG, "resultAgent is null");
            return;
        }
        // The agent's serviceId is overwritten with the selected id before it is serialized into
        // the jump parameters.
        resultAgent.setServiceId(selectedServiceId);

        // With zero pets or several pets, no pre-question request is made. The page opens at once
        // and the click is tracked here.
        if (component.list.size() != 1) {
            JSONObject jumpParams = buildJumpParams(component, resultAgent, selectedServiceId, businessType);
            resultAgent.setExampleQuestion(new ArrayList<>());
            // The inquiry business type opens the pet health page; any other type goes through
            // openDeepLink.
            if (("ai-agent_pet_inquiry").equals(businessType)) {
                JumpIntoPetRnPageUtil.jumpToPetHealthPage(getContext(), jumpParams);
            } else {
                openDeepLink(jumpParams);
            }
            trackBottomButtonClick(component, resultNum);
            return;
        }

        // A single pet triggers a pre-question request. Its source is questionType, and it carries
        // the one pet id and the selected service id.
        QueryPreQuestionRequestBean request = new QueryPreQuestionRequestBean();
        request.setSource(questionType);
        ArrayList<String> petIdList = new ArrayList<>();
        for (PetInfoDTO pet : component.list) {
            petIdList.add(pet.getPetId());
        }
        ArrayList<String> serviceIdList = new ArrayList<>();
        serviceIdList.add(selectedServiceId);
        request.setPetIdList(petIdList);
        request.setServiceIdList(serviceIdList);
        // The request runs on the io scheduler and its result is handled on the main thread. An
        // error is only logged, so that path neither jumps nor reports the click.
        Disposable disposable = PetsRepository.INSTANCE.preQuestion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPreQuestionResult(component, resultAgent, selectedServiceId, businessType, resultNum, response),
                        EnterPetCardVH2::onPreQuestionError
                );
        disposables.add(disposable);
    }

    public static void onPreQuestionError(Throwable throwable) throws Throwable {
        LogUtil.debug(TAG, "preQuestion error: " + throwable.getMessage());
    }

    @Override
    public void unbind() {
        super.unbind();
        viewModel.getPetMemberLiveData().removeObserver(petCardObserver);
        // After the observer is removed, the pending member load is cancelled and open
        // pre-question subscriptions are disposed.
        viewModel.cancelFamilyMemberLoad();
        disposables.clear();
    }

    public final void handlePreQuestionResponse(ResponseEntity<QueryPreQuestionResponseBean> response,
                                           PetMemberEnterCardComponent component, AgentInfos resultAgent,
                                           String selectedServiceId, String businessType, String resultNum) {
        if (response != null && response.isSuccess()) {
            LogUtil.info(TAG, "handlePreQuestionResponse success");
            List<String> allQuestions = new ArrayList<>();
            // Uses the question list for the selected service id. If that list is missing or
            // empty, it merges every non-null list in the map instead. For example, with {"12":[],
            // "15":["a","b"]} and "12" selected, the result is ["a","b"].
            List<String> questions = response.getData().getIdQuestionsMap().get(selectedServiceId);
            if (questions == null || questions.isEmpty()) {
                response.getData().getIdQuestionsMap().values().stream().filter(Objects::nonNull).forEach(allQuestions::addAll);
            } else {
                allQuestions.addAll(questions);
            }
            // From handleAgentClick this is reached only with one pet, so the questions are
            // attached to the agent. Any other count clears them.
            if (component.list.size() == 1) {
                resultAgent.setExampleQuestion(allQuestions);
            } else {
                resultAgent.setExampleQuestion(new ArrayList<>());
            }
            JSONObject jumpParams = buildJumpParams(component, resultAgent, selectedServiceId, businessType);
            if ("ai-agent_pet_inquiry".equals(businessType)) {
                JumpIntoPetRnPageUtil.jumpToPetHealthPage(getContext(), jumpParams);
            } else {
                openDeepLink(jumpParams);
            }
        } else {
            // A failed or null response opens no page, but the click is still tracked below.
            LogUtil.debug(TAG, "preQuestion failed, error code: " +
                    (response != null ? response.getErrorCode() : "null"));
        }
        trackBottomButtonClick(component, resultNum);
    }

    public final void openDeepLink(JSONObject jumpParams) {
        try {
            // The whole parameter object is embedded as a string under "data" and passed as the
            // deep link's detail-page extra data.
            com.alibaba.fastjson.JSONObject detailPageExtraData = new com.alibaba.fastjson.JSONObject();
            detailPageExtraData.put("data", jumpParams.toString());
            Uri uri = new DeepLinkBuilder()
                    .setRoutePath("/rn/common")
                    .setPageType("rn")
                    .setPluginNo("AI-AGENT-RN")
                    .setDetailPageExtraData(detailPageExtraData.toString())
                    .build();
            LogUtil.info(TAG, "JumpURL: " + uri.toString());
            // An ACTION_VIEW intent on the built URI is started through
            // IntentHelper.safeStartActivity. Exceptions from building the link are caught and
            // logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IntentHelper.safeStartActivity(getContext(), intent, TAG);
        } catch (Exception e) {
            LogUtil.error(TAG, "JumpException: " + e.getMessage());
        }
    }

    private void onResumeRefresh() {
        LogUtil.debug(TAG, "bind: execute on resume ");
        viewModel.loadPetMember();
    }
}
