/*
 * A ConstraintLayout holding a vertical RecyclerView that shows a scene's details and lets the
 * user reorder actions by dragging them inside their own sub-scene. setData keeps the type and dto
 * in a SceneLayoutContext, which is also the adapter's tag. It maps the dto to rows with the given
 * ISceneViewMapper and hands them to the LAdapter. The ItemTouchHelper callback asks that mapper
 * whether a drop position is allowed, swaps the adapter lists, and calls move to make the same
 * swap in the dto's action list. onPause stops voice playback and refreshes the row that was
 * playing; setData and each accepted move call it first.
 */
package com.hihonor.magichome.scene.base.view.multiSceneLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.player.SceneVoicePlayerManager;
import com.hihonor.magichome.scene.base.view.scenelayout.DeviceDataChangeCallBack;
import com.hihonor.magichome.scene.base.view.scenelayout.OnChangeCallBack;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneDetailLayoutBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 多场景详情布局
 */
public class MultiSceneDetailLayout extends ConstraintLayout {
    private static final String TAG = "MultiSceneDetailLayout";
    private LAdapter sceneAdapter;
    private SceneMultiSceneDetailLayoutBinding rootView;
    private SceneLayoutContext sceneLayoutContext;
    /**
     * Optional listener, told about the target holder after each accepted move.
     */
    private OnMoveChangeListener mMoveChangeListener;
    private ISceneViewMapper sceneViewMapper;

