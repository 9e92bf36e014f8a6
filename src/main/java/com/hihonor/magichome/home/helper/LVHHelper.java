/*
 * Creates a standalone, bound view for an LItemData outside any adapter. LVHService maps the
 * item's class to a view type and builds the matching holder. All access goes through one lazily
 * created instance.
 */
package com.hihonor.magichome.home.helper;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.operation.network.litembean.FloorInfoLItemData;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHService;
import com.melmerix.lrvadapter.LVHServiceImpl;

import java.util.ArrayList;

/**
 * 辅助生成相关信息工具类
 */
public class LVHHelper {
    public final LVHService lvhService = new LVHServiceImpl();

    /**
     * 获取单例类
     */
    public static LVHHelper getInstance() {
        return LVHHelper.LVHHelperCreator.getInstance();
    }

    /**
     * 单例静态内部类
     */
    public static class LVHHelperCreator {
        /**
         * The holder-class idiom delays construction until first access and relies on class
         * initialization being thread-safe.
         */
        public static final LVHHelper INSTANCE = new LVHHelper();

        public static LVHHelper getInstance() {
            return LVHHelperCreator.INSTANCE;
        }
    }

    private LVHHelper() {
    }

    /**
     * view创建方法。
     *
     * @param container 父控件。
     * @param item view数据。
     * @return 创建成功的view。
     */
    public View createView(ViewGroup container, LItemData item) {
        // The holder only produces and binds the view and is not kept afterwards; binding receives
        // an empty payload list.
        int vhType = lvhService.getViewType(item.getClass());
        LVH vh = lvhService.createViewHolder(vhType, container);
        vh.bindItem(item, new ArrayList<>());
        return vh.itemView;
    }

    /**
     * 创建view，设置楼层宽度。
     *
     * @param container 父控件。
     * @param item view数据。
     * @param width 楼层宽度。
     * @return 创建成功的view。
     */
    public View createViewWithWidth(ViewGroup container, LItemData item, int width) {
        // The width is set before binding so that bind sees it; other item types are built
        // unchanged.
        if (item instanceof FloorInfoLItemData) {
            ((FloorInfoLItemData) item).setFloorLayWidth(width);
        }
        int vhType = lvhService.getViewType(item.getClass());
        LVH vh = lvhService.createViewHolder(vhType, container);
        vh.bindItem(item, new ArrayList<>());
        return vh.itemView;
    }
}
