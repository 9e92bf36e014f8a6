package com.hihonor.magichome.home;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.homemanager.HomeBriefInfo;

import java.util.function.Supplier;

/**
 * Lets the home screen drive a sub-fragment. State is passed as suppliers, so the implementation
 * reads the value when it needs it.
 */
public interface HomeWithSubFragmentBridge {

    /**
     * Set editable state supplier
     *
     * @param isEditable isEditable supplier
     */
    void setEditableSupplier(Supplier<Boolean> isEditable);

    /**
     * 是否支持拖拽排序
     *
     * @param supplier 拖拽事件分发
     */
    void setDragEnabledSupplier(Supplier<Boolean> supplier);

    void setRefreshEnabledSupplier(Supplier<Boolean> refreshEnabledSupplier);

    /**
     * May be null. Callers must check before observing.
     */
    @Nullable
    LiveData<Integer> getCountLiveData();

    void selectTab(int tab);

    HomeNewViewModel getViewModel();

    HomeBriefInfo getBriefInfo();

    View getView2();

    void refreshContent();

    boolean handleScroll(RecyclerView recyclerView, int dx, int dy);

    /**
     * Set scroll enable supplier
     *
     * @param supplier supplier of is enable
     */
    void setScrollEnabledSupplier(Supplier<Boolean> supplier);
}
