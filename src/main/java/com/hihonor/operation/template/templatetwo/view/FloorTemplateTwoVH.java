/*
 * Adapts FloorTemplateTwo to the list adapter library as a view holder. The annotated factory
 * builds a full-width floor view, and bind passes each FloorInfoLItemData2 model to it. Closing a
 * card deletes the floor's card list through OpOperation, collapses the floor and tells the
 * operation service.
 */
package com.hihonor.operation.template.templatetwo.view;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.templatetwo.model.FloorInfoLItemData2;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateTwoVH extends LVH<FloorInfoLItemData2> {

    public FloorTemplateTwo floorView;

    public FloorTemplateTwoVH(@NotNull View itemView) {
        super(itemView);
        // floorView stays null unless the holder wraps a FloorTemplateTwo, as the factory below
        // does.
        if (itemView instanceof FloorTemplateTwo) {
            floorView = (FloorTemplateTwo) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwoVH createViewHolder(ViewGroup parent) {
        FloorTemplateTwo floorView = new FloorTemplateTwo(parent.getContext());
        floorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateTwoVH(floorView);
    }

    @Override
    public void bind(@NotNull FloorInfoLItemData2 model) {
        super.bind(model);
        OpLog.info("FloorInfoLItemData2", "model " + model.getBean().getCardTemplateInfoBeanList().size());
        floorView.setFloorInfo(model);
        // The listener is replaced on every bind, so a close acts on the model currently bound.
        floorView.setItemCloseListener(position -> {
            deleteFloorCard(model, position);
        });
    }

    /**
     * The floor's whole card list is passed for deletion under its floor id and model code, and
     * the floor view is hidden even when the list is empty.
     */
    public final void deleteFloorCard(FloorInfoLItemData2 model, int position) {
        List<CardTemplateInfoBean> cardInfoDtoList = model.getBean().getCardTemplateInfoBeanList();
        if (cardInfoDtoList != null && !cardInfoDtoList.isEmpty()) {
            OpOperation.deleteCardTemplateListForPolicy(cardInfoDtoList, model.getBean().getFloorId(), model.getCode());
        }
        hideView(floorView);
        IOperationService operationService = Server.operationService.get();
        // 卡片删除后通知运营服务
        if (operationService != null) {
            operationService.onCardDelete(floorView);
        }
    }

    /**
     * Height 1 and width 0 collapse the view along with GONE; a view without layout params is left
     * untouched.
     */
    public void hideView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = 1;
        params.width = 0;
        view.setVisibility(View.GONE);
        view.setLayoutParams(params);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
