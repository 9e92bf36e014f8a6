/*
 * Adapts the inherited floor layout for embedding in an RN page. It adds a fixed-size constructor
 * and public methods that forward to the inherited ViewModel binding, loading and refresh calls,
 * plus one method that pushes a column count into the floors already shown.
 */
package com.hihonor.operation.template.operation;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.operation.base.baseview.BaseFloorTemplate;

/**
 * 嵌入RN页面的运营view：楼层竖向排列，可指定尺寸和列数
 */
public class OperationRNView extends OperationLinearView {
    public OperationRNView(@NonNull Context context) {
        super(context);
    }

    public OperationRNView(@NonNull Context context, int width, int height) {
        super(context);
        // Width and height go straight into the layout params, so they may be pixel sizes or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        setLayoutParams(new LayoutParams(width, height));
    }

    /**
     * 按页面key绑定ViewModel，同一页面的不同key各有一个
     *
     * @param key key
     * @param activity activity
     * @return 加载结果
     */
    public MutableLiveData<ResultObserver> createViewModelWithKey(String key, FragmentActivity activity) {
        return bindNamedViewModel(key, activity);
    }

    /**
     * 绑定页面的ViewModel
     *
     * @param activity activity
     * @return 加载结果
     */
    public MutableLiveData<ResultObserver> createViewModel(FragmentActivity activity) {
        return bindActivityViewModel(activity);
    }

    /**
     * 查询运营位楼层
     *
     * @param operationId operationId
     * @param operationCode operationCode
     */
    public void queryFloorList(String operationId, String operationCode) {
        loadOperation(operationId, operationCode);
    }

    /**
     * 设置各楼层的列数
     *
     * @param columnCount 列数
     */
    public void setColumnCount(int columnCount) {
        // Walks only the current direct children and skips any that are not floors, so floors
        // added after this call keep their own column count.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseFloorTemplate) {
                ((BaseFloorTemplate) child).setColumnCount(columnCount);
            }
        }
    }

    /**
     * 页面可见时刷新到期的楼层
     */
    public void refreshOnVisible() {
        refreshOnResume();
    }
}
