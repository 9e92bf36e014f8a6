/*
 * Holds album state shared across screens in one lazily created instance: the shown list, the
 * current selection and the full photo data. addSelectAlbum and removeSelectAlbum match beans by
 * getId. Both post a WatchAlbumSelectEvent on the default EventBus so that subscribers can
 * refresh.
 */
package com.dorbebex.kidswatch.app.business.album;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchAlbumHelper {
    private static WatchAlbumHelper instance = null;

    //待显示的相册页数据
    private List<WatchAlbumPhotoBean> mShowAlbumList;

    //已选择的相册数据
    private List<WatchAlbumPhotoBean> mSelectAlbumList;

    //相册数据内容
    private List<WatchAlbumPhotoBean> mAlbumPhotoInfoBeanList;

    /**
     * 单例构造方法
     */
    private WatchAlbumHelper() {
    }

    public static WatchAlbumHelper getInstance() {
        if (instance == null) {
            synchronized (WatchAlbumHelper.class) {
                if (instance == null) {
                    instance = new WatchAlbumHelper();
                }
            }
        }
        return instance;
    }

    public void addSelectAlbum(WatchAlbumPhotoBean bean) {
        if (mSelectAlbumList ==null){
            mSelectAlbumList = new ArrayList<>();
        }
        // A bean whose id is already selected is not added again, so a selection filled only
        // through this method holds each id at most once.
        boolean isCanShare = true;
        for (int i = 0; i < mSelectAlbumList.size(); i++) {
            if (bean.getId() == mSelectAlbumList.get(i).getId()) {
                isCanShare = false;
                break;
            }
        }
        //如果不存在则增加
        if (isCanShare) {
            mSelectAlbumList.add(bean);
        }
        // The check runs after the add, so the call that brings the count to 100 both keeps the
        // bean and shows the limit toast, formatted with 100.
        if (mSelectAlbumList.size() >= 100) {
            String txt = String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max), 100);
            SystemUtils.showToast(SystemServiceManager.getAppContext(), txt);
        }
        // Posted even when the bean was a duplicate and nothing changed.
        EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumSelectEvent());
    }

    public List<WatchAlbumPhotoBean> getAlbumPhotoInfoBeanList() {
        return mAlbumPhotoInfoBeanList;
    }

    public List<WatchAlbumPhotoBean> getSelectAlbumList() {
        // When nothing is selected, a new empty list is returned, and adding to it does not change
        // the helper's selection.
        if (mSelectAlbumList == null){
            return new ArrayList<>();
        }
        return mSelectAlbumList;
    }

    public List<WatchAlbumPhotoBean> getShowAlbumList() {
        return mShowAlbumList;
    }

    public int getShowListPosition(WatchAlbumPhotoBean watchAlbumPhotoBean) {

        if (watchAlbumPhotoBean != null) {
            if (mShowAlbumList != null) {
                for (int i = 0; i < mShowAlbumList.size(); i++) {
                    if (mShowAlbumList.get(i).getId() == watchAlbumPhotoBean.getId()) {
                        return i;
                    }
                }
            }
        }
        // -1 means the bean is null, no show list is set, or no shown item has its id.
        return -1;
    }

    public void removeSelectAlbum(WatchAlbumPhotoBean bean) {
        // Needs a selection list from an earlier add or setSelectAlbumList. The scan runs from the
        // end, so only the last item with a matching id is removed.
        for (int i = mSelectAlbumList.size() - 1; i >= 0; i--) {
            if (mSelectAlbumList.get(i).getId() == bean.getId()) {
                mSelectAlbumList.remove(i);
                break;
            }
        }
        EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumSelectEvent());
    }

    public void setAlbumPhotoInfoBeanList(List<WatchAlbumPhotoBean> mAlbumPhotoInfoBeanList) {
        this.mAlbumPhotoInfoBeanList = mAlbumPhotoInfoBeanList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setSelectAlbumList(List<WatchAlbumPhotoBean> list) {
        this.mSelectAlbumList = list;
    }

    public void setShowAlbumList(List<WatchAlbumPhotoBean> list) {
        this.mShowAlbumList = list;
    }
}
