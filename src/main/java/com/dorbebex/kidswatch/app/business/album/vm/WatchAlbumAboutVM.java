/*
 * Loads the cloud album list for a date and reshapes it into grouped rows for the screen. Before
 * the response is posted, its list is sorted by group and split by divider rows. Each group's
 * first and last items are flagged for rounded top and bottom corners. Each new request cancels
 * the previous one, and isSuccess reports the outcome of every call.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudListBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumListResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WatchAlbumAboutVM extends ViewModel {
    private static final String TAG = "WatchAlbumAboutVM";

    public final DataViewModel<AlbumListResponse> albumListResponse = new DataViewModel<>();

    public final MutableLiveData<Boolean> isSuccess = new MutableLiveData<>();

    public WatchAlbumAboutVM() {

    }

    /**
     * Sorts the list in place, so the response's original list is reordered and must be
     * modifiable. Lists that ListUtil reports as empty, and one-item lists, are returned as they
     * are, with no corner flags set.
     */
    private List<CloudListBean> handleCloudList(List<CloudListBean> cloudList) {
        if (ListUtil.isEmpty(cloudList) || ListUtil.size(cloudList) == 1) {
            return cloudList;
        }
        List<CloudListBean> newDataList = new ArrayList<>();
        cloudList.sort(Comparator.comparingInt(CloudListBean::getCloudAlbumGroup));
        // The -1 start is replaced at index 0 before any comparison is made.
        int prevGroup = -1;
        for (int i = 0; i < cloudList.size(); i++) {
            CloudListBean tempItem = cloudList.get(i);
            if (i == 0) {
                prevGroup = tempItem.getCloudAlbumGroup();
                tempItem.isTopRadius = true;
                newDataList.add(tempItem);
            } else {
                // 上一项组别不同,上一项底部设置为圆角，插入分隔线
                if (prevGroup != tempItem.getCloudAlbumGroup()) {
                    // For example, groups [2, 1, 1] sort to [1, 1, 2] and give rows A, B, divider,
                    // C. A is top-rounded, B is bottom-rounded, and C is both top- and
                    // bottom-rounded as the first of its group and the last item.
                    cloudList.get(i - 1).isBottomRadius = true;
                    // The divider is a new, otherwise empty bean whose only set flag is isDivider.
                    CloudListBean dividerBean = new CloudListBean();
                    dividerBean.isDivider = true;
                    newDataList.add(dividerBean);
                    tempItem.isTopRadius = true;
                    prevGroup = tempItem.getCloudAlbumGroup();
                    // 组别重复，上一项底部不设置为圆角
                } else {
                    // Clearing the earlier item's bottom flag undoes any value it carried in from
                    // the response.
                    cloudList.get(i - 1).isBottomRadius = false;
                    tempItem.isTopRadius = false;
                }

                // 最后一项设置了底部为圆角
                if (i == cloudList.size() - 1) {
                    tempItem.isBottomRadius = true;
                }
                newDataList.add(tempItem);
            }
        }
        LogUtil.logInfo(TAG, "handleCloudList finished,newDataList size: " + ListUtil.size(newDataList));
        return newDataList;
    }

    public void getAlbumCloudList(String date) {
        albumListResponse.onClear();
        albumListResponse.disposable =
                CloudAlbumRepository.getInstance()
                        .getAlbumCloudList(date)
                        .compose(WatchRxjavaUtils.io2Main())
                        .subscribe(response -> {
                                    LogUtil.logInfo(TAG, "getAlbumCloudList: success");
                                    // The reshaped list, dividers included, replaces the
                                    // response's list before it is posted, so observers receive
                                    // the grouped order.
                                    response.setCloudList(handleCloudList(response.getCloudList()));
                                    isSuccess.postValue(true);
                                    albumListResponse.data.postValue(response);
                                },
                                throwable -> {
                                    LogUtil.logErrorWithThrowable(TAG, "getAlbumCloudList: throwable", throwable);
                                    isSuccess.postValue(false);
                                });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        albumListResponse.onClear();
    }
}
