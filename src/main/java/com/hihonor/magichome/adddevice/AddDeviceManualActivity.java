/*
 * Lets the user add a device by hand, with a category list on one side and the chosen category's
 * products on the other. initData resets the repository's result and observes the category
 * request. When a CategoryListInfo with a list arrives, it feeds the category adapter and selects
 * the first entry. selectCategory records the index for highlighting and rebuilds the product list
 * as a title item followed by the category's products.
 */
package com.hihonor.magichome.adddevice;

import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.adapter.CategoryDeviceAdapter;
import com.hihonor.magichome.adddevice.adapter.CategorySimpleListAdapter;
import com.hihonor.magichome.adddevice.adapter.CategoryTitleBean;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动添加设备：左侧品类列表，右侧所选品类的产品
 */
public class AddDeviceManualActivity extends BaseActivity {
    private static final String TAG = "AddDeviceManualActivity";

    /**
     * 当前选中的品类，CategorySimpleListAdapter据此高亮
     */
    public int selectedIndex = 0;

    /**
     * The list starts empty so that selectCategory's bounds check rejects any click made before
     * data arrives.
     */
    private List<CategoryInfo> categories = new ArrayList<>();

    private CategorySimpleListAdapter categoryAdapter;

    private CategoryDeviceAdapter deviceAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_add_device_manual;
    }

    @Override
    public void initView() {
        ListView categoryList = findViewById(R.id.manual_category_list);
        categoryAdapter = new CategorySimpleListAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener((parent, view, position, id) -> selectCategory(position));

        RecyclerView deviceList = findViewById(R.id.manual_device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new CategoryDeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void initData() {
        // A null category id asks for every category.
        DeviceDataRepository.getInstance().resetResultLiveData();
        // The observer is tied to this activity's lifecycle. Each delivered value runs
        // onCategoriesLoaded again.
        DeviceDataRepository.getInstance().getDomesticCategories(null, this)
            .observe(this, data -> onCategoriesLoaded(data));
    }

    private void onCategoriesLoaded(Object data) {
        // Any other payload, or a null list, leaves the screen as it was. An empty list passes
        // this check, but selectCategory(0) then returns at its bounds check.
        if (!(data instanceof CategoryListInfo) || ((CategoryListInfo) data).getCategoryList() == null) {
            LogUtil.logInfo(TAG, "onCategoriesLoaded, no category data");
            return;
        }
        categories = ((CategoryListInfo) data).getCategoryList();
        categoryAdapter.setCategories(categories);
        selectCategory(0);
    }

    private void selectCategory(int position) {
        // This guards both clicks and the first selection after loading. For example, position 0
        // with zero categories returns here.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedIndex = position;
        // The category adapter highlights by selectedIndex, so it is redrawn after the index
        // changes.
        categoryAdapter.notifyDataSetChanged();
        CategoryInfo category = categories.get(position);
        List<Object> items = new ArrayList<>();
        // The first item is always a header built from the category's name and id. Products follow
        // only when the category's product list is non-null.
        CategoryTitleBean title = new CategoryTitleBean();
        title.setTitle(category.getCatgName());
        title.setKey(category.getCatgId());
        items.add(title);
        if (category.getPrdList() != null) {
            items.addAll(category.getPrdList());
        }
        deviceAdapter.setData(items);
        deviceAdapter.notifyDataSetChanged();
    }
}
