/*
 * A vertical list that shows a floor's cards as images, one per row, each with a close button.
 * setFloorInfo installs a DataListAdapter over the floor's card list and routes item clicks to
 * navigateCardDetail. That method debounces the click, applies policy deletion, reports the click,
 * bumps the per-card click count and posts a refresh before opening the card page. Close clicks go
 * to a static listener that the floor view holder registers, so one listener is shared by every
 * instance. The host Activity's "wi" extra is read once at construction and combined with each
 * card's wi to build the report key.
 */
package com.hihonor.operation.template.templateFifteen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorFifteenItemBinding;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class FloorTemplateFifteen extends BaseFloorTemplate {
    /**
     * Static, so the last call to setItemCloseListener on any instance decides who receives close
     * clicks from every FloorTemplateFifteen.
     */
    public static ItemClose sharedItemClose;
    /**
     * Assigned through setItemClickListener from setFloorInfo; onItemClick does nothing while it
     * is null.
     */
    public ItemClick itemClick;
    // 从宿主Activity的Intent中读取的wi
    public String floorWi;


    public FloorTemplateFifteen(Context context) {
        this(context, null);
    }

    public FloorTemplateFifteen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateFifteen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an Activity context supplies an Intent. With any other context floorWi stays null,
        // and buildFuncKey later receives null for the floor part.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                floorWi = IntentHelper.getStringExtraSafe(intent, "wi");
            }
        }
        // A single-column grid laid out vertically, so cards stack one per row.
        TemplateUtils.InnerGridLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Writes the static field, which replaces the listener for all instances, not just this one.
     */
    public void setItemCloseListener(ItemClose onClose) {
        sharedItemClose = onClose;
    }

    public interface ItemClose{
        void onClose(int position);
    }
    /**
     * Holds the data binding of one card row from operation_floor_fifteen_item. It is separate
     * from the top-level FloorTemplateFifteenVH, which holds the whole floor.
     */
    public class FloorTemplateFifteenVH extends RecyclerView.ViewHolder {
        public OperationFloorFifteenItemBinding binding;

        public FloorTemplateFifteenVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean>{
        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_fifteen_item;
        }

        @Override
        public void bindItemView(View itemView,CardTemplateInfoBean itemData) {
            if(itemData != null){
                // The row tag is the card's wi, or the contentId plus "_WI_ISNULL" when wi is
                // empty. For example, contentId 42 with an empty wi gives "42_WI_ISNULL".
                if(Utils.isStringEmpty(itemData.getWi())) {
                    itemView.setTag(itemData.getContentId() + "_WI_ISNULL");
                }else{
                    itemView.setTag(itemData.getWi());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View v, int viewType) {
            return new FloorTemplateFifteenVH(v);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder baseViewHolder, CardTemplateInfoBean itemData, int position) {
            FloorTemplateFifteenVH holder = (FloorTemplateFifteenVH) baseViewHolder;
            if (itemData != null) {
                // Only the first CardBean's URL is loaded. The load-failure drawable is used both
                // as the placeholder and as the error image.
                if (itemData.getCardInfoDtoList().size() > 0) {
                    Glide.with(FloorTemplateFifteen.this.mContext).load(((CardBean) itemData.getCardInfoDtoList().get(0)).getCardUrl()).centerCrop().error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail).into(holder.binding.itemImage);
                }
            }
            // In multi-window mode the image is resized by comparing the window height with the
            // physical display height.
            if(isInMultiWindow(FloorTemplateFifteen.this.mContext)){
                ViewGroup.LayoutParams layoutParams = holder.binding.itemImage.getLayoutParams();
                int screenHeight = getScreenHeight();
                // When the window is at most half the display, the image gets 90% of the window
                // height. For example, a display of 2400 px and a window of 1100 px gives 1100 <=
                // 1200, so the height is 990.
                if(screenHeight <= getRealScreenHeight()/2) {
                    holder.binding.itemImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.binding.itemImage.getLayoutParams().height = (int) (screenHeight * 0.9);
                }else{
                    holder.binding.itemImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // 高度按宽度的85/66比例设置
                    holder.binding.itemImage.getLayoutParams().height = (holder.binding.itemImage.getLayoutParams().width * 85) / 66;

                }
                // layoutParams is the same object changed above; setting it back makes the view
                // lay out again with the new size.
                holder.binding.itemImage.setLayoutParams(layoutParams);
                holder.binding.exclusiveCardView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Both listeners capture the position given at bind time.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            holder.binding.itemClose.setOnClickListener(view -> onCloseClick(position, view));
        }

        private void onItemClick(int position, View view) {
            // Each click handler is wrapped in a matching pair of NBS instrumentation enter and
            // exit calls.
            NBSActionInstrumentation.onClickEventEnter(view);
            if(FloorTemplateFifteen.this.itemClick!=null){
                FloorTemplateFifteen.this.itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
        private void onCloseClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Read into a local once, so the null check and the call use the same listener.
            ItemClose sharedItemCloseListener = sharedItemClose;
            if(sharedItemCloseListener != null){
                sharedItemCloseListener.onClose(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }
    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        // Each call builds a fresh adapter over the floor's card list. It then rebinds item clicks
        // to this floor's bean and model, both captured by the lambda.
        super.setFloorInfo(floorInfo);
        FloorInfoBean bean = floorInfo.getBean();
        List<CardTemplateInfoBean> data = floorInfo.getBean().getCardTemplateInfoBeanList();
        setAdapter(new DataListAdapter(data));
        setItemClickListener(position -> navigateCardDetail(bean, floorInfo, position));
    }

    @Override
    public void setItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private int getRealScreenHeight() {
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics gives the full physical display height, including system decorations.
        return dm.heightPixels;
    }

    private int getScreenHeight() {
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getMetrics gives the height of the area available to the app, which is smaller in split
        // screen. Both helpers cast getContext() to Activity.
        return dm.heightPixels;
    }

    /**
     * 判断当前Activity是否在多窗口模式下运行。
     * <p>
     * 主要用于适配多窗口环境下的UI排布。
     *
     * @param context 用于访问Activity的上下文。如果该上下文是Activity类型，则检查多窗口状态；
     *                如果为null或非Activity类型，则返回false。
     * @return boolean 当且仅当上下文为Activity类型且运行于多窗口模式时，返回true；否则，返回false。
     */
    public final boolean isInMultiWindow(Context context) {
        //如果当前页是有activity的实例话的话，判断是否是多窗口模式
        if(context ==null){
            return false;
        }
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            return activity.isInMultiWindowMode();
        }
        return false;

    }

    public final void navigateCardDetail(FloorInfoBean floorInfo, FloorInfoLItemData model, int position) {
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: a click within 1000 ms of the last accepted one is dropped, while a zero or
        // negative interval is accepted. For example, after an accepted click at 5000, a click at
        // 5600 (600 ms later) is ignored and one at 6200 is accepted.
        long timeInterval = currentTimeMillis - lastNavigateTime;
        // 1秒内的重复点击忽略
        if (timeInterval > 1000 || timeInterval <= 0) {
            // The timestamp is updated before validation, so even a click that is then rejected
            // starts a new one-second window.
            lastNavigateTime = currentTimeMillis;
            List<CardTemplateInfoBean> cardList = floorInfo.getCardTemplateInfoBeanList();
            if (cardList == null) {
                OpLog.warn("CardItemClick", "cardTemplateInfoBeanList is null");
                return;
            }
            if (position >= cardList.size()) {
                OpLog.warn("CardItemClick", "Index Out Of");
                return;
            }
            CardTemplateInfoBean itemInfo = floorInfo.getCardTemplateInfoBeanList().get(position);
            if (itemInfo == null) {
                OpLog.info("CardItemClick",
                        "navigateDetailPage: cardTemplateInfoBean isEmpty");
                return;
            }
            // itemInfo was read before policy deletion runs, so the clicked card is still reported
            // and opened even if the policy removes it from the list.
            OpOperation.deleteCardTemplateListForPolicy(floorInfo.getCardTemplateInfoBeanList(),
                    floorInfo.getFloorId(), model.getCode());
            String funcKey = ReportManager.buildFuncKey(floorWi, itemInfo.getWi());
            ReportManager.reportClick(funcKey);
            // The per-floor, per-position click count is updated by reading it and writing it back
            // plus one. The whole step is skipped when no operation service is available.
            IOperationService service = Server.operationService.get();
            if(service != null) {
                int clickNum = service.getCardClickNum(floorInfo.getFloorId(), position);
                service.updateCardClickNum(floorInfo.getFloorId(), position, clickNum + 1);
                service.setFloorCardClicked(true);
            }
            // Posts true to the holder's static refreshLiveData so its observers refresh; the card
            // page is then opened with a bundle built from the card, the report key and the floor
            // template id.
            com.hihonor.operation.template.templateFifteen.view.FloorTemplateFifteenVH.postRefresh(true);
            OpOperation.clickCardToPage(TemplateUtils.buildCardBundle(itemInfo, funcKey, floorInfo.getFloorTemplateId()));
        }
    }
}
