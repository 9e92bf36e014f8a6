/*
 * Builds every page view once in the constructor, each holding an HwRecyclerView grid over one
 * slice of the folder list, and serves those cached views to the pager. Positions wrap modulo the
 * page count. Pages are detached from any old parent before reuse rather than destroyed.
 */
package com.hihonor.magichome.home.usual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.home.helper.ThirdDeviceHelper;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Network device more adapter
 */
public class LabNetworkDeviceMoreAdapter extends HwPagerAdapter {
    private static final String TAG = LabNetworkDeviceMoreAdapter.class.getSimpleName();
    /**
     * Filled only by the constructor; instantiateItem reattaches these views and destroyItem
     * leaves them as they are.
     */
    public final List<View> pageViews = new ArrayList<>();

    public interface OnItemClickListener {
    }

    public LabNetworkDeviceMoreAdapter(Context context, int pageSize, List<Folder> dataList, BiConsumer<View, Folder> cardHandler,
                                       View.OnClickListener buttonClickListener) {
        for (int i = 0; i < pageSize; i++) {
            View pageView = View.inflate(context, R.layout.d_layout_device_more_item, null);
            HwRecyclerView recyclerView = pageView.findViewById(R.id.device_more_rv);
            // Page i covers folders [i*column, min(size, i*column+column)); with 7 folders, 3
            // columns and 3 pages this gives [0,3), [3,6) and [6,7). pageSize must keep startIndex
            // within the list size, because subList needs startIndex ≤ endIndex.
            int column = ThirdDeviceHelper.getInstance().getColumnCount(context);
            int startIndex = i * column;
            int endIndex = Math.min(ArrayUtils.sizeOf(dataList), startIndex + column);
            List<Folder> itemList = dataList.subList(startIndex, endIndex);
            LabNetworkDeviceAdapter deviceManagerMoreRvAdapter = new LabNetworkDeviceAdapter(context, itemList, cardHandler, buttonClickListener);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, ThirdDeviceHelper.getInstance().getMinColumnCount(context));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(deviceManagerMoreRvAdapter);
            // Receives endIndex, the end of this slice in the whole list, not the slice's own
            // size.
            recyclerView.addItemDecoration(new SpacesItemDecoration(context, endIndex));
            pageViews.add(pageView);
        }
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
     * and instantiate it again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE
        return -2;
    }

    @Override
    public int getCount() {
        if (ArrayUtils.isEmptyCollection(pageViews)) {
            return 0;
        }
        return ArrayUtils.sizeOf(pageViews);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (ArrayUtils.isEmptyCollection(pageViews)) {
            return null;
        }
        // Java's % can return a negative value, so adding the size maps, for example, position -1
        // with 3 pages to index 2.
        int index = position % pageViews.size();
        if (index < 0) {
            index = index + pageViews.size();
        }
        View pageView = pageViews.get(index % pageViews.size());
        // A page can still sit in an earlier container because destroyItem never removes it;
        // addView throws IllegalStateException for a view that already has a parent.
        ViewParent vp = pageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(pageView);
        }
        container.addView(pageView);
        return pageView;
    }

    /**
     * Intentionally keeps the view attached and cached; instantiateItem detaches it before reuse.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
