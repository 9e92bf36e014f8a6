/*
 * Shows local media entries as card-style rows, each with a thumbnail or gray icon, a title, a
 * description, a play/stop button and a radio button. Two indexes drive the row state,
 * playingPosition and selectedPosition, each -1 when nothing is active. The click handlers toggle
 * them, report the new value to itemSelectedListener and refresh the old and new rows. Thumbnails
 * for types 0 and 1 load on the adapter's own thread pool and are applied only if the row still
 * shows the same path. A SelectParamInfo set before setItems preselects the matching path in the
 * new list and reports it through selectedCallBack; detaching clears each item's cache and shuts
 * the pool down.
 */
package com.hihonor.magichome.adapter.scene;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.ItemSceneLocalMediaBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * LocalMediaRecyclerAdapter
 *
 */
@NBSInstrumented
@SuppressWarnings("squid:S6539")
public class LocalMediaRecyclerAdapter extends BaseRecyclerBindingAdapter<LocalMediaInfo> {
    private static final String TAG = "Tag" + LocalMediaRecyclerAdapter.class.getSimpleName();

    /**
     * Used for color lookups; a null value makes bindItem skip every row.
     */
    public final Context appContext;

    /**
     * Created per adapter in the constructor and shut down in onDetachedFromRecyclerView.
     */
    public final ExecutorService executor;

    /**
     * Receives the item found by the preselection in setItems, or null when no item matched.
     */
    public ISelectedCallBack<LocalMediaInfo> selectedCallBack;

    /**
     * Pending preselection applied on each setItems; onSelectClick clears it so a later reload
     * does not override the user's choice.
     */
    public SelectParamInfo selectParam;

    /**
     * Index of the row whose radio is checked; -1 means none.
     */
    public int selectedPosition = -1;

    /**
     * Index of the row showing the stop icon; -1 means none. It is independent of
     * selectedPosition.
     */
    public int playingPosition = -1;

    /**
     * 定了一个常量类
     */
    public interface Const {
    }

