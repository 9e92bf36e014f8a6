/*
 * Shows sub-category tabs in a RecyclerView, each with a rounded image and a title, and highlights
 * the selected ones. The constructor copies the given beans into its own list, and
 * onBindViewHolder forwards each row to bindItem. bindItem paints the selection state and attaches
 * a click handler to the image. A click first reports the position to the optional
 * ItemClickListener. updateSelection then marks every bean matching the clicked one as selected,
 * clears the rest, and redraws all rows.
 */
package cn.dorbebex.qinxuan.category.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.category.bean.VirtualCategoryBean;
import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SubTabAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<VirtualCategoryBean> beans = new ArrayList<>();

    public int layoutId;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener itemClickListener;

    public SubTabAdapter(Context context, int layoutId, List<VirtualCategoryBean> beans) {
        this.context = context;
        this.layoutId = layoutId;
        // Copying into the adapter's own list means later changes to the caller's list are not
        // seen here; the beans argument must not be null, since addAll would throw.
        this.beans.clear();
        this.beans.addAll(beans);
    }


    @NonNull
    @Override
    public SubTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new SubTabViewHolder(view);
    }


    /**
     * Selected beans get the highlighted background and red title colour, others the unselected
     * background and the black/white text colour. The image is loaded with a 4 dp corner radius
     * and a fallback mipmap resource.
     */
    public void bindItem(@NonNull SubTabViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final VirtualCategoryBean tabBean = beans.get(position);
        if (tabBean.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.choice_home_tab_vitual_category_bg);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.choice_basic_text_red));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.choice_home_tab_unselected_vitual_category_bg);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_black_white));
        }

        GlideUtils.loadRoundedImage(context, tabBean.getImageUrl(), holder.imageView, R.mipmap.bg_icon_153_153, UIUtils.dpToPx(context, 4.0F));
        holder.titleView.setText(tabBean.getName());

        // Only the image view is clickable, not the whole row. The captured position and bean
        // belong to this bind; because updateSelection calls notifyDataSetChanged, every row is
        // rebound and gets a fresh listener.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
                // The listener runs before the selection changes, so during its callback the beans
                // still carry the previous selected flags.
                updateSelection(tabBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (CollectionUtilEx.isEmpty(beans)) {
            return 0;
        } else {
            return beans.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem((SubTabViewHolder) holder, position);
    }


    /**
     * Walks the whole list, skipping null entries, and sets selected only on beans that
     * isSameCategory matches to tabBean. For example, clicking the second of three distinct tabs
     * leaves selected as false, true, false. A null tabBean clears every flag.
     * notifyDataSetChanged then rebinds all rows so backgrounds and colours follow.
     */
    public final void updateSelection(VirtualCategoryBean tabBean) {
        for (VirtualCategoryBean categoryTab : beans) {
            if (categoryTab == null) {
                continue;
            }
            if (isSameCategory(tabBean,categoryTab)) {
                categoryTab.setSelected(true);
            } else {
                categoryTab.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Requires name, category id and image URL to all match, using TextUtils.equals so two nulls
     * count as equal. This is stricter than VirtualCategoryBean.equals, which compares category id
     * only.
     */
    public final boolean isSameCategory(VirtualCategoryBean tabBean, VirtualCategoryBean categoryBean) {
        return tabBean != null
                && categoryBean != null
                && TextUtils.equals(categoryBean.getName(),tabBean.getName())
                && TextUtils.equals(categoryBean.getCategoryId(),tabBean.getCategoryId())
                && TextUtils.equals(categoryBean.getImageUrl(),tabBean.getImageUrl());
    }

    /**
     * Looks up the image and title views once per inflated row; the layout given as layoutId must
     * contain both ids, or the fields stay null.
     */
    public static class SubTabViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;

        public SubTabViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.tab_sub);
            titleView = itemView.findViewById(R.id.tab_title);
        }
    }

    /**
     * Receives the adapter position of the tapped tab image.
     */
    public interface ItemClickListener {
        void onItemClick(int item);
    }
}
