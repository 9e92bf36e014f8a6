/*
 * Observable section model for a scene adapter: a title plus a typed list of items. The view type
 * is fixed in the constructor and returned through IBindSceneAdapterBean. setTitle and setItems
 * store the value and then notify data binding.
 */
package com.hihonor.magichome.scene.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.ArrayList;
import java.util.List;

public class SceneListBean<T> extends BaseObservable implements IBindSceneAdapterBean {
    /**
     * Starts empty. setItems may replace it with any list.
     */
    public List<T> items = new ArrayList<>();
    public String title;
    public int viewType;

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(78);
    }

    public SceneListBean(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    @Bindable
    public List<T> getItems() {
        return this.items;
    }

    @Bindable
    public String getTitle() {
        return this.title;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyPropertyChanged(47);
    }
}
