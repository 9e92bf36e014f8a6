/*
 * Shows the full-list variant of a floor: an HwRecyclerView of cards, with no header, whose side
 * margins come from a column system. Subclasses set the layout manager and an adapter. setBeanList
 * installs an item click handler that opens a card's detail page from the given list, passing no
 * floor bean, and refreshes any current adapter. Unlike BaseFloorTemplate, the adapter shows every
 * item, and clicks are neither debounced nor gated on login.
 */
package com.hihonor.magichome.operation.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class BaseFloorTemplateMore extends LinearLayout {
    public Context context;
    public BaseDataListAdapter adapter;
    public HwRecyclerView recyclerView;
    public HwColumnSystem columnSystem;
    /**
     * Subclass item binding puts half of this value on each side of a card.
     */
    public final int margin;
    public final int paddingStart;

    public ItemClick itemClickListener;

    public BaseFloorTemplateMore(Context context) {
        this(context, null);
    }

    public BaseFloorTemplateMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFloorTemplateMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paddingStart = R.dimen.defaultPaddingStart;
        int paddingStartVal = TemplateUtils.dpToPx(context, context.getResources().getDimension(paddingStart));
        // column layouts for 2, 8 and 12 columns, all with the same margin and a gutter of 12
        String columnSystemStyle = "c2m" + paddingStartVal + "g12-c8m" + paddingStartVal + "g12-c12m" + paddingStartVal + "g12";
        columnSystem = new HwColumnSystem(context, columnSystemStyle);
        // This must come before initView, which reads margin for the side padding; assigning it
        // later would leave it at 0 there.
        margin = columnSystem.d();
        initView();
    }

    public int getResId() {
        return R.layout.operation_template_more;
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(getResId(), this);
        recyclerView = findViewById(R.id.hw_recyc_inner);
        recyclerView.setHasFixedSize(true);
        // The cast requires the inflated RecyclerView to sit directly in a LinearLayout in
        // operation_template_more.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // Example: with e() at 20 and margin 16, pad is (40 - 16) / 2 = 12 on each side; a
        // negative result is clamped to 0.
        int pad = (columnSystem.e() * 2 - margin) / 2 >= 0 ? (columnSystem.e() * 2 - margin) / 2 : 0;
        layoutParams.setMargins(pad, 0, pad, 0);
        recyclerView.b(false);
        recyclerView.setLayoutParams(layoutParams);
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAdapter(BaseDataListAdapter adapter) {
        if (adapter == null) {
            LogUtil.info("FloorTemplate","the adapter is null");
            return;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null list is logged and nothing changes. The click handler captures this list, so
     * positions index it even if setDataList later gives the adapter another list.
     */
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        if (beanList == null) {
            LogUtil.info("FloorTemplate","the beanList is null");
            return;
        }
        setItemClickListener(position -> {
            CardTemplateInfoBean cardTemplateInfoBean = beanList.get(position);
            if (cardTemplateInfoBean == null) {
                LogUtil.error("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
                return;
            }
            // No floor bean is available here, so null is passed in its place.
            OperationRepository.getInstance().navigateDetailPage(getContext(), cardTemplateInfoBean, null);
        });
        // Only an adapter that is already attached is refreshed; FloorTemplateFiveMore attaches a
        // fresh one after this call.
        if (adapter != null) {
            adapter.updateData(beanList);
        }
    }

    /**
     * Replaces the adapter's list and redraws it; with no adapter or a null list, the call only
     * logs.
     */
    public void setDataList(List dataList) {
        if (adapter != null && dataList != null) {
            adapter.updateData(dataList);
        } else {
            LogUtil.info("FloorTemplate","the adapter or the list is null");
        }
    }

    /**
     * Only logs a null argument; subclasses override it to build their adapter.
     */
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        if (floorInfoLItemData == null) {
            LogUtil.info("FloorTemplate","the floorInfo is null");
            return;
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            LogUtil.info("FloorTemplate","the layoutManager is null");
            return;
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    /**
     * Same contract as BaseFloorTemplate's adapter, except that getItemCount applies no cap.
     */
    public abstract class BaseDataListAdapter<T> extends RecyclerView.Adapter {
        public List<T> data;

        public BaseDataListAdapter(List<T> list) {
            this.data = list;
        }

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
            bindViewHolder(viewHolder, data.get(i), i);
        }

        @Override
        public int getItemCount() {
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
