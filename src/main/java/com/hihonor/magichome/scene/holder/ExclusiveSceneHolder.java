/*
 * Shows a horizontally scrolling strip of scene cards inside one row of an outer RecyclerView,
 * with each card sized from the raster grid and its image loaded by Glide. The constructor sets a
 * horizontal layout manager and builds the inner adapter. It also registers an exposure observer
 * that reports an analytics event whenever an item becomes visible. A tap goes from the card's
 * view through the adapter's click listener to a handler. The handler checks network and login,
 * reports a click event, then opens the scene detail activity with the scene's id and name.
 * setSceneList replaces the adapter's items, while exposure events look scenes up in the binding's
 * exclusive-scene data.
 */
package com.hihonor.magichome.scene.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.DiscoverySceneDetailActivity;
import com.hihonor.magichome.databinding.SLayoutItemExclusiveSceneBinding;
import com.hihonor.magichome.databinding.SLayoutItemExclusiveSceneInnerBinding;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.scene.bean.SceneDetailBean;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.ViewExposureUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExclusiveSceneHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ExclusiveSceneHolder";
    private SLayoutItemExclusiveSceneBinding binding;

    private Activity activity;

    private HonorAccountListener loginListener;

    /**
     * Starts empty and is only handed to the adapter in setupAdapter; setSceneList feeds the
     * adapter directly and never updates this field.
     */
    private List<RecommendSceneBean> sceneList = new ArrayList<>();
    private MyAdapter adapter;

    private LayoutInflater inflater;
    /**
     * Spans two grid columns minus half a gutter, with integer division on the gutter; for example
     * a column width of 100 and a gutter of 24 give (int) 200.0 - 12 = 188.
     */
    private final int cardWidth = (int) (RasterizedUI.getInstance().getGrid().getColumnWidth() * 2.0F)
            - RasterizedUI.getInstance().getGrid().getGutter() / 2;
    /**
     * Gives a 3:4 portrait card; multiplying before dividing keeps precision, so 188 * 4 / 3 = 752
     * / 3 = 250 after truncation.
     */
    private final int cardHeight = cardWidth * 4 / 3;

    public ExclusiveSceneHolder(@NonNull SLayoutItemExclusiveSceneBinding binding,
            Activity activity, HonorAccountListener loginListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;
        this.loginListener = loginListener;
        // MyAdapter.onCreateViewHolder inflates every card with this inflater.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                RecyclerView.HORIZONTAL, false);
        binding.sceneRecyclerView.setLayoutManager(linearLayoutManager);
        setupAdapter();

        // Reports an analytics event when a scene item becomes visible
        ViewExposureUtil.observeExposure(binding.sceneRecyclerView, 0,
                new ViewExposureUtil.OnItemExposeListener() {
                    @Override
                    public void onItemViewVisible(boolean isVisible, int i) {
                        // Position i indexes the binding's exclusive-scene list, not the adapter's
                        // items, so that data must be bound before items scroll into view.
                        if (isVisible) {
                            RecommendSceneBean bannerSceneBean =
                                    binding.getExclusiveScene().getSceneList().get(i);
                            LogUtil.debug(TAG, "Scene item position：" + i);
                            LogUtil.debug(TAG,
                                    "Scene item sceneID：" + (bannerSceneBean.getSceneDetail() != null
                                            ? bannerSceneBean.getSceneDetail().getSceneId() : null));
                            // LinkedHashMap keeps the keys in insertion order. The scene name
                            // falls back to an empty string when there is no detail, and userId is
                            // added only when account info exists.
                            LinkedHashMap<String, String> mapAnaly = new LinkedHashMap<>();
                            mapAnaly.put("eventTag", "020000528");
                            mapAnaly.put("eventDesc", "exposureExScene");
                            mapAnaly.put("operName", "exposureExScene");
                            mapAnaly.put("sceneId", bannerSceneBean.getSceneId());
                            SceneDetailBean sceneDetailBean = bannerSceneBean.getSceneDetail();
                            if (sceneDetailBean != null) {
                                mapAnaly.put("sceneName", sceneDetailBean.getTitle());
                            } else {
                                mapAnaly.put("sceneName", "");
                            }
                            HonorAccountInfo honorAccountInfo =
                                    LoginManager.getInstance().getAccountInfo();
                            if (honorAccountInfo != null) {
                                mapAnaly.put("userId", honorAccountInfo.getUserId());
                            }
                            HAUtil.reportEvent(mapAnaly);
                        }
                    }
                });
    }

    private void setupAdapter() {
        if (adapter != null) {
            adapter = null;
        }
        // Each call replaces the adapter and re-attaches it with the current sceneList contents
        // and a fresh click listener.
        adapter = new MyAdapter();
        adapter.setItems(sceneList);
        // This must come before setAdapter, because RecyclerView rejects a stable-id change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        binding.sceneRecyclerView.setAdapter(adapter);

        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtil.info(TAG, new String[]{"to scene detail"});
                // The guards run in a fixed order: network, then login, then the item check. A
                // login request returns without navigating, so the user has to tap again after
                // signing in.
                if (!SysUtil.isNetworkConnected()) {
                    ToastUtil.showToast(activity,
                            activity.getString(R.string.msg_no_network_connection));
                    return;
                }
                if (!LoginManager.getInstance().isLoggedIn()) {
                    requestLogin(activity, loginListener);
                    return;
                }
                if (adapter.getItems() == null || adapter.getItems().get(position) == null) {
                    LogUtil.error(TAG,
                            new String[]{"bean list is null or " + position + "bean item is null"});
                    return;
                }
                // Reports the same fields as the exposure event but with its own event tag, before
                // starting navigation.
                LinkedHashMap<String, String> mapAnaly = new LinkedHashMap<>();
                mapAnaly.put("eventTag", "020000502");
                mapAnaly.put("eventDesc", "itemClick");
                mapAnaly.put("operName", "itemClick");
                mapAnaly.put("sceneId", adapter.getItems().get(position).getSceneId());
                SceneDetailBean sceneDetailBean = adapter.getItems().get(position).getSceneDetail();
                if (sceneDetailBean != null) {
                    mapAnaly.put("sceneName", sceneDetailBean.getTitle());
                } else {
                    mapAnaly.put("sceneName", "");
                }
                HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                if (honorAccountInfo != null) {
                    mapAnaly.put("userId", honorAccountInfo.getUserId());
                }
                HAUtil.reportEvent(mapAnaly);

                // Passes the scene id and name plus fixed type and origin values of 1 to the
                // detail screen.
                Intent intent = new Intent(activity, DiscoverySceneDetailActivity.class);
                intent.putExtra("scene_id",
                        adapter.getItems().get(position).getSceneId());
                intent.putExtra("scene_name", adapter.getItems().get(position).getSceneName());
                intent.putExtra("scene_type", 1);
                intent.putExtra("origin", 1);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Login results go to the listener supplied by the constructor's caller; this holder does not
     * observe them itself.
     */
    private void requestLogin(Activity activity, HonorAccountListener loginListener) {
        LoginManager.getInstance().login(activity, loginListener);
    }

    public SLayoutItemExclusiveSceneBinding getBinding() {
        return binding;
    }

    /**
     * A null or empty list is ignored, so the strip keeps showing whatever items it had before.
     */
    public void setSceneList(List<RecommendSceneBean> sceneList) {
        if (sceneList != null && sceneList.size() > 0) {
            adapter.setItems(sceneList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class that reads the enclosing holder's inflater, activity, card size and
     * adapter-level click listener.
     */
    public class MyAdapter extends RecyclerView.Adapter<ItemHolder> {

        private List<RecommendSceneBean> items = new ArrayList<>();
        /**
         * Holds only the binding from the most recent onCreateViewHolder call; bound cards use
         * their own ItemHolder.binding.
         */
        SLayoutItemExclusiveSceneInnerBinding itemBinding;
        private OnItemClickListener clickListener;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids identify slots rather than particular scenes.
            return position;
        }

        public List<RecommendSceneBean> getItems() {
            return items;
        }

        /**
         * Copies the given contents into the adapter's own list, so later changes to the caller's
         * list are not seen. The data must not be null, since addAll would throw; setSceneList
         * filters null before calling.
         */
        public void setItems(List<RecommendSceneBean> data) {
            if (this.items != null) {
                this.items.clear();
            } else {
                this.items = new ArrayList<>();
            }
            this.items.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            itemBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.s_layout_item_exclusive_scene_inner,
                    parent,
                    false);
            return new ItemHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            // A null list means there is nothing to bind for this position.
            if (items == null) {
                return;
            }
            holder.binding.setSceneBean(items.get(position));
            holder.binding.executePendingBindings();

            // The first card gets the large start margin, the last gets the large end margin, and
            // the rest get only the middle gap at the end. With a single item, position 0 matches
            // first, so its end margin is the middle gap rather than the large one.
            ViewGroup.MarginLayoutParams itemParams =
                    (RecyclerView.LayoutParams) holder.binding.sceneCard.getLayoutParams();
            if (position == 0) {
                itemParams.setMarginStart((int) activity.getResources()
                        .getDimension(R.dimen.maxPaddingEnd));
                itemParams.setMarginEnd(
                        (int) activity.getResources().getDimension(R.dimen.cardMarginMiddle));
            } else if (position == items.size() - 1) {
                itemParams.setMarginStart(0);
                itemParams.setMarginEnd((int) activity.getResources()
                        .getDimension(R.dimen.maxPaddingEnd));
            } else {
                itemParams.setMarginStart(0);
                itemParams.setMarginEnd(
                        (int) activity.getResources().getDimension(R.dimen.cardMarginMiddle));
            }
            // Re-applies the margins, then forces the card and image to the grid-derived size; the
            // label gets only the width.
            holder.binding.sceneCard.setLayoutParams(itemParams);
            holder.binding.sceneCard.getLayoutParams().width = cardWidth;
            holder.binding.sceneCard.getLayoutParams().height = cardHeight;
            holder.binding.sceneImage.getLayoutParams().width = cardWidth;
            holder.binding.sceneImage.getLayoutParams().height = cardHeight;
            holder.binding.sceneLabel.getLayoutParams().width = cardWidth;

            // The same drawable is shown while loading and when loading fails.
            if (items.get(position) != null) {
                Glide.with(holder.itemView.getContext())
                        .load(items.get(position).getImageUrl())
                        .error(R.drawable.ic_pic_load_fail_large)
                        .placeholder(R.drawable.ic_pic_load_fail_large)
                        .into(holder.binding.sceneImage);
            }
            // The position is captured at bind time. The view passed on is the outer row's
            // itemView, because MyAdapter is not a ViewHolder; the handler set in setupAdapter
            // ignores it. clickListener must be set before any tap, which setupAdapter does.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(itemView, position);
                }
            });
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Exposes its binding publicly so onBindViewHolder can fill in the scene and resize the card
     * views.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public SLayoutItemExclusiveSceneInnerBinding binding;

        public ItemHolder(@NonNull SLayoutItemExclusiveSceneInnerBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
