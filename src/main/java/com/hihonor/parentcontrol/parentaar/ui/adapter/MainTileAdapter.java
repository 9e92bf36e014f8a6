/*
 * Fills the feature tiles of the main screen, each with an icon, a title and an optional badge,
 * and opens the feature on tap. Badges come from per-feature first-use flags in SharedPreferences.
 * Tiles with app id 14, 15 or 16 show their own flag. The tile with id 1000 shows a badge when any
 * of those three features lacks its own tile and still has an unseen flag. Tapping a tile opens it
 * through DataUtils.opActivity and then clears that tile's flag, so its badge goes away on the
 * next bind.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ChildControlDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MainTileAdapter
 *
 * 功能描述 : 功能首页功能项控件适配器
 */
@NBSInstrumented
public class MainTileAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter owns this copy. setItems clears and refills it, so the caller's list is not
     * retained.
     */
    private List<Item> items = new ArrayList<>();
    private LayoutInflater inflater;

    public MainTileAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * setItems
     *
     * @param items 数据源
     */
    public void setItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * getDataSize
     *
     * @return 数据数量
     */
    public int getDataSize() {
        return items.size();
    }

    /**
     * onCreateViewHolder
     *
     * @param parent parent
     * @param viewType itemType
     *
     * @return holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_tile_item, parent, false);
        return new MainTileViewHolder(view);
    }

    /**
     * onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // With no items, binding does nothing and the recycled row stays as it was.
        if (items == null || items.isEmpty()) {
            return;
        }

        final Item item = items.get(position);
        if (item == null) {
            return;
        }

        bindItem(holder, position, item);
    }

    private void bindItem(RecyclerView.ViewHolder holder, final int position, final Item item) {
        // The first four positions get a zero top margin, which removes the spacing above them.
        // Later tiles keep their layout margin.
        if (position < 4) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((MainTileViewHolder) holder)
                    .container.getLayoutParams();
            params.topMargin = 0;
            ((MainTileViewHolder) holder).container.setLayoutParams(params);
        }

        ((MainTileViewHolder) holder).icon.setImageResource(items.get(position).getImageID());
        ((MainTileViewHolder) holder).title.setText(items.get(position).getAppName());

        // The click handler captures item and position at bind time. When tapped, clearFirstFlag
        // reads the tile at that position again.
        bindBadge((MainTileViewHolder) holder, position);
        ((MainTileViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                DataUtils.opActivity(item, context, false);
                clearFirstFlag(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindBadge(MainTileViewHolder holder, int position) {
        int appId = items.get(position).getAppID();
        // Badges are driven by app id. Id 1000 delegates to needsFirstBadge, and ids 14, 15 and 16
        // read their first-use flags, which count as true when unset. Any other id hides the
        // badge.
        switch (appId) {
            case 1000:
                setBadgeVisible(holder, needsFirstBadge());
                break;
            case 15:
                setBadgeVisible(holder, SharedPreferencesUtils
                        .getBooleanValue(context, "isFirstSetAlwaysAllow", true));
                break;
            case 14:
                setBadgeVisible(holder, SharedPreferencesUtils
                        .getBooleanValue(context, "isFirstDevOptPtt", true));
                break;
            case 16:
                setBadgeVisible(holder, SharedPreferencesUtils
                        .getBooleanValue(context, "isFirstRemoteLock", true));
                break;
            default:
                setBadgeVisible(holder, false);
                break;
        }
    }

    private void setBadgeVisible(MainTileViewHolder holder, boolean isVisible) {
        if (isVisible) {
            holder.badge.setVisibility(View.VISIBLE);
            // A visible badge is set to mode 1 with a count of 1.
            holder.badge.setMode(1);
            holder.badge.setCount(1);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
    }

    private void clearFirstFlag(int position) {
        int appId = items.get(position).getAppID();
        // Only ids 14, 15 and 16 have flags to clear. Tapping the 1000 tile or any other tile
        // changes no preference here.
        switch (appId) {
            case 14:
                SharedPreferencesUtils.setBooleanValue(context, "isFirstDevOptPtt", false);
                break;
            case 15:
                SharedPreferencesUtils.setBooleanValue(context, "isFirstSetAlwaysAllow", false);
                break;
            case 16:
                SharedPreferencesUtils.setBooleanValue(context, "isFirstRemoteLock", false);
                break;
            default:
                break;
        }
    }

    /**
     * Decides the badge for tile 1000 from whichever of features 14, 15 and 16 have no tile of
     * their own in items.
     */
    public boolean needsFirstBadge() {
        Set<Integer> idSet = new HashSet<>();
        for (Item item : items) {
            idSet.add(item.getAppID());
        }
        // When tiles 14, 15 and 16 are all present, the result is false without any preference or
        // database lookup.
        if (idSet.contains(14) && idSet.contains(15) &&
                idSet.contains(16)) {
            return false;
        }
        boolean showDevOpt = false;
        boolean showAlwaysAllow = false;
        boolean showRemote = false;
        // The cached child user id and device id key the permission lookups below.
        String childId = AccountLoginClient.getInstance().getCacheUserId();
        String deviceId = AccountLoginClient.getInstance().getCacheImId();
        if (!idSet.contains(15)) {
            showAlwaysAllow = SharedPreferencesUtils
                    .getBooleanValue(context, "isFirstSetAlwaysAllow", true);
        }
        if (!idSet.contains(14)) {
            // For 14 and 16, the flag only counts when the database reports the option as allowed
            // for this child and device, while 15 needs only its flag. Example: with only tile 15
            // present, dev option allowed and isFirstDevOptPtt unset (so true), showDevOpt becomes
            // true and the method returns true.
            boolean enableDevOper = ChildControlDbHelper.getInstance().isDevOptionAllowed(childId, deviceId);
            showDevOpt = enableDevOper ? SharedPreferencesUtils
                    .getBooleanValue(context, "isFirstDevOptPtt", true) : false;
        }
        if (!idSet.contains(16)) {
            boolean enableRemoteLock = ChildControlDbHelper.getInstance().isRemoteLockAllowed(childId, deviceId);
            showRemote = enableRemoteLock ? SharedPreferencesUtils
                    .getBooleanValue(context, "isFirstRemoteLock", true) : false;
        }
        if (showDevOpt || showAlwaysAllow || showRemote) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * MainTileView
     */
    public static class MainTileViewHolder extends RecyclerView.ViewHolder {
        private HwImageView icon;
        private HwTextView title;
        private HwEventBadge badge;
        private RelativeLayout container;

        /**
         * The views are looked up once here, and bindItem reads them directly through these
         * fields.
         */
        public MainTileViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.img_function);
            this.title = view.findViewById(R.id.tv_function);
            this.badge = view.findViewById(R.id.event_badge);
            this.container = view.findViewById(R.id.rl_main_function_adapter);
        }
    }
}
