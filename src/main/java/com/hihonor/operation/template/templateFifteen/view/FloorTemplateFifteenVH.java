/*
 * View holder that wraps one FloorTemplateFifteen per floor, built through the annotated static
 * factory used by lrvadapter. bind pushes the model into the floor view and registers a close
 * listener. A close runs policy deletion, posts true to both static LiveData channels and hides
 * the floor. The LiveData fields and the dialogShowing flag are static, so every holder shares
 * them, and postValue delivers to observers on the main thread after the click handler returns.
 */
package com.hihonor.operation.template.templateFifteen.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.templateFifteen.model.FloorInfoLItemData15;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHFactoryImpl;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl
public class FloorTemplateFifteenVH extends LVH<FloorInfoLItemData15> {
    /**
     * Also posted by FloorTemplateFifteen.navigateCardDetail through postRefresh.
     */
    public static MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();

    public FloorTemplateFifteen floorView;
    @LVHFactoryImpl
    public static FloorTemplateFifteenVH create(ViewGroup viewGroup) {
        // The floor fills the parent's width and wraps its content height.
        FloorTemplateFifteen floor = new FloorTemplateFifteen(viewGroup.getContext());
        floor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorTemplateFifteenVH(floor);
    }

    public static MutableLiveData<Boolean> getRefreshLiveData() {
        return refreshLiveData;
    }

    public static void postRefresh(boolean needRefresh) {
        refreshLiveData.postValue(needRefresh);
    }

    /**
     * Told true when a card of a floor shown in the home page's operation dialog is closed.
     */
    public static MutableLiveData<Boolean> dialogCloseLiveData = new MutableLiveData<>();

    public static boolean dialogShowing;

    public static MutableLiveData<Boolean> getDialogCloseLiveData() {
        return dialogCloseLiveData;
    }

    public static void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    /**
     * 楼层模板十五的视图持有者，持有 FloorTemplateFifteen 楼层视图，
     * 负责数据绑定和卡片关闭事件处理
     */

    public FloorTemplateFifteenVH(@NonNull View itemView) {
        super(itemView);
        // create always passes a FloorTemplateFifteen, so on that path floorView is set before
        // bind uses it.
        if(itemView instanceof FloorTemplateFifteen){
            this.floorView = ((FloorTemplateFifteen) itemView);
        }
    }

    /**
     * 绑定楼层数据到视图，并注册卡片关闭事件监听器
     */
    @Override
    public void bind(@NotNull FloorInfoLItemData15 model) {
        super.bind(model);
        OpLog.info("FloorInfoLItemData13","model "+model.getBean().getCardTemplateInfoBeanList().size());
        floorView.setFloorInfo(model);
        // The listener is stored in the static field shared by all floor views and is replaced on
        // every bind.
        floorView.setItemCloseListener((position) -> {
            onItemClose(model,position);
        });
    }

    /**
     * 处理卡片关闭事件：
     * 1. 卡片列表不为空时，按策略更新卡片列表数据
     * 2. 通过LiveData通知刷新
     * 3. 隐藏楼层视图
     */
    public final void onItemClose(FloorInfoLItemData15 model,int position) {
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = model.getBean().getCardTemplateInfoBeanList();
        // Policy deletion runs only for a non-empty list.
        if(cardTemplateInfoBeanList!=null&&!cardTemplateInfoBeanList.isEmpty()){
            OpOperation.deleteCardTemplateListForPolicy(cardTemplateInfoBeanList,model.getBean().getFloorId(), model.getCode());
        }
        // The refresh and dialog-close signals are posted, and the floor is hidden, whatever the
        // list held and whichever position was closed.
        refreshLiveData.postValue(true);
        dialogCloseLiveData.postValue(true);
        floorView.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

}
