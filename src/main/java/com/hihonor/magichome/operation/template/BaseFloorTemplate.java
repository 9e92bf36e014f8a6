/*
 * Shows a titled floor section: a header row with a title and a "more" link above an
 * HwRecyclerView of cards, filled from a FloorInfoLItemData. Subclasses supply the layout manager
 * and a BaseDataListAdapter subclass. Because the adapter is an inner class, it reads the
 * template's contentCount cap and click listeners. setFloorInfo reads the floor bean to set the
 * cap, the title and the visibility of the more link. It then installs click handlers that open
 * the floor's more page or a card's detail page, or start login when the user is signed out. Both
 * handlers share lastClickTime, which suppresses repeat clicks.
 */
package com.hihonor.magichome.operation.template;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.network.response.FloorInfoBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class BaseFloorTemplate extends LinearLayout {
    public Context context;
    public BaseDataListAdapter adapter;
    public TextView titleView;
    public LinearLayout titleLayout;
    public ConstraintLayout moreContainer;
    public HwRecyclerView recyclerView;
    public HwColumnSystem columnSystem;
    public ItemClick itemClickListener;
    public ClickMoreButton moreButtonListener;
    /**
     * Time of the last accepted click, shared by the more-link and item handlers, so a tap on
     * either blocks both for one second; starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * Maximum number of items the adapter shows, where -1 or 0 means no cap; only setFloorInfo
     * changes it, clamping negative counts to 0.
     */
    public int contentCount = -1;

    /**
     * These hold resource ids, not pixel sizes; the constructor resolves paddingStart through
     * getResources().
     */
    public int paddingStart;
    public int paddingEnd;
    public int cardMargin;

    public BaseFloorTemplate(Context context) {
        this(context, null);
    }

    public BaseFloorTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFloorTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paddingStart = R.dimen.defaultPaddingStart;
        paddingEnd = R.dimen.defaultPaddingEnd;
        cardMargin = R.dimen.cardMarginMiddle;
        // The resolved start padding is built into every column layout of the style string, and
        // subclasses size their cards and list padding from the resulting columnSystem.
        int paddingStartVal = TemplateUtils.dpToPx(context, context.getResources().getDimension(paddingStart));
        // column layouts for 2, 8 and 12 columns, all with the same margin and a gutter of 12
        String columnSystemStyle = "c2m" + paddingStartVal + "g12-c8m" + paddingStartVal + "g12-c12m" + paddingStartVal + "g12";
        columnSystem = new HwColumnSystem(context, columnSystemStyle);
        // initView calls the overridable getResId while the base constructor is still running,
        // before any subclass field is assigned, so an override must not depend on subclass state.
        initView();
    }

    public int getResId() {
        return R.layout.operation_floor_template;
    }

    /**
     * Inflates the layout into this view and binds the header and list widgets. The whole title
     * row starts hidden until setTitle or setMoreButtonVisible(true) reveals it.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(getResId(), this);
        // 初始化控件
        titleView = findViewById(R.id.hwsubheader_title_left);
        TextView moreText = findViewById(R.id.hwsubheader_more_text);
        moreText.setText(context.getString(R.string.more));
        moreContainer = findViewById(R.id.hwsubheader_more_container);
        // moreButtonListener is read at click time, so the handler installed later by setFloorInfo
        // takes effect without rebinding.
        moreContainer.setOnClickListener(v -> {
            if (moreButtonListener != null) {
                moreButtonListener.onMoreClick();
            }
        });
        recyclerView = findViewById(R.id.hw_recyc_inner);
        recyclerView.setHasFixedSize(true);

        titleLayout = findViewById(R.id.title_lay);
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * Showing the link also reveals the title row, but hiding it leaves the row as it is, so a
     * title shown earlier stays visible.
     */
    public void setMoreButtonVisible(boolean visible) {
        if (visible) {
            titleLayout.setVisibility(VISIBLE);
        }
        moreContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreButtonClickListener(ClickMoreButton moreButtonListener) {
        this.moreButtonListener = moreButtonListener;
    }

    /**
     * A null adapter is logged and ignored, and the previous adapter stays attached.
     */
    public void setAdapter(BaseDataListAdapter adapter) {
        if (adapter == null) {
            LogUtil.info("FloorTemplate","the adapter is null");
            return;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's list and redraws it; a call made before setAdapter only logs, and the
     * list is dropped.
     */
    public void setDataList(List dataList) {
        if (adapter != null && dataList != null) {
            adapter.updateData(dataList);
        } else {
            LogUtil.info("FloorTemplate","the adapter or the list is null");
        }
    }

    /**
     * A non-null floorInfo is expected to carry a non-null bean. The title is applied only when
     * titleShow is 1 and the title is non-empty; otherwise any earlier title text stays.
     */
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        if (floorInfo == null) {
            LogUtil.info("FloorTemplate","the floorInfo is null");
            return;
        }
        FloorInfoBean bean = floorInfo.getBean();
        if (bean.getContentCount() != null) {
            // Example: a count of -2 becomes 0, which getItemCount treats as no cap, while 4
            // limits the list to four items; a null count keeps the previous value.
            contentCount = bean.getContentCount() < 0 ? 0 : bean.getContentCount();
        }
        if (bean.getTitleShow() != null && bean.getTitleShow() == 1 && !StringUtil.isEmpty(bean.getTitle())) {
            setTitle(bean.getTitle());
        }
        if (bean.getMoreButton() != null && bean.getMoreButton() == 1) {
            setMoreButtonVisible(true);
        } else {
            setMoreButtonVisible(false);
        }
        setMoreButtonClickListener(() -> {
            // A difference of 0, or a negative one after the clock moves back, is not treated as a
            // repeat.
            long clickTime = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if (clickTime - lastClickTime <= 1000L && clickTime - lastClickTime > 0) {
                return;
            }
            lastClickTime = clickTime;
            // When signed in, the more page opens through ARouter with the floor's title, template
            // id, floor id and operation id, all read from floorInfo at click time.
            if (LoginManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/operation/floor_more")
                        .withString("floor_template_more_title", floorInfo.getBean().getTitle())
                        .withString("floor_template_type", floorInfo.getBean().getFloorTemplateId())
                        .withString("floor_id", floorInfo.getBean().getFloorId())
                        .withString("operation_id", floorInfo.getOperationId())
                        .navigation();
            } else {
                // When signed out, login starts only if the context is an Activity, using the
                // floor's login listener; otherwise the tap does nothing.
                if (context instanceof Activity) {
                    TemplateUtils.loginWithListener((Activity)context, floorInfo.getLoginListener());
                }
            }
        });
        setItemClickListener(position -> {
            long clickTime = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if (clickTime - lastClickTime <= 1000L && clickTime - lastClickTime > 0) {
                return;
            }
            lastClickTime = clickTime;
            if (LoginManager.getInstance().isLogin()) {
                // position comes from the adapter and stays below getItemCount, which never
                // exceeds the list size; in FloorTemplateFive the adapter is built from this same
                // card list.
                CardTemplateInfoBean cardTemplateInfoBean = bean.getCardTemplateInfoBeanList().get(position);
                if (cardTemplateInfoBean == null) {
                    LogUtil.error("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
                    return;
                }
                OperationRepository.getInstance().navigateDetailPage(getContext(), cardTemplateInfoBean, bean);
            } else {
                if (context instanceof Activity) {
                    TemplateUtils.loginWithListener((Activity)context, floorInfo.getLoginListener());
                }
            }
        });
    }

    /**
     * A null manager is logged and ignored.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            LogUtil.info("FloorTemplate", "the layoutManager is null");
            return;
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * An empty title is ignored, and the row's visibility and text stay unchanged.
     */
    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives taps on the more link; setFloorInfo installs the handler.
     */
    public interface ClickMoreButton {
        void onMoreClick();
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface ItemClick {
        void onItemClick(int position);
    }

    /**
     * A non-static adapter, so it reads the enclosing template's contentCount and lets subclasses
     * reach its listeners and sizes. Subclasses supply the item layout, holder creation and
     * binding.
     */
    public abstract class BaseDataListAdapter<T> extends RecyclerView.Adapter {
        public List<T> data;

        public BaseDataListAdapter(List<T> list) {
            this.data = list;
        }

        /**
         * Swaps in the new list reference and redraws every row; a null list shows nothing.
         */
        public void updateData(List<T> list) {
            this.data = list;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return createViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // i is always below getItemCount, so data.get stays in bounds even when contentCount
            // trims the list.
            bindViewHolder(viewHolder, data.get(i), i);
        }

        @Override
        public int getItemCount() {
            int size = 0;
            if (data == null) {
                size = 0;
            } else {
                // Example: contentCount 3 with 5 items gives 3, while contentCount 8, 0 or -1 with
                // 5 items gives 5.
                if (contentCount > 0 && contentCount < data.size()) {
                    size = contentCount;
                } else {
                    size = data.size();
                }
            }
            return size;
        }

        public List<T> getDataList() {
            return data;
        }

        /**
         * Ignores contentCount and reports the full list size, or 0 for a null list.
         */
        public int getDataSize() {
            int size = 0;
            if (data == null) {
                size = 0;
            } else {
                size = data.size();
            }
            return size;
        }

        public abstract RecyclerView.ViewHolder createViewHolder(View view);

        public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, T item, int position);

        public abstract int getItemLayoutId();

    }

}
