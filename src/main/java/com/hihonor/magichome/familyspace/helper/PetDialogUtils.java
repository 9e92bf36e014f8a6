/*
 * Builds a pet-picker dialog and wires up what each list item and the cancel button do. The list
 * sits in a RecyclerView whose container is capped at 80% of the screen height remaining after the
 * status and navigation bars. With the pet module enabled, position 0 leads either to an
 * asynchronous cloud-config and pre-question request before the pet health page, or straight to
 * the pet picture page, depending on familyType; position 1 opens the add-pet page.
 * onDismissForAICallback receives false when the cloud config or its sub-info list is missing, and
 * true from the dismiss listener, the cancel button and the other handled paths.
 */
package com.hihonor.magichome.familyspace.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.network.request.QueryPreQuestionRequestBean;
import com.hihonor.magichome.family.network.response.QueryPreQuestionResponseBean;
import com.hihonor.magichome.familyspace.DialogPetListAdapter;
import com.hihonor.magichome.familyspace.JumpIntoPetRnPageUtil;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.AgentInfos;
import com.hihonor.magichome.familyspace.data.PetHealthCloudConfigBean;
import com.hihonor.magichome.familyspace.data.PetsRepository;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetDialogUtils {
    private static final String TAG = "PetDialogUtils";

    public static CustomDialog showPetSelectDialog(Context context,
                                                   List<PetInfoDTO> petInfoDTOList,
                                                   String familyType,
                                                   Consumer<Boolean> onDismissForAICallback) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        // The cast requires context to be an Activity, whose layout inflater creates the custom
        // view.
        Activity activity = (Activity) context;
        int screenHeight = SysUtil.getScreenDimension(context, false);
        int statusBarHeight = SysUtil.getStatusBarHeight(context);
        int navBarHeight = SysUtil.getNavigationBarHeight(context);
        // For example, a 2400 px screen with a 100 px status bar and a 120 px navigation bar gives
        // (2400-100-120)*0.8 = 1744 px.
        int maxDialogHeight = (int) ((screenHeight - statusBarHeight - navBarHeight) * 0.8f);  //占满穿都的百分比可调整
        LogUtil.logDebug(TAG, "maxDialogHeight:" + maxDialogHeight);
        View customView = activity.getLayoutInflater().inflate(R.layout.dialog_pet_select_view, null);
        ConstraintLayout dialogSelectPetLayout = customView.findViewById(R.id.dialog_select_pet_layout);
        dialogSelectPetLayout.setMaxHeight(maxDialogHeight);

        RecyclerView recyclerView = customView.findViewById(R.id.dialog_select_phone_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        DialogPetListAdapter adapter = null;
        // When the module is enabled, an entry with the marker id TYPE_ADD_ITEM_ID is appended to
        // the caller's own list, so that list grows by one on each call. When it is disabled, the
        // adapter gets an empty list and no pets are shown.
        if (IFamilySpaceOutService.get().isPetModuleEnable()) {
            PetInfoDTO petInfoDTO = new PetInfoDTO();
            petInfoDTO.setPetId("TYPE_ADD_ITEM_ID");
            petInfoDTOList.add(petInfoDTO);
            adapter = new DialogPetListAdapter(context, petInfoDTOList);

        } else {
            adapter = new DialogPetListAdapter(context, new ArrayList<>());

        }

        recyclerView.setAdapter(adapter);

        HwButton cancelButton = customView.findViewById(R.id.cancel_button);
        // Touching outside the dialog cancels it, which also goes through the dismiss listener set
        // below.
        CustomDialog dialog = dialogBuilder.setStyle(CustomDialog.STYLE.DOWNLOAD)
                .setCustomView(customView)
                .setPaddingLeft(0)
                .setPaddingRight(0)
                .setCanceledOnTouchOutside(true)
                .create3();


        DialogPetListAdapter finalAdapter = adapter;
        finalAdapter.setOnItemClickListener(new DialogPetListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PetInfoDTO petInfoDTOSon, int position) {
                // The module flag is read again at click time. Only positions 0 and 1 have
                // actions; every other click falls through to the final else.
                if (IFamilySpaceOutService.get().isPetModuleEnable() && position == 0) {
                    QueryPreQuestionRequestBean queryPreQuestionRequestBeanPet = new QueryPreQuestionRequestBean();
                    // familyType "0" selects the pet health flow, and any other value opens the
                    // picture page; familyType must be non-null here.
                    if (familyType.equals("0")) {
                        // The config callback runs asynchronously, and all later work, including
                        // the network request, starts from inside it.
                        CloudControlConfigSdk.getInstance().getConfigValueAsync("pet-service-config", "pet-health", value -> {
                            LogUtil.logInfo(TAG, " value get success");
                            LogUtil.logDebug(TAG, " value:" + value);
                            PetHealthCloudConfigBean petHealthCloudConfigBean = GsonUtil.fromJson5(value, PetHealthCloudConfigBean.class);
                            // A missing config or sub-info list reports false and leaves the
                            // dialog open.
                            if (petHealthCloudConfigBean == null) {
                                LogUtil.logWarn(TAG, "deviceLog_rn detail getConfigValueAsync null petHealthCloudConfigBean");
                                onDismissForAICallback.accept(false);
                                return;
                            }

                            if (petHealthCloudConfigBean.getSubInfos() == null) {
                                LogUtil.logWarn(TAG, "deviceLog_rn detail getConfigValueAsync null petHealthCloudConfigBean.getSubInfos()");
                                onDismissForAICallback.accept(false);
                                return;
                            }

                            // Takes the first sub-info whose subServiceId is 0 and turns its
                            // selected service id into a string. The result is an empty string
                            // when that entry has no agent config, and an empty Optional when no
                            // entry matches.
                            Optional<String> selectedServiceId = petHealthCloudConfigBean.getSubInfos().stream().filter(subInfo -> subInfo.getSubServiceId() == 0).findFirst().map(subInfo -> subInfo.getAgentConfig() == null ? "" : String.valueOf(subInfo.getAgentConfig().getSelectedServiceId()));
                            // Only a masked form of the id is written to the info log.
                            LogUtil.logInfo(TAG, " selectedServiceId:" + SecurityUtil.maskLeadingSixtyPercent(selectedServiceId.orElse(null)));

                            // Uses the same sub-info selection as above, but keeps only the first
                            // entry of its agent info list, and nothing when that list is empty.
                            Optional<AgentInfos> agentInfosOptional = petHealthCloudConfigBean.getSubInfos()
                                    .stream()
                                    .filter(subInfo -> subInfo.getSubServiceId() == 0)
                                    .findFirst()
                                    .map(subInfo -> subInfo.getAgentConfig().getAgentInfos())
                                    .filter(agentInfoList -> !agentInfoList.isEmpty())
                                    .map(agentInfoList -> agentInfoList.get(0));

                            AgentInfos agentInfos = agentInfosOptional.orElse(null);
                            // The selected service id is stored on the agent info so that it is
                            // serialized along with it into the jump payload.
                            agentInfos.setServiceId(selectedServiceId.orElse(null));

                            // The request carries source 1 and a one-element list holding the
                            // clicked pet's id.
                            queryPreQuestionRequestBeanPet.setSource(1);
                            ArrayList<String> petIds = new ArrayList<>();
                            petIds.add(petInfoDTOSon.getPetId());
                            queryPreQuestionRequestBeanPet.setPetIdList(petIds);


                            //Call Interface
                            PetsRepository.INSTANCE.preQuestion(queryPreQuestionRequestBeanPet)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((ResponseEntity<QueryPreQuestionResponseBean> responseEntity) -> {
                                                // Because of subscribeOn(io) and
                                                // observeOn(mainThread), this handler runs on the
                                                // main thread, where the dialog is dismissed and the
                                                // page is opened.
                                                if (responseEntity != null && responseEntity.isSuccess()) {
                                                    LogUtil.logInfo(TAG, "preQuestion is success");
                                                    LogUtil.logDebug(TAG, "preQuestion is success:" + responseEntity.getData().getIdQuestionsMap().toString());
                                                    // The example questions come from the response map
                                                    // keyed by pet id, so only the clicked pet's entry
                                                    // is used.
                                                    agentInfos.setExampleQuestion(responseEntity.getData().getIdQuestionsMap().get(petInfoDTOSon.getPetId()));

                                                    // Payload keys: selectedServiceId; fixed source and
                                                    // businessType strings; petInfo as a nested JSON
                                                    // object built from the pet; and list, holding the
                                                    // single agent info as a JSON object.
                                                    JSONObject jsonObjectTmp = new JSONObject();
                                                    JSONArray listTmp = new JSONArray();
                                                    jsonObjectTmp.put("selectedServiceId", selectedServiceId.orElse(null));
                                                    jsonObjectTmp.put("source", "deviceDetailPage");
                                                    jsonObjectTmp.put("businessType", "ai-agent_pet_inquiry");
                                                    JSONObject subInfoObj = new JSONObject(GsonUtil.toJson5(petInfoDTOSon));
                                                    jsonObjectTmp.put("petInfo", subInfoObj);
                                                    listTmp.put(new JSONObject(GsonUtil.toJson5(agentInfos)));
                                                    jsonObjectTmp.put("list", listTmp);
                                                    LogUtil.logDebug(TAG, " preQuestion to jump:" + jsonObjectTmp.toString());
                                                    // The dialog is dismissed and the caller notified
                                                    // before the health page is opened.
                                                    dialog.dismiss();
                                                    onDismissForAICallback.accept(true);
                                                    JumpIntoPetRnPageUtil.jumpToPetHealthPage(context, jsonObjectTmp);
                                                } else {

                                                    LogUtil.logInfo(TAG, "preQuestion get fail:" + responseEntity.getErrorCode());
                                                }
                                                // This runs after both branches, so a successful
                                                // response reports true again in addition to the
                                                // dismiss listener.
                                                onDismissForAICallback.accept(true);
                                            }, error -> {
                                                LogUtil.logInfo(TAG, "preQuestion is error:" + error.getMessage());
                                                onDismissForAICallback.accept(true);
                                            }
                                    );


                        });
                    } else {
                        // Other family types go straight to the picture diagnosis page with no
                        // network call.
                        LogUtil.logInfo(TAG, "start to pet pic");
                        JSONObject jsonObjectPetPic = new JSONObject();
                        try {
                            jsonObjectPetPic.put("subType", "");

                            // Here petInfo is stored as a JSON string, unlike the nested object in
                            // the health page payload; subType and businessType are empty strings.
                            jsonObjectPetPic.put("petInfo", GsonUtil.toJson5(petInfoDTOSon));
                            jsonObjectPetPic.put("businessType", "");

                        } catch (JSONException e) {
                            // A JSONException is rethrown as an unchecked exception instead of
                            // being handled.
                            throw new RuntimeException(e);
                        }
                        // The dialog is dismissed only if it is showing; in that case the dismiss
                        // listener is what reports true on this path.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        JumpIntoPetRnPageUtil.jumpToPetPicDiagnosePage(context, jsonObjectPetPic);
                    }

                } else if (IFamilySpaceOutService.get().isPetModuleEnable() && position == 1) {
                    if (IFamilySpaceOutService.get().isPetModuleEnable()) {
                        LogUtil.logInfo(TAG, "jumpToAddPet to jump:");
                        // Dismisses the dialog and reports true before opening the add-pet page,
                        // passing a fixed entry tag and the family type.
                        dialog.dismiss();
                        onDismissForAICallback.accept(true);
                        JumpIntoPetRnPageUtil.jumpToAddPet(context, "pet_ai_dialog_AI", familyType);
                    } else {
                        LogUtil.logInfo(TAG, "isPetModuleEnable is false cannot jump to addPet");
                        onDismissForAICallback.accept(true);
                    }


                } else {
                    // Reached when the module is disabled or the position is neither 0 nor 1; the
                    // dialog stays open.
                    LogUtil.logInfo(TAG, "isPetModuleEnable is false cannot jump to PetHomePage");
                    onDismissForAICallback.accept(true);

                }

            }
        });
        // Every dismissal, including those from the click paths, outside touches and cancel,
        // reports true here. The callback can therefore receive true more than once for one
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissForAICallback.accept(true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the body of the click handler.
                NBSActionInstrumentation.onClickEventEnter(v);
                dialog.dismiss();
                // True is reported both by the dismiss listener and by this line.
                onDismissForAICallback.accept(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Returns the dialog with all of its listeners already attached.
        return dialog;
    }


}
