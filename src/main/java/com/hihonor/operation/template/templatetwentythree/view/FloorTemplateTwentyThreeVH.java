/*
 * Serves as the list holder for FloorTemplateTwentyThree floors. The factory method builds the
 * view with full width and content height. bind passes the item data to the view and registers a
 * close callback. When a card is closed, the callback asks OpOperation to delete that card
 * template by content, floor and code, then hides the whole floor view.
 */
package com.hihonor.operation.template.templatetwentythree.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.templatetwentythree.model.FloorInfoLItemData23;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

@LVHImpl
public class FloorTemplateTwentyThreeVH extends LVH<FloorInfoLItemData23> {

    public FloorTemplateTwentyThree floorView;

    public FloorTemplateTwentyThreeVH(@NonNull View itemView) {
        super(itemView);
        if (itemView instanceof FloorTemplateTwentyThree) {
            floorView = (FloorTemplateTwentyThree) itemView;
        }
    }

    @LVHFactoryImpl
    public static FloorTemplateTwentyThreeVH create(ViewGroup parent) {
        View floorTemplateTwentyTwo = new FloorTemplateTwentyThree(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the floor fills the parent's width and
        // sizes its height to its content.
        floorTemplateTwentyTwo.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FloorTemplateTwentyThreeVH(floorTemplateTwentyTwo);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemData23 data) {
        super.bind(data);
        floorView.setFloorInfo(data);
        // The callback is registered again on every bind, so it always closes over the data
        // currently shown.
        floorView.setItemCloseListener(itemCloseListener -> onItemCloseClicked(data, itemCloseListener));
    }

    /**
     * Looks up the card at the given position; when the card list is null or empty no delete is
     * issued, but the floor view is hidden either way.
     */
    public final void onItemCloseClicked(FloorInfoLItemData23 data, int position) {
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = data.getBean().getCardTemplateInfoBeanList();
        if (cardTemplateInfoBeanList != null && !cardTemplateInfoBeanList.isEmpty()) {
            String contentId = cardTemplateInfoBeanList.get(position).getContentId();
            String floorId = data.getBean().getFloorId();
            String code = data.getCode();
            OpLog.info("FloorTemplateTwentyThreeVH", "contentId:" + contentId + ",floorId:" + floorId + ",code:" + code);
            // A null code is sent as an empty string.
            OpOperation.deleteCardTemplate(contentId, floorId, code == null ? "" : code);
        }
        hideView(floorView);
    }

    /**
     * Collapses the view to 1 pixel high and 0 wide and sets it GONE; a view with no layout params
     * is returned without any change.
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
