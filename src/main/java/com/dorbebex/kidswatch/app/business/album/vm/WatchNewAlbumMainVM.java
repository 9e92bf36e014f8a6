/*
 * Fetches the family cloud album photo list one page at a time and publishes each page through a
 * DataViewModel holder. The album id and page size are set through chained setters, and
 * getFamilyCloudPhotoList then uses them to build a request that asks only for jpg files.
 * Load-more calls advance a page counter kept in the ViewModel, and refresh calls reset it to 1.
 * Every result, success or failure, is tagged with the isLoadmore flag, so the view knows whether
 * to append or replace.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.PageInfoBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.request.FamilyPhotoRequest;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudAlbumListResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;

/**
 * 相册主界面数据获取
 */
public class WatchNewAlbumMainVM extends ViewModel {
    private static final String TAG = "WatchNewAlbumMainVM";

    /**
     * One-based page counter, changed only by getFamilyCloudPhotoList.
     */
    private int currentPage = 1;// 当前页

    /**
     * Must be set through setCloudAlbumId before a list is requested; otherwise the request is
     * sent with a null album id.
     */
    private String cloudAlbumId;//云相册id

    private int pageSize = 30;//一次多少个

    /**
     * 获取相册列表返回值
     */
    public final DataViewModel<CloudAlbumListResponse> cloudAlbumListResponseDataViewModel = new DataViewModel<>();

    /**
     * 所有操作是否成功的封装
     */
    public final MutableLiveData<Boolean> isSuccess = new MutableLiveData();

    /**
     * 获取相册分页列表
     */
    public void getFamilyCloudPhotoList(boolean isloadmore) {
        // The counter is changed before the request is made, whatever its result. For example, a
        // refresh followed by two load-mores asks for page 3, with 30 items per page by default.
        if (isloadmore) {
            currentPage++;
        }else {
            currentPage=1;
        }
        FamilyPhotoRequest familyPhotoRequest = new FamilyPhotoRequest();
        familyPhotoRequest.cloudAlbumId = cloudAlbumId;
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.pageNum = currentPage;
        pageInfoBean.pageSize = pageSize;
        familyPhotoRequest.pageInfo = pageInfoBean;
        familyPhotoRequest.supportedFormats = new String[]{"jpg"};
        cloudAlbumListResponseDataViewModel.onClear();
        cloudAlbumListResponseDataViewModel.disposable = CloudAlbumRepository.getInstance()
                .getFamilyCloudPhotoList(familyPhotoRequest)
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(
                        response -> {
                            LogUtil.logDebug(TAG, "getFamilyCloudPhotoList success:" + response);
                            // The flag comes from the call that started the request, so observers
                            // know whether to append this page or replace the list.
                            response.isLoadmore = isloadmore;
                            cloudAlbumListResponseDataViewModel.data.postValue(response);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "getFamilyCloudPhotoList: throwable", throwable);
                            // A failure posts a new empty response with isSuccess false, carrying
                            // the same isLoadmore flag as a successful page would.
                            CloudAlbumListResponse response = new CloudAlbumListResponse();
                            response.isLoadmore = isloadmore;
                            response.isSuccess = false;
                            cloudAlbumListResponseDataViewModel.data.postValue(response);
                        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        cloudAlbumListResponseDataViewModel.onClear();
    }

    /**
     * Returns this, so the album id and page size can be set in one chained expression before the
     * first request.
     */
    public WatchNewAlbumMainVM setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
        return this;
    }

    /**
     * 每次获取多少个
     */
    public WatchNewAlbumMainVM setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
