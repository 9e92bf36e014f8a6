/*
 * Provides one process-wide helper, created lazily through a holder class. It turns a single
 * LItemData into a bound item view by asking its LVHService for the view type and the holder.
 */
package com.hihonor.operation.template.operation;

import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHService;
import com.melmerix.lrvadapter.LVHServiceImpl;

import java.util.ArrayList;

/**
 * LVHHelper
 */
public class LVHHelper {
    // Service，全局唯一
    private final LVHService service = new LVHServiceImpl();

    private LVHHelper() {

    }

    /**
     * The JVM initialises this holder class on the first getInstance call. That creates the single
     * instance exactly once, without explicit locking.
     */
    private static class LVHHelperCreator {
        private final static LVHHelper instance = new LVHHelper();

        public static LVHHelper getInstance() {
            return instance;
        }
    }

    public static LVHHelper getInstance() {
        return LVHHelperCreator.getInstance();
    }

    /**
     * 根据数据类型创建对应的ViewHolder并绑定数据
     *
     * @param parentView parentView
     * @param data       data
     * @return View
     */
    public View createView(ViewGroup parentView, LItemData data) {
        // The view type is chosen from the runtime class of data, so a null item fails on this
        // line. The holder is bound with an empty payload list, and only its itemView is returned.
        int viewType = service.getViewType(data.getClass());
        LVH vh = service.createViewHolder(viewType, parentView);
        vh.bindItem(data, new ArrayList());
        return vh.itemView;
    }
}
