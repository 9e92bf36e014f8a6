/*
 * Puts an OperationLinearView inside a NestedScrollView so a long stack of floors can scroll, and
 * forwards ViewModel binding, loading and refresh calls to that inner view. The inner view is
 * created in the constructor and is the only child, so every method works on it.
 */
package com.hihonor.operation.template.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

/**
 * 可滚动的运营view：楼层竖向排列在滚动容器里
 */
public class OperationScrollView extends NestedScrollView {
    private final OperationLinearView linearView;

    public OperationScrollView(@NonNull Context context) {
        this(context, null);
    }

    public OperationScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linearView = new OperationLinearView(context);
        // Orientation is set here, so the floors stack top to bottom.
        linearView.setOrientation(LinearLayout.VERTICAL);
        // NestedScrollView holds a single direct child. Match-parent width with wrap-content
        // height lets the content grow past the viewport, so it scrolls.
        addView(linearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 绑定页面的ViewModel
     *
     * @param activity activity
     * @return 加载结果
     */
    public MutableLiveData<ResultObserver> createViewModel(FragmentActivity activity) {
        return linearView.bindActivityViewModel(activity);
    }

    /**
     * 查询运营位楼层
     *
     * @param operationId operationId
     * @param operationCode operationCode
     */
    public void queryFloorList(String operationId, String operationCode) {
        linearView.loadOperation(operationId, operationCode);
    }

    /**
     * 设置页面的运营位并加载
     *
     * @param operationId operationId
     * @param operationCode operationCode
     */
    public void setPageInfo(String operationId, String operationCode) {
        // Does exactly what queryFloorList does.
        queryFloorList(operationId, operationCode);
    }

    /**
     * 页面可见时刷新到期的楼层
     */
    public void refreshOnVisible() {
        linearView.refreshOnResume();
    }
}
