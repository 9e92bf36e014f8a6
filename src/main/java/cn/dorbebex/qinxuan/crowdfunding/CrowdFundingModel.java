/*
 * Implements the crowdfunding model by forwarding both page requests to
 * HomeApiService.queryOpenTestInfoList, fetching the service from HomeApiFactory on every call.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.OpenTestInfoListBean;

import io.reactivex.rxjava3.core.Observable;

public class CrowdFundingModel implements CrowdFundingContract.Model {

    /**
     * 获取第一页的商品信息列表
     */
    @Override
    public Observable<OpenTestInfoListBean> getFirstPage() {
        // A fixed request: 0 as the first argument, 50 as the size and page 1, whereas getPage
        // sends 1 first, followed by the caller's size and index.
        return getApiService().queryOpenTestInfoList(0, 50, 1);
        // 返回一个包含第一页开放测试信息列表的Observable
    }

    /**
     * 根据页码获取一页的商品信息列表
     *
     * @param index    页码索引
     * @param pageSize 每页大小
     */
    @Override
    public Observable<OpenTestInfoListBean> getPage(int index, int pageSize) {
        return getApiService().queryOpenTestInfoList(1, pageSize, index);
        // 返回一个包含指定页码开放测试信息列表的Observable
    }

    /**
     * 获取HomeApiService的实例
     *
     * @return HomeApiService实例，用于执行API调用
     */
    public HomeApiService getApiService() {
        return HomeApiFactory.Companion.getOrCreateInstance().getApi();
        // 通过HomeApiFactory获取HomeApiService的实例
    }

}
