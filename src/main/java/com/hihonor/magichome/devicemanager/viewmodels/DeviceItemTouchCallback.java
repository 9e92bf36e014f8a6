/*
 * Adapts drag gestures from the folder-aware item touch helper to a listener supplied at
 * construction. Grid and paged-grid lists may drag in four directions, any other layout only
 * vertically, and swiping is switched off. Long-press starts a drag. Move, card-move, selection
 * and clear-view events are passed on to the listener, and merging one item onto another is always
 * refused.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.devicemanager.helper.FolderItemTouchHelper;
import com.hihonor.magichome.devicemanager.helper.PagerGridLayoutManager;

public class DeviceItemTouchCallback extends FolderItemTouchHelper.Callback {

    /**
     * Receives every forwarded event. It is set once in the constructor and never null-checked, so
     * callers must pass a non-null listener.
     */
    private final ItemTouchHelperCallback helperCallback;

    public interface ItemTouchHelperCallback {

        void onMove(int fromPosition, int toPosition);

        void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void onMergeTargetClick(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onCardMove();
    }

    public DeviceItemTouchCallback(ItemTouchHelperCallback callback) {
        this.helperCallback = callback;
    }

    /**
     * 拽起状态清除时被回调
     *
     * @param recyclerView recyclerView
     * @param viewHolder   viewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class handles the view first, and only then is the listener told the drag has
        // ended.
        super.clearView(recyclerView, viewHolder);
        this.helperCallback.onClearView(recyclerView, viewHolder);
    }

    /**
     * 设置支持滑动方向
     *
     * @param recyclerView 列表对象
     * @param viewHolder   ViewHolder对象
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grid and paged-grid layouts place items in two dimensions, so all four drag directions
        // are allowed. Any other layout, such as a plain vertical list, gets UP and DOWN only.
        // Swipe flags are 0 in both branches, which is why onSwiped can stay empty.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                ||recyclerView.getLayoutManager() instanceof PagerGridLayoutManager) { // 分页器支持
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;

            //构建动作标识
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Adapter positions are read at the moment of the move and handed to the listener, which
        // is expected to reorder its data. Returning true reports the move as accepted.
        this.helperCallback.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean onCardMove() {
        // Forwards the folder helper's card-move event and always reports it as handled.
        this.helperCallback.onCardMove();
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any item starts a drag without an explicit startDrag call.
        return true;
    }

    @Override
    public boolean onMergeTarget(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Always false, so dropping onto another item never merges the two.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //注意：此方法会调用多次
        super.onSelectedChanged(viewHolder, actionState);
        // Because this can fire several times in one gesture, the listener must tolerate repeated
        // calls with the same state.
        this.helperCallback.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // Only delegates, and the reorder itself is already reported through onMove.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    /**
     * Nothing is done here when the finger lifts.
     */
    @Override
    public void onActionUp(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder target, RecyclerView.ViewHolder viewHolder) {
        //触摸手指离开触摸点
    }
}
