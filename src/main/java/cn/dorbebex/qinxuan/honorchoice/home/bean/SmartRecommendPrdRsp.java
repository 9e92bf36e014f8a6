/*
 * Builds the goods list of a GuessModule from the products array of a response. Call
 * setProductNumLimit, and optionally setMcpPrdTagBean, before adaptData: the limit caps how many
 * products are taken, and the tag bean adds labels matched by product id.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResponse;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SmartRecommendPrdRsp extends BaseMcpResponse<GuessModule> {
    @SerializedName("products")
    public GuessPrd[] items;
    int productNumLimit;
    public MCPPrdTagBean mcpPrdTagBean = null;

    public int getProductNumLimit() {
        return productNumLimit;
    }

    public void setMcpPrdTagBean(MCPPrdTagBean mcpPrdTagBean) {
        this.mcpPrdTagBean = mcpPrdTagBean;
    }

    public void setProductNumLimit(int productNumLimit) {
        this.productNumLimit = productNumLimit;
    }

    @Override
    public GuessModule adaptData(GuessModule module) {
        // A missing or empty products array returns the given module unchanged, and that module
        // may be null.
        if (items == null || items.length == 0) {
            return module;
        }
        if (module == null) {
            module = new GuessModule();
        }
        List<GoodsBean> goodsList = new ArrayList<>();
        Random random = new SecureRandom();
        Map<Integer, Integer> indexMap = new HashMap<>();
        for (int i = 0; i < productNumLimit; i++) {
            int index;
            // When the items fit within the limit, they are taken in order. For example, 3 items
            // with a limit of 5 take indices 0 to 2 and stop at i = 3.
            if (items.length <= productNumLimit) {
                index = i;
                if (items.length == i) {
                    break;
                }
            } else {
                // When there are more items than the limit, random indices are redrawn until one
                // is not yet in indexMap, so the picks are distinct. For example, 10 items with a
                // limit of 4 yield 4 different indices.
                do {
                    index = random.nextInt(items.length);
                } while (indexMap.get(index) != null);
                indexMap.put(index, 1);
            }
            GuessPrd tempPrd = new GuessPrd();
            if (index < items.length) {
                tempPrd = items[index];
            }
            if (tempPrd != null) {
                if (mcpPrdTagBean != null && CollectionUtilEx.isNotEmpty(mcpPrdTagBean.tabs)) {
                    for (MCPPrdTagBean.PrdTagInfo prdTagInfo : mcpPrdTagBean.tabs) {
                        // Each matching tab appends its label to the product object held in items,
                        // so the label stays on that object after the call.
                        if (prdTagInfo != null && !TextUtils.isEmpty(prdTagInfo.getId()) &&
                            prdTagInfo.getId().equals(tempPrd.id)) {// 确认PrdID一致

                            GoodsBean.GoodsLabel tag = prdTagInfo.adapt();
                            if (tempPrd.label == null) {
                                List<GoodsBean.GoodsLabel> goodsLabels = new ArrayList<>();
                                goodsLabels.add(tag);
                                tempPrd.label = goodsLabels;
                            } else {
                                tempPrd.label.add(tag);
                            }
                        }
                    }
                }
            }
            GoodsBean goodsBean = tempPrd.adapt();
            goodsList.add(goodsBean);
        }
        module.setGoodsList(goodsList);
        PagersBean pagersBean = new PagersBean();
        // The pager always reports a total of 1, whatever number of goods was added.
        pagersBean.setTotal(1);
        module.setPagers(pagersBean);

        return module;
    }
}
