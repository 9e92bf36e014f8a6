/*
 * Binds a list of local media entries as selectable cards, each with a play/stop toggle and a
 * radio button. Two indices, playPosition and checkedPosition, mark the one playing row and the
 * one checked row, with -1 meaning none. Click handlers and the public setters change an index and
 * then call notifyItemChanged on the old and new rows, so bindItem redraws both. Cover bitmaps for
 * some media types load asynchronously on a cached thread pool, and the icon view is tagged with
 * the media path so that late results for recycled views are dropped. When setItems runs while
 * selectParamInfo is set, selectByPath checks the matching row and reports it through
 * selectedCallback.
 */
package com.hihonor.magichome.adapter.scene;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.ItemSceneLocalProductBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.bean.LocalMediaWrapper;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class LocalProductRecyclerAdapter extends BaseRecyclerBindingAdapter<LocalMediaWrapper> {
    private static final String TAG = "Tag" + LocalProductRecyclerAdapter.class.getSimpleName();

    /**
     * Receives the media found by selectByPath after each setItems call; setSelectParams assigns
     * it together with selectParamInfo.
     */
    public ISelectedCallBack<LocalMediaInfo> selectedCallback;

    /**
     * Pending preselection: while it is non-null, every setItems call searches the new list for
     * its path. onRadioClick sets it to null, so a manual choice is not overridden by later data
     * loads.
     */
    public SelectParamInfo selectParamInfo;
    /**
     * 当前播放单项的索引，用于切换播放暂停等状态使用；
     */
    public int playPosition = -1;
    /**
     * 当前选中单项的索引，用于切换选中/取消选中等状态使用；
     */
    public int checkedPosition = -1;
    /**
     * Cached pool that runs the cover loads started in bindMediaIcon; it is created per adapter
     * and shut down in onDetachedFromRecyclerView.
     */
    public final ExecutorService executor;
    public final Context context;

    /**
     * constructor.
     *
     * @param context  上下文
     * @param layoutId 布局id
     * @param brId     元素id
     * @param listener 监听
     */
    public LocalProductRecyclerAdapter(@NonNull Context context,
                                       int layoutId, int brId,
                                       ItemSelectedListener listener) {
        super(layoutId, brId, listener);

        this.context = context;
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Toggles playback for the tapped row. If nothing or another row is playing, the tapped row
     * becomes playing; tapping the playing row clears it to -1. For example, with playPosition 2,
     * tapping 5 sets it to 5 and refreshes rows 2 and 5; tapping 5 again sets it to -1 and
     * refreshes row 5.
     */
    private void onPlayClick(int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int tmpPlayPosition = playPosition;
        if (playPosition == -1) {
            playPosition = position;
        } else if (playPosition == position) {
            // 再次点击当前播放项，取消播放状态
            playPosition = -1;
        } else {
            // 点击了其他项，切换为该项播放
            playPosition = position;
        }
        // The listener receives the new playPosition rather than the tapped position, so it gets
        // -1 when playback was toggled off.
        if (null != itemSelectedListener) {
            itemSelectedListener.onItemSelected(view, playPosition);
        }
        // The previous row is refreshed only when it is a real index still inside the list, which
        // skips -1 and any index left over after the list shrank.
        if (tmpPlayPosition >= 0 && tmpPlayPosition < getItemCount()) {
            notifyItemChanged(tmpPlayPosition);
        }
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Toggles the radio check the same way onPlayClick toggles play: tapping the checked row
     * unchecks it (-1), and tapping any other row makes that row the only checked one.
     */
    private void onRadioClick(int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Dropping the preselection keeps a later setItems from re-checking the selectParamInfo
        // row over the user's choice.
        selectParamInfo = null;

        int tmpCheckedPosition = checkedPosition;
        if (tmpCheckedPosition == position) {
            checkedPosition = -1;
        } else {
            checkedPosition = position;
        }
        if (null != itemSelectedListener) {
            itemSelectedListener.onItemSelected(view, checkedPosition);
        }

        if (tmpCheckedPosition >= 0 && tmpCheckedPosition < getItemCount()) {
            notifyItemChanged(tmpCheckedPosition);
        }
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 设置混合后的封面图，如果当前封面与传入的不匹配，丢弃传入的bitmap
     *
     * @param bind       绑定的资源
     * @param mediaInfo  当前素材信息
     * @param iconBitmap 待显示的bitmap
     */
    public static void setIconBitmap(ItemSceneLocalProductBinding bind, LocalMediaInfo mediaInfo,
                                     Bitmap iconBitmap) {
        // The icon view's tag, keyed by the view's own id, holds the path of the media the view
        // currently shows; bindMediaIcon sets it before starting the load.
        Object tagObject = bind.rivSceneMediaIcon.getTag(bind.rivSceneMediaIcon.getId());
        // 由于异步缩放动作存在，可能出现当前处理的view已经被移除或替换的情况，此异步任务相当于已丢弃，无须处理
        if (tagObject instanceof String
                && TextUtils.equals((String) tagObject, mediaInfo.getPath())) {
            // A null bitmap falls back to the default video placeholder, so the icon is never left
            // empty.
            if (iconBitmap != null) {
                bind.rivSceneMediaIcon.setImageBitmap(iconBitmap);
            } else {
                bind.rivSceneMediaIcon.setImageResource(R.drawable.ic_video_default_icon_shape);
            }
        }

    }

    /**
     * 设置选中项，并刷新原选中行和新选中行
     *
     * @param index 选中索引
     */
    public void setCheckedPosition(int index) {
        // Sets the checked row directly, without calling itemSelectedListener; the old and new
        // rows are rebound so bindRadio redraws their selection state.
        int oldPosition = checkedPosition;
        checkedPosition = index;
        notifyItemChanged(oldPosition);
        notifyItemChanged(checkedPosition);
    }

    /**
     * Media of type 0 or 1 gets a placeholder plus an async cover load; every other type gets a
     * gray shade and no load. In both branches the playing row shows the stop icon and the other
     * rows show the play icon; the branches differ only in the tint color.
     */
    public final void bindMediaIcon(ItemSceneLocalProductBinding bind, int position,
                               LocalMediaInfo mediaInfo) {

        if (mediaInfo.getType() == 0
                || mediaInfo.getType() == 1) {
            bind.rivSceneMediaIcon.setImageResource(R.drawable.ic_video_default_icon_shape);
            // The path is tagged before the load starts so that setIconBitmap can tell whether
            // this view still shows the same media when the bitmap arrives. A rebind to another
            // item overwrites the tag.
            bind.rivSceneMediaIcon.setTag(bind.rivSceneMediaIcon.getId(), mediaInfo.getPath());

            // Uses the RxJava computation scheduler when no executor exists. The callback can
            // arrive after the view was rebound, which is why setIconBitmap checks the tag.
            mediaInfo.getAsyncBitmap(
                    executor != null ? Schedulers.from(executor) : Schedulers.computation(),
                    iconBitmap -> setIconBitmap(bind,
                            mediaInfo,
                            iconBitmap));
            if (playPosition == position) {
                bind.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);

            } else {
                bind.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_public_play_filled);
            }

            bind.ivSceneMediaPlay.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(context,
                                    R.color.magic_primary_inverse)));
        } else {
            bind.rivSceneMediaIcon.setImageResource(R.drawable.ic_round_shade_gray);

            if (playPosition == position) {
                bind.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);

            } else {
                bind.ivSceneMediaPlay.setImageResource(R.drawable.icsvg_public_play_filled);
            }

            bind.ivSceneMediaPlay.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.textColorSecondary)));
        }
    }

    /**
     * Draws rows as grouped cards. The first row of a group gets rounded top corners and the
     * title, the last row gets rounded bottom corners, a one-row group gets both, and middle rows
     * get none. The title text depends on wrapper.getPosition(): 3 selects the audio tip and any
     * other value selects the record tip.
     */
    public final void bindCardBackground(ItemSceneLocalProductBinding bind, LocalMediaWrapper wrapper) {
        bind.tvSceneMediaPageTitle.setText(wrapper.getPosition()
                == 3 ? R.string.str_local_cut_audio_tips
                : R.string.str_local_cut_record_tips);

        // 选择item各种状态背景切换
        if (wrapper.isFirst() && wrapper.isLast()) {
            bind.rlSceneMediaRoot.setBackgroundResource(
                    R.drawable.background_scene_card_corner_normal);
            // 标题可见，显示标题
            setViewVisible(bind.tvSceneMediaPageTitle, true);
        } else if (wrapper.isFirst()) {
            bind.rlSceneMediaRoot.setBackgroundResource(R.drawable.background_scene_card_corner_top);
            // 标题可见，显示标题
            setViewVisible(bind.tvSceneMediaPageTitle, true);
        } else if (wrapper.isLast()) {
            bind.rlSceneMediaRoot.setBackgroundResource(
                    R.drawable.background_scene_card_corner_bottom);
            // 隐藏标题
            setViewVisible(bind.tvSceneMediaPageTitle, false);
        } else {
            bind.rlSceneMediaRoot.setBackgroundResource(
                    R.drawable.background_scene_card_corner_none);
            // 隐藏标题
            setViewVisible(bind.tvSceneMediaPageTitle, false);
        }
        // 列表中间的隔离线
        bind.vSceneMediaLine.setVisibility(
                wrapper.isLast() ? View.INVISIBLE : View.VISIBLE);


    }


    /**
     * Reads checkedPosition at bind time, which is why every change to that index is followed by
     * notifyItemChanged.
     */
    public final void bindRadio(ItemSceneLocalProductBinding bind, int position) {
        bind.ivSceneMediaRadiobutton.setSelected(position == checkedPosition);
    }

    /**
     * Takes effect on the next setItems call, which searches the new list for the given path.
     */
    public void setSelectParams(SelectParamInfo params, ISelectedCallBack<LocalMediaInfo> callback) {
        this.selectParamInfo = params;
        selectedCallback = callback;
    }

    /**
     * When hidden, the view's size is also set to 0x0. When shown, it is set to WRAP_CONTENT
     * height and MATCH_PARENT width, which restores the size an earlier hide cleared. The view's
     * layout params must be LinearLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void setViewVisible(View view, boolean visible) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (visible) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void bindItem(ViewDataBinding itemBinding, int position) {
        // Each guard below logs and returns without touching the views, so a rejected bind leaves
        // the row showing whatever it was last bound to.
        List<LocalMediaWrapper> mediaInfoList = getItems();
        if (mediaInfoList == null) {
            LogUtil.error(TAG, "bindItem->list is null");
            return;
        }

        int listSize = mediaInfoList.size();
        if (listSize == 0) {
            LogUtil.error(TAG, "bindItem->list size 0");
            return;
        }

        if (context == null) {
            LogUtil.error(TAG, "bindItem->mContext is null");
            return;
        }

        if (!(itemBinding instanceof ItemSceneLocalProductBinding)) {
            LogUtil.error(TAG, "bindItem->binding is not ItemSceneLocalMediaBinding");
            return;
        }

        if (position < 0 || position >= listSize) {
            LogUtil.error(TAG, "bindItem->position is not right");
            return;
        }

        LocalMediaWrapper wrapper = mediaInfoList.get(position);
        if (wrapper == null || wrapper.mediaInfo == null) {
            LogUtil.error(TAG, "bindItem->info is null");
            return;
        }

        ItemSceneLocalProductBinding bind = (ItemSceneLocalProductBinding) itemBinding;
        bindCardBackground(bind, wrapper);

        bindMediaIcon(bind, position, wrapper.mediaInfo);

        bind.tvSceneMediaTitle.setText(wrapper.mediaInfo.getTitle());
        bind.tvSceneMediaDesc.setText(wrapper.mediaInfo.getDesc());
        bindRadio(bind, position);

        // 绑定事件
        bind.rlSceneMediaIcon.setOnClickListener(v -> this.onPlayClick(position, v));
        // Both click lambdas capture the position of this bind, and the handlers use it as the row
        // index for toggling and refreshing.
        bind.ivSceneMediaRadiobutton.setOnClickListener(v -> this.onRadioClick(position, v));
    }


    /**
     * Returns 1 for rows that start a group and 0 for the rest, so group-first rows, which show
     * the title, are recycled only among themselves.
     */
    @Override
    public int getItemViewType(int position) {


        LocalMediaWrapper wrapper = getItem(position);
        if (wrapper != null && wrapper.isFirst()) {
            return 1;
        } else {
            return 0;
        }


    }


    /**
     * Calls cleared() on the media items and then shuts down the pool. Loads already submitted
     * still run, because shutdown does not interrupt tasks.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtil.info(TAG, "onDetachedFromRecyclerView");
        clearMediaInfo();
        // 销毁
        if (null != executor) {
            try {
                executor.shutdown();
            } catch (Exception e) {
                LogUtil.error(TAG, "shutdown->has Exception:" + e.getMessage());
            }
        }
    }

    public interface Const {

    }

    /**
     * After the data is replaced, any pending preselection is applied again: selectByPath checks
     * the matching row, and the callback receives that row's media, or null when nothing matches.
     */
    @Override
    public void setItems(List<LocalMediaWrapper> newData) {
        super.setItems(newData);

        if (selectParamInfo != null) {
            LocalMediaWrapper mediaInfo = selectByPath(selectParamInfo.getSelectedUrlToPath());

            if (selectedCallback != null) {
                selectedCallback.onSelected(mediaInfo != null ? mediaInfo.mediaInfo : null);
            }
        }

    }


    /**
     * Calls cleared() on each non-null media item; a null or empty list is only logged.
     */
    public void clearMediaInfo() {
        List<LocalMediaWrapper> mediaInfoList = getItems();
        if (mediaInfoList == null) {
            LogUtil.error(TAG, "cleared->list is null");
            return;
        }

        int listSize = mediaInfoList.size();
        if (listSize == 0) {
            LogUtil.error(TAG, "cleared->list size 0");
            return;
        }

        for (LocalMediaWrapper wrapper : mediaInfoList) {
            if (wrapper == null || wrapper.mediaInfo == null) {
                continue;
            }
            wrapper.mediaInfo.cleared();
        }
    }


    /**
     * Scans every row without stopping at the first match, so when several rows match, the last
     * one becomes checked and is returned. If nothing matches, checkedPosition keeps its old value
     * and null is returned. For example, with row 1 checked and the path matching rows 2 and 4,
     * row 4 becomes checked and rows 1 and 4 are refreshed.
     */
    public LocalMediaWrapper selectByPath(String path) {
        List<LocalMediaWrapper> mediaInfoList = getItems();
        if (ListUtil.isEmpty(mediaInfoList)) {
            return null;
        }

        LocalMediaWrapper wrapper = null;

        int tmpCheckedPosition = checkedPosition;

        for (int index = 0; index < mediaInfoList.size(); index++) {
            LocalMediaWrapper tmpWrapper = mediaInfoList.get(index);
            if (tmpWrapper == null || tmpWrapper.mediaInfo == null) {
                continue;
            }

            if (tmpWrapper.mediaInfo.doMatchPath(path)) {
                checkedPosition = index;
                wrapper = tmpWrapper;
            }
        }

        // 刷新UI
        if (tmpCheckedPosition >= 0 && tmpCheckedPosition < getItemCount()) {
            notifyItemChanged(tmpCheckedPosition);
        }
        if (checkedPosition >= 0 && checkedPosition < getItemCount()) {
            notifyItemChanged(checkedPosition);
        }
        return wrapper;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Sets the playing row directly, without calling the listener, and rebinds the previous and
     * new rows so their play/stop icons update.
     */
    public void setPlayPosition(int index) {
        int oldPosition = playPosition;
        playPosition = index;
        notifyItemChanged(oldPosition);
        notifyItemChanged(playPosition);
    }
}
