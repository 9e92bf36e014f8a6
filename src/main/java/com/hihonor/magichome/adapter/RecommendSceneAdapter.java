/*
 * Feeds a RecyclerView with recommended scene cards from the view model's sceneList LiveData,
 * reading that list once at construction and again on each reloadData call. Each bind sets the
 * scene on a data-bound item layout, sizes the icon from NumUtils and loads the image URL with
 * Glide. The selectMode flag decides how rows are bound: leaving select mode clears the checked
 * flag of each scene as its row is rebound, and getCheckedScenes collects the scenes still
 * checked. Row clicks go to an optional OnItemClickListener with the bound position.
 */
package com.hihonor.magichome.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemRecommendSceneBinding;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.magichome.scene.viewmodel.RecommendViewModel;
import com.hihonor.magichome.utils.NumUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 推荐场景适配器
 */
public class RecommendSceneAdapter extends RecyclerView.Adapter {
    public static final String TAG = "RecommendSceneAdapter";

    /**
     * Holds the list object read from viewModel.sceneList at construction or at the last reloadData
     * call. It may be null before the scenes are loaded.
     */
    public List<RecommendSceneBean> sceneList;
    public RecommendViewModel viewModel;
    public OnItemClickListener itemClickListener;
    /**
     * Starts false. Change it through setSelectMode so rows are rebound, because assigning the
     * field alone leaves rows that are already bound as they were.
     */
    public boolean selectMode = false;

    public RecommendSceneAdapter(RecommendViewModel viewModel) {
        this.viewModel = viewModel;
        sceneList = viewModel.sceneList.getValue();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before the scenes load.
        return sceneList == null ? 0 : sceneList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an id follows the row slot rather than the scene it
        // holds.
        return position;
    }

    /**
     * 获取选中的推荐场景
     *
     * @return 选中的推荐场景
     */
    public List<RecommendSceneBean> getCheckedScenes() {
        // Returns a fresh list holding the same bean objects in list order. sceneList must be
        // loaded, because the loop reads it without a null check. Example: with scenes A, B and C
        // where only A and C are checked, the result is [A, C].
        List<RecommendSceneBean> result = new ArrayList<>();
        for (RecommendSceneBean sceneBean : sceneList) {
            if (sceneBean.isChecked()) {
                result.add(sceneBean);
            }
        }
        return result;
    }

    /**
     * 是否为可选模式
     *
     * @return 是否为可选模式
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 重新加载推荐场景，会通过viewmodel加载
     */
    public void reloadData() {
        // Takes whatever list the LiveData holds now and rebinds every row. A null value shows an
        // empty list.
        sceneList = viewModel.sceneList.getValue();
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ItemRecommendSceneBinding itemRecommendSceneBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_recommend_scene, parent, false);
        return new ItemHolder(itemRecommendSceneBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Returns the binding already tied to the view made in onCreateViewHolder, so the layout
        // is not inflated again.
        ItemRecommendSceneBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setRecommendScene(sceneList.get(position));
        // The select branch only sets binding variable 44 to true. The other branch unticks the
        // box, gives checkedList the whole sceneList, clears this scene's flag and sets variable
        // 44 to false.
        if (selectMode) {
            // 可选模式下，显示多选框
            binding.setVariable(44, true);
        } else {
            // 非可选模式，取消所有选中
            binding.checkBox.setChecked(false);
            viewModel.checkedList.setValue(sceneList);
            // Only the scene at this position is cleared. Scenes that are not bound after leaving
            // select mode keep their checked flag and still appear in getCheckedScenes.
            sceneList.get(position).setChecked(false);
            binding.setVariable(44, false);
        }
        // The icon height is set again on every bind, so a recycled view always gets the height
        // NumUtils computes for the current context.
        binding.sceneIcon.getLayoutParams().height = NumUtils.getImageHeight(holder.itemView.getContext());
        // The same drawable serves as placeholder while loading and as error image if the load
        // fails.
        Glide.with(holder.itemView.getContext())
                .load(sceneList.get(position).getImageUrl())
                .error(R.drawable.ic_pic_load_fail_large)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable
                                                        GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to put the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the image view
                        // itself.
                        return false;
                    }
                }).into(binding.sceneIcon);

        // The listener is checked at bind time, so one set after rows are bound only applies once
        // they rebind. The click reports the position captured when this row was bound.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    itemClickListener.onItemClick(v, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinding every row is what applies the new mode, through the branch in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
