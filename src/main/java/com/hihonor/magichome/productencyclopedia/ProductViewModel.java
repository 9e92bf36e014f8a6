/*
 * Loads the product encyclopedia from the REST API and publishes it as a list of device categories
 * through LiveData that screens observe. loadProducts subscribes, handleResponse unwraps each
 * response, and mergeRecommendProducts adds any recommended products as a first category of their
 * own. Each request's Disposable is kept in disposables.
 */
package com.hihonor.magichome.productencyclopedia;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.R;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ProductViewModel extends ViewModel {
    private static final String TAG = "ProductViewModel";

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<List<DeviceCategoryProductDtoItemBean>> productsLiveData = new MutableLiveData<>();
    public Disposable requestDisposable;

    /**
     * 加载商品列表
     */
    public void loadProducts() {
        RestAPIManager restApi = RestAPIManager.getInstance();
        // Results are observed on the main thread, which MutableLiveData.setValue in
        // handleResponse requires. Each call starts a new request and adds it to disposables.
        requestDisposable = restApi.queryProductEncyclopedia()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleResponse, ProductViewModel::onLoadError);
        disposables.add(requestDisposable);
    }

    /**
     * Failures are only logged. The LiveData keeps its previous value, so observers see no change.
     */
    public static void onLoadError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadOperationInfoHomeTop: error ", e);
    }

    @NonNull
    public final List<DeviceCategoryProductDtoItemBean> mergeRecommendProducts(@NonNull ProductEncyclopediaData dataDTO) {
        List<DeviceCategoryProductDtoItemBean> productDeviceDtoList = dataDTO.getDeviceCategoryProductDtoList();
        List<ProductDtoItemBean> recommendProductDtoList = dataDTO.getRecommendProductDtoList();
        if(ListUtil.isNotEmpty(recommendProductDtoList)){
            DeviceCategoryProductDtoItemBean productRecommendBean = new DeviceCategoryProductDtoItemBean();
            productRecommendBean.setDeviceCategoryName(SysUtil.getResString(R.string.product_recommend));
            productRecommendBean.setProductDtoList(recommendProductDtoList);
            productDeviceDtoList.add(0,productRecommendBean);
        }
        return productDeviceDtoList;
    }

    public LiveData<List<DeviceCategoryProductDtoItemBean>> getProducts() {
        return productsLiveData;
    }


    public final void handleResponse(ResponseEntity entity) throws Throwable {
        // Null data is only logged and the published list stays as it was. Any other data must be
        // a ProductEncyclopediaData, or the cast throws.
        if (entity.getData() == null) {
            LogUtil.logInfo(TAG, "data is null");
        } else {
            productsLiveData.setValue(mergeRecommendProducts((ProductEncyclopediaData) entity.getData()));
        }
    }

}