    /**
     * @param appContext  applicationContext
     * @param layoutId    layoutId 用户定义view的资源id
     * @param variableId  布局的databinding variable ID
     * @param listener 点击事件回调
     */
    public LocalMediaRecyclerAdapter(@NonNull Context appContext, int layoutId, int variableId, ItemSelectedListener listener) {
        super(layoutId, variableId, listener);
        this.appContext = appContext;
        // A cached pool creates threads on demand, so thumbnails requested together can each get
        // their own thread.
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * 绑定条目数据
     *
     * @param binding item Binding
     * @param position position
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        // Each guard below logs and returns, leaving the recycled row showing whatever it was last
        // bound to.
        List<LocalMediaInfo> list = getItems();
        if (list == null) {
            LogUtil.logError(TAG, "bindItem->list is null");
            return;
        }
        int size = list.size();
        if (size == 0) {
            LogUtil.logError(TAG, "bindItem->list size 0");
            return;
        }
        if (this.appContext == null) {
            LogUtil.logError(TAG, "bindItem->mContext is null");
            return;
        }
        if (!(binding instanceof ItemSceneLocalMediaBinding)) {
            LogUtil.logError(TAG, "bindItem->binding is not ItemSceneLocalMediaBinding");
            return;
        }
        if (position < 0 || position >= size) {
            LogUtil.logError(TAG, "bindItem->position is not right");
            return;
        }

        LocalMediaInfo info = list.get(position);
        if (info == null) {
            LogUtil.logError(TAG, "bindItem->info is null");
            return;
        }

        ItemSceneLocalMediaBinding itemBinding = (ItemSceneLocalMediaBinding) binding;

        bindRootBackground(itemBinding, position, info);

        bindMediaIcon(itemBinding, position, info);

        itemBinding.tvSceneMediaTitle.setText(info.getTitle());

        itemBinding.tvSceneMediaDesc.setText(info.getDesc());

        bindRadio(itemBinding, position);

        // Both lambdas capture the position of this bind, which is the index the click handlers
        // toggle and refresh.
        itemBinding.rlSceneMediaIcon.setOnClickListener(view -> onPlayClick(position, view));
        itemBinding.ivSceneMediaRadiobutton.setOnClickListener(view -> onSelectClick(position, view));

        if (isLastItem(position)) {
            itemBinding.vSceneMediaLine.setVisibility(View.INVISIBLE);
        } else {
            itemBinding.vSceneMediaLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types 0 and 1 get the video placeholder and an inverse-colored play tint; every other type
     * gets a gray round shade and a secondary-colored tint. In both branches the button shows stop
     * only for the row at playingPosition.
     */
    public final void bindMediaIcon(ItemSceneLocalMediaBinding itemBinding, int position, LocalMediaInfo info) {
        // types 0 and 1 load a thumbnail asynchronously
        if (info.getType() == 0 || info.getType() == 1) {
            itemBinding.rivSceneMediaIcon.setImageResource(R.drawable.ic_video_default_icon_shape);
            // The path is tagged on the view, keyed by the view's own id, before the request
            // starts, so setIconIfMatches can tell whether the view was rebound in the meantime.
            itemBinding.rivSceneMediaIcon.setTag(itemBinding.rivSceneMediaIcon.getId(), info.getPath());
            // Falls back to RxJava's computation scheduler when no executor is available.
            info.getAsyncBitmap(this.executor != null ? Schedulers.from(this.executor) : Schedulers.computation(),
                    bitmap -> setIconIfMatches(itemBinding, info, bitmap));
            if (playingPosition == position) {
                itemBinding.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
            } else {
                itemBinding.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_public_play_filled);
            }
            itemBinding.ivSceneMediaPlay.setImageTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(this.appContext, R.color.magic_primary_inverse)));
        } else {
            itemBinding.rivSceneMediaIcon.setImageResource(R.drawable.ic_round_shade_gray);
            if (playingPosition == position) {
                itemBinding.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
            } else {
                itemBinding.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_public_play_filled);
            }
            itemBinding.ivSceneMediaPlay.setImageTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(this.appContext, R.color.textColorSecondary)));
        }
    }

    /**
     * The rows form one card: with three items, row 0 gets top corners and the title, row 1 no
     * corners, and row 2 bottom corners and no divider. A single item gets all corners and the
     * title, and the title text comes from the first item's type.
     */
    public final void bindRootBackground(ItemSceneLocalMediaBinding itemBinding, int position, LocalMediaInfo info) {
        if (isFirstItem(position) && isLastItem(position)) {
            itemBinding.rlSceneMediaRoot.setBackgroundResource(R.drawable.background_scene_card_corner_normal);
            setTitleVisible(itemBinding.tvLocalTitleTips, true);
            itemBinding.tvLocalTitleTips.setText(getTipsResId(info.getType()));
        } else if (isFirstItem(position)) {
            itemBinding.rlSceneMediaRoot.setBackgroundResource(R.drawable.background_scene_card_corner_top);
            setTitleVisible(itemBinding.tvLocalTitleTips, true);
            itemBinding.tvLocalTitleTips.setText(getTipsResId(info.getType()));
        } else if (isLastItem(position)) {
            itemBinding.rlSceneMediaRoot.setBackgroundResource(R.drawable.background_scene_card_corner_bottom);
            setTitleVisible(itemBinding.tvLocalTitleTips, false);
            itemBinding.tvLocalTitleTips.setText(null);
        } else {
            itemBinding.rlSceneMediaRoot.setBackgroundResource(R.drawable.background_scene_card_corner_none);
            setTitleVisible(itemBinding.tvLocalTitleTips, false);
            itemBinding.tvLocalTitleTips.setText(null);
        }
        itemBinding.vSceneMediaLine.setVisibility(isLastItem(position) ? View.INVISIBLE : View.VISIBLE);
    }

    public final void bindRadio(ItemSceneLocalMediaBinding itemBinding, int position) {
        itemBinding.ivSceneMediaRadiobutton.setSelected(position == selectedPosition);
    }

    /**
     * A late bitmap is dropped when the tag no longer equals this item's path, meaning the view
     * now shows another item; a null bitmap that still matches restores the placeholder.
     */
    public static void setIconIfMatches(ItemSceneLocalMediaBinding binding, LocalMediaInfo info, Bitmap bitmap) {
        Object tagData = binding.rivSceneMediaIcon.getTag(binding.rivSceneMediaIcon.getId());
        if (tagData instanceof String && TextUtils.equals((String) tagData, info.getPath())) {
            if (bitmap != null) {
                binding.rivSceneMediaIcon.setImageBitmap(bitmap);
            } else {
                binding.rivSceneMediaIcon.setImageResource(R.drawable.ic_video_default_icon_shape);
            }
        }
    }

    /**
     * Toggles playback. With playing at -1, tapping row 2 sets 2, and tapping row 2 again sets -1.
     * While row 2 plays, tapping row 4 sets 4 and redraws rows 2 and 4. The listener receives the
     * new index, which is -1 when playback stops.
     */
    private void onPlayClick(int position, View view) {
        // The whole handler is bracketed by the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view);
        int tempIdx = playingPosition;
        if (tempIdx == -1) {
            playingPosition = position;
        } else if (tempIdx == position) {
            playingPosition = -1;
        } else {
            playingPosition = position;
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(view, playingPosition);
        }
        // The previous row is refreshed only when it is a valid index, which skips -1.
        if (tempIdx >= 0 && tempIdx < getItemCount()) {
            notifyItemChanged(tempIdx);
        }
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置每个Item播放状态
     *
     * @param playingPosition playingPosition
     */
    public void setPlayingPosition(int playingPosition) {
        // Redraws both the previously playing row and the new one so that only one row shows the
        // stop icon.
        final int tempIdx = this.playingPosition;
        this.playingPosition = playingPosition;
        notifyItemChanged(tempIdx);
        notifyItemChanged(this.playingPosition);
    }

    /**
     * Applies the same toggle as onPlayClick, but to selectedPosition. Tapping the checked radio
     * unchecks it (-1), and tapping another moves the check; the listener receives the new index.
     */
    public final void onSelectClick(int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        selectParam = null;
        int tempIdx = selectedPosition;
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(view, selectedPosition);
        }
        if (tempIdx >= 0 && tempIdx < getItemCount()) {
            notifyItemChanged(tempIdx);
        }
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtil.logInfo(TAG, "onDetachedFromRecyclerView");
        // Item caches are released before the pool stops; after shutdown the executor accepts no
        // new thumbnail tasks.
        clearCache();
        if (executor != null) {
            try {
                executor.shutdown();
            } catch (Exception e) {
                LogUtil.logError(TAG, "shutdown->has Exception:" + e.getMessage());
            }
        }
    }

    /**
     * reset items
     */
    @Override
    public void setItems(List<LocalMediaInfo> items) {
        // The base list is replaced first so that selectByPath searches the new items; the
        // callback fires even when the result is null.
        super.setItems(items);
        if (selectParam != null) {
            LocalMediaInfo info = selectByPath(selectParam.getSelectedUrlToPath());
            if (selectedCallBack != null) {
                selectedCallBack.onSelected(info);
            }
        }
    }

    /**
     * 随着Item被移除，清除对应数据
     */
    public void clearCache() {
        // Calls cleared() on each non-null item; a null or empty list only logs.
        List<LocalMediaInfo> list = getItems();
        if (list == null) {
            LogUtil.logError(TAG, "cleared->list is null");
            return;
        }
        if (list.size() == 0) {
            LogUtil.logError(TAG, "cleared->list size 0");
            return;
        }
        for (LocalMediaInfo item : list) {
            if (item != null) {
                item.cleared();
            }
        }
    }

    /**
     * 根据Selected Param，设置默认的选择模式
     * @param path selectedParam
     */
    public LocalMediaInfo selectByPath(String path) {
        LocalMediaInfo mediaInfo = null;
        List<LocalMediaInfo> list = getItems();
        if (ListUtil.isEmpty(list)) {
            return null;
        }
        int tempIdx = selectedPosition;
        // The loop does not stop at a match, so the last matching item wins: matches at 1 and 3
        // select 3. With no match, selectedPosition keeps its old value and null is returned.
        for (int i = 0; i < list.size(); i++) {
            LocalMediaInfo info = list.get(i);
            if (info == null) {
                continue;
            }
            if (!info.doMatchPath(path)) {
                continue;
            }
            selectedPosition = i;
            mediaInfo = info;
        }
        if (tempIdx >= 0 && tempIdx < getItemCount()) {
            notifyItemChanged(tempIdx);
        }
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
        return mediaInfo;
    }

    /**
     * 获取当前选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取提示文本
     */
    @StringRes
    public final int getTipsResId(int type) {
        // Type 1 maps to the video tips, type 2 to the record tips, and any other type, including
        // 0, to the music tips.
        @StringRes
        int tipsResId = R.string.local_music_tips;
        switch (type) {
            case 1:
                tipsResId = R.string.str_local_video_tips;
                break;
            case 2:
                tipsResId = R.string.str_scene_local_record_tips;
                break;
            default:
                break;
        }
        return tipsResId;
    }

    /**
     * 设置列表刷新时用于默认选中的 SelectParamInfo
     */
    public void setSelectParam(SelectParamInfo selectParam) {
        this.selectParam = selectParam;
    }

    /**
     * set ISelectedCallBack
     */
    public void setSelectedCallBack(ISelectedCallBack<LocalMediaInfo> callBack) {
        selectedCallBack = callBack;
    }

    /**
     * 是否条目第一个
     */
    public final boolean isFirstItem(int position) {
        return position == 0;
    }

    /**
     * 是否条目最后一个
     */
    public final boolean isLastItem(int position) {
        // The count check means an empty list has no last item, even for position -1.
        return this.getItemCount() > 0 && position == this.getItemCount() - 1;
    }

    /**
     * 更新标题栏
     *
     * @param v        View
     * @param isVisual Boolean isVisual
     */
    public void setTitleVisible(View v, boolean isVisual) {
        // The cast requires the view's parent to be a LinearLayout and throws ClassCastException
        // otherwise. Hidden views are also sized 0×0, and shown ones get wrap-content height and
        // full width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (isVisual) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        v.setLayoutParams(layoutParams);
    }
}
