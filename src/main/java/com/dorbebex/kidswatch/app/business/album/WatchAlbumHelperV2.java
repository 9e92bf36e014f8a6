/*
 * Cloud-album counterpart of the album helper. One lazily created instance keeps the shown list,
 * the selection and the full CloudContentBean data, along with the access token, cloud id, path
 * and cloud album id, which are set through chained setters. Items are matched by content id with
 * TextUtils.equals. Every selection change posts WatchAlbumEventV2.WatchAlbumSelectEvent on the
 * default EventBus.
 */
package com.dorbebex.kidswatch.app.business.album;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchAlbumHelperV2 {
    private static WatchAlbumHelperV2 instance = null;

    //待显示的相册页数据
    private List<CloudContentBean> mShowAlbumList;

    //已选择的相册数据
    private List<CloudContentBean> mSelectAlbumList;

    //相册数据内容
    private List<CloudContentBean> mAlbumPhotoInfoBeanList;

    /**
     * Each of these four getters returns null until its matching setter has run.
     */
    private String accessToken;
    private String cloudID;
    private String path;
    private String cloudAlbumId;

    public static final String TAG = "WatchAlbumHelperV2";

    /**
     * 单例构造方法
     */
    private WatchAlbumHelperV2() {
    }

    public static WatchAlbumHelperV2 getInstance() {
        if (instance == null) {
            synchronized (WatchAlbumHelperV2.class) {
                if (instance == null) {
                    instance = new WatchAlbumHelperV2();
                }
            }
        }
        return instance;
    }

    public void addSelectAlbum(CloudContentBean bean) {
        if (mSelectAlbumList == null) {
            mSelectAlbumList = new ArrayList<>();
        }
        // TextUtils.equals treats two null content ids as equal, so at most one bean without a
        // content id can be selected this way.
        boolean isCanShare = true;
        for (int i = 0; i < mSelectAlbumList.size(); i++) {
            if (TextUtils.equals(bean.getContentId(), mSelectAlbumList.get(i).getContentId())) {
                isCanShare = false;
                break;
            }
        }
        //如果不存在则增加
        if (isCanShare) {
            mSelectAlbumList.add(bean);
        }
        // Runs after the add, so the bean that makes the count 100 is kept and the toast shows the
        // maximum, formatted with 100.
        if (mSelectAlbumList.size() >= 100) {
            String txt = String.format(SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_select_number_max), 100);
            SystemUtils.showToast(SystemServiceManager.getAppContext(), txt);
        }
        EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumSelectEvent());
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<CloudContentBean> getAlbumPhotoInfoBeanList() {
        return mAlbumPhotoInfoBeanList;
    }

    public String getCloudAlbumId() {
        return cloudAlbumId;
    }

    public String getCloudID() {
        return cloudID;
    }

    public String getPath() {
        return path;
    }

    public List<CloudContentBean> getSelectAlbumList() {
        // Returns a new empty list when nothing is selected, so changes to that list are not kept
        // here.
        if (mSelectAlbumList == null) {
            return new ArrayList<>();
        }
        return mSelectAlbumList;
    }

    public List<CloudContentBean> getShowAlbumList() {
        return mShowAlbumList;
    }

    /**
     * Returns the index in the shown list of the first item with the same content id. It returns
     * -1 when the bean or the list is null, or when nothing matches.
     */
    public int getShowListPosition(CloudContentBean CloudContentBean) {

        if (CloudContentBean != null) {
            if (mShowAlbumList != null) {
                for (int i = 0; i < mShowAlbumList.size(); i++) {
                    if (TextUtils.equals(CloudContentBean.getContentId(), mShowAlbumList.get(i).getContentId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void removeSelectAlbum(CloudContentBean bean) {
        // mSelectAlbumList must already exist. The scan goes from the end and removes only the
        // last matching item, then posts the select event whether or not anything was removed.
        for (int i = mSelectAlbumList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(bean.getContentId(), mSelectAlbumList.get(i).getContentId())) {
                mSelectAlbumList.remove(i);
                break;
            }
        }
        EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumSelectEvent());
    }

    public WatchAlbumHelperV2 setAccessToken(String accessToken) {
        // An empty or null value is logged as an error but still stored, and the setter returns
        // this, so a chain such as setAccessToken(t).setCloudID(id).setPath(p) continues.
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil.logError(TAG, "accessToken is empty.");
        }
        this.accessToken = accessToken;
        return this;
    }

    public void setAlbumPhotoInfoBeanList(List<CloudContentBean> mAlbumPhotoInfoBeanList) {
        this.mAlbumPhotoInfoBeanList = mAlbumPhotoInfoBeanList;
    }

    /**
     * Unlike the token, cloud id and path setters, this one stores an empty album id without
     * logging.
     */
    public WatchAlbumHelperV2 setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
        return this;
    }

    public WatchAlbumHelperV2 setCloudID(String cloudID) {
        if (TextUtils.isEmpty(cloudID)) {
            LogUtil.logError(TAG, "cloudID is empty.");
        }
        this.cloudID = cloudID;
        return this;
    }

    public WatchAlbumHelperV2 setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil.logError(TAG, "path is empty.");
        }
        this.path = path;
        return this;
    }

    public void setSelectAlbumList(List<CloudContentBean> list) {
        this.mSelectAlbumList = list;
    }

    public void setShowAlbumList(List<CloudContentBean> list) {
        this.mShowAlbumList = list;
    }
}
