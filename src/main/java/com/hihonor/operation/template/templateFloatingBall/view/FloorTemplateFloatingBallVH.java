/*
 * View holder from the adapter library for floating-ball floor items. createHolder builds a
 * FloorTemplateFloatingBall in code, and bind passes it the item data plus a close listener.
 * Closing a card reports the close, asks OpOperation to delete the floor's card list for the
 * item's code, posts a closed state for that code through FloatingBallManager, and hides the whole
 * floor view.
 */
package com.hihonor.operation.template.templateFloatingBall.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.templateFloatingBall.FloatingBallManager;
import com.hihonor.operation.template.templateFloatingBall.model.FloorInfoLItemDataFloatingBall;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

@LVHImpl
public class FloorTemplateFloatingBallVH extends LVH<FloorInfoLItemDataFloatingBall> {
    private static final String TAG = "FloorTemplateFloatingBallVH";
    /**
     * Set only when the item view really is a FloorTemplateFloatingBall; bind and handleItemClose
     * dereference it without a check.
     */
    public FloorTemplateFloatingBall floorView;

    public FloorTemplateFloatingBallVH(@NonNull View itemView) {
        super(itemView);
        if (itemView instanceof FloorTemplateFloatingBall) {
            floorView = (FloorTemplateFloatingBall) itemView;
        }
    }

    /**
     * Factory used by the generated view holder creator.
     *
     * @param parent ViewGroup
     * @return FloorTemplateFloatingBallVH
     */
    @LVHFactoryImpl
    public static FloorTemplateFloatingBallVH createHolder(ViewGroup parent) {
        FloorTemplateFloatingBall view = new FloorTemplateFloatingBall(parent.getContext());
        // Wrap-content in both directions, so the floor takes only the space of its cards.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateFloatingBallVH(view);
    }

    @Override
    public void bind(@NonNull FloorInfoLItemDataFloatingBall data) {
        super.bind(data);
        floorView.setFloorInfo(data);
        // Replaced on every bind, so a close refers to the data currently bound to this holder.
        floorView.setItemCloseListener(index -> handleItemClose(data, index));
    }

    /**
     * The index is the adapter position captured in bindData.
     */
    public final void handleItemClose(FloorInfoLItemDataFloatingBall data, int index) {
        OpLog.info(TAG, "onItemClose");
        // A missing bean returns before anything is posted, so the floor stays visible.
        if (data.getBean() == null) {
            return;
        }
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = data.getBean().getCardTemplateInfoBeanList();
        // A null or empty list skips the report and the delete, yet the closed state is still
        // posted and the view hidden.
        if (null != cardTemplateInfoBeanList && !cardTemplateInfoBeanList.isEmpty()) {
            CardTemplateInfoBean cardTemplateInfoBean = cardTemplateInfoBeanList.get(index);
            String wi = floorView.buildReportWi(cardTemplateInfoBean);
            OpLog.debug(TAG, "deleteCardTemplate wi: " + wi);
            ReportManager.reportClickClose(wi);
            // Passes the whole card list with the floor id and item code, not just the closed
            // card.
            OpOperation.deleteCardTemplateListForPolicy(cardTemplateInfoBeanList, data.getBean().getFloorId(),
                    data.getCode());
        }
        // Posts closed=true for this item's code, so observers of FloatingBallManager can react to
        // the close.
        FloatingBallManager.postState(data.getCode(), true);
        floorView.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
