/*
 * Adapter holder that hosts a whole FloorTemplateTwo floor as one list row and binds
 * FloorInfoLItemData2 to it. The annotated factory builds the floor view at full width and
 * wrap-content height. On each bind the floor gets its data and a close listener. That listener
 * hides the floor and records every card template in it as deleted through OperationRepository.
 */
package com.hihonor.magichome.operation.template;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.operation.database.DeletedCardTemplateEntity;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData2;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateTwoVH extends LVH<FloorInfoLItemData2> {

    public FloorTemplateTwo floorView;

    public FloorTemplateTwoVH(@NotNull View itemView) {
        super(itemView);
        // The factory always passes a FloorTemplateTwo, so floorView is set for every holder made
        // through create.
        if(itemView instanceof FloorTemplateTwo){
            floorView = (FloorTemplateTwo) itemView;
        }
    }
    @LVHFactoryImpl
    public static FloorTemplateTwoVH create(ViewGroup parent) {
        FloorTemplateTwo item = new FloorTemplateTwo(parent.getContext());
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FloorTemplateTwoVH vh = new FloorTemplateTwoVH(item);
        return vh;
    }


    @Override
    public void h() {
        super.h();
    }

    @Override
    public void a(@NotNull final FloorInfoLItemData2 data) {
        super.a(data);
        floorView.setFloorInfo(data);
        // The clicked position is not used; each template in the floor's list becomes a
        // DeletedCardTemplateEntity carrying the floor id and the data code.
        floorView.setCloseListener(position -> {
            List<CardTemplateInfoBean> cardTemplateInfoBeanList = data.getBean().getCardTemplateInfoBeanList();
            List<DeletedCardTemplateEntity> entityList = new ArrayList<>();
            for(CardTemplateInfoBean bean : cardTemplateInfoBeanList){
                entityList.add(new DeletedCardTemplateEntity(bean.getContentId(),data.getBean().getFloorId(),data.getCode()));
            }
            // The floor is hidden before the insert is requested, and the callback only logs the
            // result.
            floorView.setVisibility(View.GONE);
            OperationRepository.getInstance().insertDeletedCardTemplates(entityList,
                    result -> LogUtil.info("FloorInfoLItemData2","close "+result));

        });
    }
}