    /**
     * Each constructor calls init, so the binding, adapter and context exist before any setter or
     * setData runs.
     */
    public MultiSceneDetailLayout(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * 设置数据
     *
     * @param type            场景类型
     * @param dto             场景详情
     * @param sceneViewMapper 映射
     */
    public void setData(SceneLayoutContext.TYPE type, SceneDetailDto dto, ISceneViewMapper sceneViewMapper) {
        // Leaves notification to setDataPartial alone, with no full notifyDataSetChanged.
        setData(type, dto, sceneViewMapper, false);
    }

    /**
     * Returns without changes when type or mapper is null; the dto is passed on as is, even when
     * null.
     */
    public void setData(SceneLayoutContext.TYPE type, SceneDetailDto dto, ISceneViewMapper sceneViewMapper, boolean toNotify) {
        if (type == null) {
            LogUtil.logInfo(TAG, "type is null");
            return;
        }
        if (sceneViewMapper == null) {
            LogUtil.logInfo(TAG, "sceneViewMapper is null");
            return;
        }
        // Stops playback first, so the stored play index cannot point into the row list that is
        // about to be replaced.
        onPause();
        sceneLayoutContext.setType(type);
        sceneLayoutContext.setSceneDetailDto(dto);
        // The drag callback reads this mapper, so it must be set before the user can drag.
        this.sceneViewMapper = sceneViewMapper;
        //刷新adapter数据
        if (!rootView.sceneRecyclerView.isComputingLayout()) {
            // Changing adapter data during a layout pass is not allowed, so the update runs at
            // once only outside one; otherwise it is posted.
            try {
                sceneAdapter.setDataPartial(sceneViewMapper.sceneDtoToVo(dto));
                if (toNotify) {
                    sceneAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failure while mapping or notifying is swallowed and reported through HAUtil;
                // the list keeps its previous rows.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "050000310");
                map.put("eventDesc", "multi_scene_notify_fail");
                HAUtil.reportEventWithAllParams("880010100", map);
            }
        } else {
            // The posted runnable uses the dto and mapper of this call and runs after the current
            // layout pass.
            rootView.sceneRecyclerView.post(() -> {
                try {
                    sceneAdapter.setDataPartial(sceneViewMapper.sceneDtoToVo(dto));
                    if (toNotify) {
                        sceneAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("eventTag", "050000310");
                    map.put("eventDesc", "multi_scene_notify_fail");
                    HAUtil.reportEventWithAllParams("880010100", map);
                }
            });
        }
    }

    public MultiSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @return 拖拽回调
     */
    private ItemTouchHelper.Callback getSceneItemTouchCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only LVH rows holding an AbstractActionBO can be picked up; titles, conditions,
                // group headers and dividers return 0.
                if (!(viewHolder instanceof LVH)) {
                    return 0;
                }
                Object obj = ((LVH) viewHolder).getItemData();
                if (!(obj instanceof AbstractActionBO)) {
                    return 0;
                }
                // Dragging is vertical only, and swiping is off because the swipe flags are 0.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                //校验目标位置是否在可拖拽范围内
                ISceneViewMapper mapper = getSceneViewMapper(MultiSceneDetailLayout.this);
                // The dragged action's stored range must contain the target position. Example:
                // with actions at 5 to 7, a drop on the action title at 4 or on a divider at 8 is
                // refused.
                if (!mapper.isInBound((AbstractActionBO) getSceneAdapter(MultiSceneDetailLayout.this).getPresenter().getItem(viewHolder.getBindingAdapterPosition()),
                        target.getBindingAdapterPosition())) {
                    return false;
                }
                //只允许动作拖到动作位置
                Object object = getSceneAdapter(MultiSceneDetailLayout.this).getPresenter().getData().get(target.getBindingAdapterPosition());
                // A second guard: even inside the range, only a row that holds an action is
                // accepted as a target.
                if (!(object instanceof AbstractActionBO)) {
                    return false;
                }
                //交换所有数据
                Collections.swap(getSceneAdapter(MultiSceneDetailLayout.this).getPresenter().getData(), viewHolder.getBindingAdapterPosition()
                        , target.getBindingAdapterPosition());
                // The item data list is swapped too, when present, so it stays aligned with the
                // presenter's data.
                if (getSceneAdapter(MultiSceneDetailLayout.this).getItemDataList() != null) {
                    Collections.swap(getSceneAdapter(MultiSceneDetailLayout.this).getItemDataList(), viewHolder.getBindingAdapterPosition()
                            , target.getBindingAdapterPosition());
                }
                // After the swap, the dragged position holds the former target and the target
                // position holds the dragged action; move swaps the two either way, so argument
                // order does not matter.
                move(getSceneLayoutContext(MultiSceneDetailLayout.this).getSceneDetailDto(),
                        (AbstractActionBO) getSceneAdapter(MultiSceneDetailLayout.this).getPresenter().getItem(viewHolder.getBindingAdapterPosition()),
                        (AbstractActionBO) getSceneAdapter(MultiSceneDetailLayout.this).getPresenter().getItem(target.getBindingAdapterPosition()));
                // Moves the row view to match the swapped data before the listener is told.
                getSceneAdapter(MultiSceneDetailLayout.this).notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                if (getMoveChangeListener(MultiSceneDetailLayout.this) != null) {
                    getMoveChangeListener(MultiSceneDetailLayout.this).onMove(target);
                }
                //停止播放并设置更新
                onPause();
                // Both rows are rebound, since their contents changed places and onPause may have
                // cleared a play state.
                getSceneAdapter(MultiSceneDetailLayout.this).notifyItemChanged(viewHolder.getBindingAdapterPosition());
                getSceneAdapter(MultiSceneDetailLayout.this).notifyItemChanged(target.getBindingAdapterPosition());
                return true;
            }

            // Left empty because swipe is never enabled.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Runs at the end of every drag, even one that moved nothing, so the change flag is
            // set and the event reported either way.
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                HAUtil.reportViewClickAltTwo("050000215", "longClick", "sceneDragAndDrop");
                getSceneLayoutContext(MultiSceneDetailLayout.this).setHasChange();
                super.clearView(recyclerView, viewHolder);
            }
        };
    }

    /**
     * initView must run before setTag because it creates the adapter; the binding inflates into
     * this layout.
     */
    @SuppressLint("InflateParams")
    private void init() {
        rootView = SceneMultiSceneDetailLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
        sceneLayoutContext = new SceneLayoutContext();
        sceneAdapter.setTag(sceneLayoutContext);
    }

    private void initView() {
        HwRecyclerView sceneRecyclerView = rootView.sceneRecyclerView;
        // Long-press drag comes from this helper and the callback defined above.
        new ItemTouchHelper(getSceneItemTouchCallback()).attachToRecyclerView(sceneRecyclerView);
        sceneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        sceneAdapter = new LAdapter();
        sceneRecyclerView.setAdapter(sceneAdapter);
        // Overscroll and nested scrolling are off and there is no item animator, so notify calls
        // redraw rows without animation.
        sceneRecyclerView.enableOverScroll(false);
        sceneRecyclerView.setNestedScrollingEnabled(false);
        sceneRecyclerView.setItemAnimator(null);
    }

    /**
     * Static accessors expose fields of the given layout; the anonymous drag callback uses them
     * with MultiSceneDetailLayout.this.
     */
    public static OnMoveChangeListener getMoveChangeListener(MultiSceneDetailLayout multiSceneDetailLayout) {
        return multiSceneDetailLayout.mMoveChangeListener;
    }

    public static LAdapter getSceneAdapter(MultiSceneDetailLayout multiSceneDetailLayout) {
        return multiSceneDetailLayout.sceneAdapter;
    }

    public static SceneLayoutContext getSceneLayoutContext(MultiSceneDetailLayout multiSceneDetailLayout) {
        return multiSceneDetailLayout.sceneLayoutContext;
    }

    public static ISceneViewMapper getSceneViewMapper(MultiSceneDetailLayout multiSceneDetailLayout) {
        return multiSceneDetailLayout.sceneViewMapper;
    }

    /**
     * 移动动作
     *
     * @param sceneDetailDto 场景详情
     * @param moveData       移动数据
     * @param targetData     目标数据
     */
    public void move(SceneDetailDto sceneDetailDto, AbstractActionBO moveData
            , AbstractActionBO targetData) {
        // Does nothing when the dto or its sub-scene list is null or empty.
        if (sceneDetailDto == null || sceneDetailDto.getSubSceneList() == null || sceneDetailDto.getSubSceneList().isEmpty()) {
            return;
        }
        // Uses the first sub-scene with at least two actions that holds moveData, matched by
        // identity, not equals.
        for (SubSceneBO item : sceneDetailDto.getSubSceneList()) {
            if (item.getActionList() != null && item.getActionList().size() > 1) {
                int moveIndex = -1;
                int targetIndex = -1;
                for (int i = 0; i < item.getActionList().size(); i++) {
                    if (item.getActionList().get(i) == moveData) {
                        moveIndex = i;
                    }
                    if (item.getActionList().get(i) == targetData) {
                        targetIndex = i;
                    }
                }
                // Sub-scenes without the dragged action are skipped; the range check in onMove
                // keeps both actions in the same sub-scene.
                if (moveIndex < 0) {
                    continue;
                }
                // Builds a new list with the two entries swapped and replaces the old one.
                // Example: [A, B, C] with move A and target C gives indexes 0 and 2, so [C, B, A].
                List<AbstractActionBO> tmp = new ArrayList<>();
                for (int i = 0; i < item.getActionList().size(); i++) {
                    if (i == moveIndex) {
                        tmp.add(targetData);
                    } else if (i == targetIndex) {
                        tmp.add(moveData);
                    } else {
                        tmp.add(item.getActionList().get(i));
                    }
                }
                item.setActionList(tmp);
                return;
            }
        }
    }

    /**
     * Acts only while the shared player is playing.
     */
    public void onPause() {
        //停止播放
        if (SceneVoicePlayerManager.getInstance(getContext()).isPlaying()) {
            SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
            // Refreshes the playing row with a non-null payload only when the stored index is set
            // and still within the adapter's count.
            if (sceneAdapter != null && sceneLayoutContext.getCurrentPlayIndex() != -1 &&
                    sceneLayoutContext.getCurrentPlayIndex() < sceneAdapter.getItemCount()) {
                sceneAdapter.notifyItemChanged(sceneLayoutContext.getCurrentPlayIndex(), new Object());
            }
            // -1 marks that no row is playing.
            sceneLayoutContext.setCurrentPlayIndex(-1);
        }
    }

    /**
     * 重新计算和更新宽度
     */
    public void reSetHwColumn() {
        // The width changes only when columnCount is at least 8 and SysUtil reports a folded
        // ratio; it is r() times 8 plus n() times 7, minus 24 dp in pixels.
        HwColumnSystem hwColumnSystem = new HwColumnSystem(getContext());
        int columnCount = hwColumnSystem.t();
        if (columnCount >= 8) {
            if (SysUtil.isFoldedRatio(getContext())) {
                int margin = (int) (hwColumnSystem.r() * 8.0F);
                int back = hwColumnSystem.n() * 7;
                int width = margin + back - TemplateUtils.dimenToPx(getContext().getResources(), 24);
                rootView.sceneRecyclerView.getLayoutParams().width = width;
            }
        }
    }

    public void scrollToBottom() {
        // Scrolls only when there are at least two rows, to the last position.
        if (sceneAdapter != null && sceneAdapter.getItemCount() > 1) {
            rootView.sceneRecyclerView.scrollToPosition(sceneAdapter.getItemCount() - 1);
        }
    }

    /**
     * This and setOnChangeCallback store their callbacks in the shared context, not in this view.
     */
    public void setDeviceDataChangeCallBack(DeviceDataChangeCallBack deviceDataChangeCallBack) {
        sceneLayoutContext.setDeviceDataChangeCallBack(deviceDataChangeCallBack);
    }

    public void setMoveChangeListener(OnMoveChangeListener moveChangeListener) {
        this.mMoveChangeListener = moveChangeListener;
    }

    public void setOnChangeCallback(OnChangeCallBack onChangeCallback) {
        sceneLayoutContext.setOnChangeCallBack(onChangeCallback);
    }

    /**
     * Called from onMove after the adapter has been notified of the move.
     */
    public interface OnMoveChangeListener {
        void onMove(RecyclerView.ViewHolder target);
    }
}
