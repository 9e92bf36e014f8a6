/*
 * Maps the FloorInfoLItemData15 model to its lrvadapter view holder by delegating to
 * FloorTemplateFifteenVH.create, which builds a new FloorTemplateFifteen floor view on each call.
 */
package com.hihonor.operation.template.templateFifteen.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templateFifteen.view.FloorTemplateFifteenVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemData15_vh_creator implements LVHCreator {
    /**
     * 为FloorInfoLItemData15数据模型创建对应的视图持有者，
     * 委托给 FloorTemplateFifteenVH 的静态工厂方法创建实例
     */
    @Override
    public LVH<? extends LItemData> create(ViewGroup viewGroup) {
        return FloorTemplateFifteenVH.create(viewGroup);
    }
}
