package com.hihonor.magichome.operation.repo;

import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.scene.card.SceneOperationRepoCallBack;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation content of the scene centre's card floor (code FLOOR_SCENE_CARD): the card templates
 * of all its floors, in floor order.
 */
public class SceneOperationRepo {
    private static final String TAG = "SceneOperationRepo";

    private static final SceneOperationRepo INSTANCE = new SceneOperationRepo();

    public static SceneOperationRepo getInstance() {
        return INSTANCE;
    }

    /**
     * Queries the scene card floor once; the callback gets the card templates, an empty list when
     * the server sends none.
     */
    public void getSceneCardTemplateInfoBeanList(SceneOperationRepoCallBack callBack) {
        OperationApi.queryOperationDateOnce(OperationRequestBean.OperationType.FLOOR_SCENE_CARD, "",
                new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData operationInfoLItemData) {
                        List<CardTemplateInfoBean> beans = new ArrayList<>();
                        if (operationInfoLItemData != null && operationInfoLItemData.getFloorList() != null) {
                            for (FloorInfoLItemData floor : operationInfoLItemData.getFloorList()) {
                                FloorInfoBean bean = floor == null ? null : floor.getBean();
                                if (bean != null && bean.getCardTemplateInfoBeanList() != null) {
                                    beans.addAll(bean.getCardTemplateInfoBeanList());
                                }
                            }
                        }
                        LogUtil.logInfo(TAG, "getSceneCardTemplateInfoBeanList size " + beans.size());
                        if (callBack != null) {
                            callBack.onResult(beans);
                        }
                    }
                });
    }
}
