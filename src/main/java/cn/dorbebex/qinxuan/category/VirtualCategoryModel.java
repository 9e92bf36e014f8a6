/*
 * Builds the goods-list request for a category. It fetches the product page, then, when the
 * user-group query reports a new user, overlays prices from a second SKU detail query onto
 * matching entries. The result is then wrapped in a ResponseBean. An error anywhere in the
 * user-group step is turned into the unmodified product data, so that step never fails the chain.
 */
package cn.dorbebex.qinxuan.category;

import android.text.TextUtils;

import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.bean.DetailDispInfosBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsListBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.MCPGoodsInfo;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendModel;
import cn.dorbebex.qinxuan.manager.UserGroupManager;

import com.hihonor.honorchoice.basic.entity.ResponseBean;
import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;

public class VirtualCategoryModel implements VirtualCategoryContract.Model {

    private HomeApiService getApiService() {
        return HomeApiFactory.Companion.getOrCreateInstance().getApi();
    }

    @Override
    public Observable<ResponseBean<GoodsListBean>> requestGoodsList(
            String channelId, String parentCategoryId, String categoryId,
            String sortOrder, String sortField,
            int page, int pageSize) {

        // "0" means ascending and any other value means descending; a null sortOrder throws here.
        String sort = sortOrder.equals("0") ? "asc" : "desc";

        return getApiService().getCategoryPrdList(
                        categoryId, parentCategoryId,
                        1,
                        sortField, sort, page, pageSize)
                .flatMap(r -> applyUserGroupPrices(r))
                .flatMap(r -> toResponseBean(r));
    }

    /**
     * Any error from the user-group query or the price overlay is replaced by the original data,
     * so the list still loads with its normal prices.
     */
    public final Observable<MCPGoodsInfo> applyUserGroupPrices(MCPGoodsInfo data) {

        return UserGroupManager.getInstance()
                .queryUserGroup()
                .flatMap(isNewUser -> applyGroupPrice(data, isNewUser))
                .onErrorReturn(e -> fallbackGoodsInfo(data, e));
    }

    /**
     * Converts the goods info and wraps it in a ResponseBean as a single-item stream.
     */
    public static ObservableSource toResponseBean(MCPGoodsInfo r) throws Throwable {
        return Observable.just(new ResponseBean(r.adapterOne()));
    }

    public static MCPGoodsInfo fallbackGoodsInfo(MCPGoodsInfo r, Throwable e) throws Throwable {
        return r;
    }

    /**
     * Only a true isNewUser with a non-empty SKU list triggers the detail query; otherwise the
     * data passes through unchanged. The SKU codes are sent as the list's toString text.
     */
    public final ObservableSource<MCPGoodsInfo> applyGroupPrice(MCPGoodsInfo data, Boolean isNewUser) throws Throwable {
        if (!isNewUser || !CollectionUtilEx.isNotEmpty(data.getSkuCodeList())) {
            return Observable.just(data);
        }
        return queryDetailDispInfo(data.getSkuCodeList().toString())
                .map(g -> applyDetailDisp(data, g));
    }

    /**
     * Applies every detail entry that RecommendModel.hasValidPrice accepts, mutating goodsInfo in
     * place and returning the same object.
     */
    public final MCPGoodsInfo applyDetailDisp(MCPGoodsInfo goodsInfo, DetailDispInfosBean resp) throws Throwable {
        if (CollectionUtilEx.isNotEmpty(resp.getDetailDispInfos())) {
            for (DetailDispInfosBean.DetailDispInfosBeanx info : resp.getDetailDispInfos()) {
                if (RecommendModel.hasValidPrice(info)) {
                    applySkuPrice(goodsInfo, info);
                }
            }
        }
        return goodsInfo;
    }

    /**
     * An empty SKU string skips the network call and emits an empty bean.
     */
    public Observable<DetailDispInfosBean> queryDetailDispInfo(String skuCodes) {
        return TextUtils.isEmpty(skuCodes)
                ? Observable.just(new DetailDispInfosBean())
                : getApiService().querySkuDetailDispInfo(skuCodes)
                .onErrorReturn(e -> handleDetailError(e));
    }

    public static DetailDispInfosBean handleDetailError(Throwable e) throws Throwable {
        return ApiException.handleError(e, "querySkuDetailDispInfo", new DetailDispInfosBean());
    }

    /**
     * Scans every product list in the map and updates each entry whose skuCode equals the SBOM
     * code: promPrice takes the hand price and priceMode the parsed integer. An unparsable
     * priceMode leaves the entry's previous priceMode and only logs. Each detail entry scans all
     * products, so the cost is entries times products.
     */
    public final void applySkuPrice(MCPGoodsInfo goodsInfo, DetailDispInfosBean.DetailDispInfosBeanx grpProduct) {
        if (CollectionUtilEx.isNotEmptyMap(goodsInfo.getCidPrdMap())) {
            for (List<MCPGoodsInfo.GoodEntity> list : goodsInfo.getCidPrdMap().values()) {
                if (!CollectionUtilEx.isNotEmpty(list)) continue;

                LogUtil.logDebug("lklk list.size()" + list.size());

                for (MCPGoodsInfo.GoodEntity ent : list) {
                    if (StringUtilEx.isNotEmpty(ent.skuCode)
                            && ent.skuCode.equals(grpProduct.getSkuPriceInfo().getSbomCode())) {
                        ent.promPrice = grpProduct.getSkuPriceInfo().getHandPrice();
                        if (StringUtilEx.isNotEmpty(grpProduct.getSkuPriceInfo().getPriceMode())) {
                            try {
                                ent.priceMode = Integer.parseInt(
                                        grpProduct.getSkuPriceInfo().getPriceMode());
                            } catch (Exception e) {
                                LogUtil.logDebug("价格类型异常");
                            }
                        }
                    }
                }
            }
        }
    }
}
