/*
 * Empty-state card that stretches its message container to fill the rest of the enclosing
 * RecyclerView's height. A layout-change listener is attached on bind and detached on unbind. Each
 * time it fires, it computes the target height and, only when that differs from the current
 * height, posts an update to the container's layout params.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.msgcenter.databinding.VhCardEmptyMsgBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_empty_msg")
public class EmptyMsgCardVH extends LVH<EmptyMsgCardVH.ItemViewData> {

    public final VhCardEmptyMsgBinding binding;
    /**
     * Created once per holder, so the same instance can be removed and added again on every bind.
     */
    public final View.OnLayoutChangeListener layoutChangeListener;

    public EmptyMsgCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> EmptyMsgCardVH.this.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        // Removing the listener before adding it keeps repeated binds from registering it twice.
        itemView.removeOnLayoutChangeListener(layoutChangeListener);
        itemView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void unbind() {
        super.unbind();
        itemView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    // 让消息容器填满列表剩余高度
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (binding == null) {
            return;
        }

        View rootView = findRecyclerView();
        if (rootView == null) {
            return;
        }

        // 计算目标高度
        ViewGroup msgContainer = binding.msgContainer;
        // getTop is measured within the container's parent. For example, a list measured at 1200
        // px with the container's top at 300 gives a target height of 900.
        int targetHeight = rootView.getMeasuredHeight() - msgContainer.getTop();

        // The height check is what ends the cycle. Applying the new params triggers another layout
        // and this callback again. Once the height matches, the callback returns instead of
        // requesting yet another layout.
        if (msgContainer.getHeight() == targetHeight) {
            return;
        }

        ViewGroup.LayoutParams params = msgContainer.getLayoutParams();
        if (params == null) {
            return;
        }

        // The change is posted, so it runs on a later main-thread pass instead of inside the
        // current layout callback.
        msgContainer.post(() -> setHeight(params, targetHeight, msgContainer));
    }

    /**
     * Writes the new height back through setLayoutParams, which makes the container request a new
     * layout.
     */
    public static void setHeight(ViewGroup.LayoutParams params, int targetHeight, ViewGroup msgContainer) {
        params.height = targetHeight;
        msgContainer.setLayoutParams(params);
    }

    /**
     * Returns the holder's RecyclerView parent, or null when itemView is not attached to any
     * parent.
     */
    public final RecyclerView findRecyclerView() {
        ViewParent root = itemView.getParent();

        while (root != null) {
            if (root instanceof RecyclerView) {
                return (RecyclerView) root;
            }
            root = itemView.getParent();
        }

        return null;
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

    }
}
