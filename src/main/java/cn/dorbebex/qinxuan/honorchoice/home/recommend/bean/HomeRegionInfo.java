/*
 * Holds one region record read by Gson: name, description, type, virtualCategoryId and the
 * showPrdList products. adaptData turns it into a HomeRegionbean by copying the text fields,
 * making the first product of type "6" the region's single ad, and adapting other products into
 * GoodsBean entries up to six. getProductIds instead lists the id of every raw product, ads
 * included.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import android.text.TextUtils;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.Product;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeRegionInfo{
	@SerializedName("virtualCategoryId")
	String virtualCategoryId;
	@SerializedName("displayDescription")
	String description;
	@SerializedName("name")
	String name;

	@SerializedName("showPrdList")
	List<Product> products;
	List<HonerADInfo> regionScrollAds;
	@SerializedName("type")
	String type;

	/**
	 * Replaces the bean's ad list with a new one-element list; an empty imageName is passed to
	 * buildThumbUrl as null rather than as an empty string.
	 */
	private void setAds(HomeRegionbean regionbean, Product product) {
		List<HomeRegionAdsBean> list = new ArrayList<>();
		HomeRegionAdsBean bean = new HomeRegionAdsBean();
		bean.setAdsLinkUrl(product.getHref());
		bean.setAdsImgUrl(MCPUtils.buildThumbUrl(product.imagePath,
			TextUtils.isEmpty(product.imageName) ? null : product.imageName));
		list.add(bean);
		regionbean.setAdsList(list);
	}

	public HomeRegionbean adaptData() {
		HomeRegionbean regionbean=new HomeRegionbean();
		regionbean.setType(type);
		regionbean.setDescription(description);
		regionbean.setName(name);
		regionbean.setVirtualCategoryId(virtualCategoryId);
		// When products is null or empty, the bean keeps only the copied text fields and
		// setProducts is never called.
		if (CollectionUtilEx.isNotEmpty(products)) {
			List<GoodsBean> list=new ArrayList<>();
			// only the first type "6" product becomes the region ad
			boolean containsType6 = false;
			for (Product pv : products) {
				// Calling equals on the literal avoids a NullPointerException when a product's
				// type is null; such products are handled as goods.
				if ("6".equals(pv.type)) {
					if (!containsType6) {
						containsType6 = true;
						setAds(regionbean, pv);
					}
					continue;
				}
				// Goods keep their input order, and a product list with only type "6" entries
				// never reaches setProducts.
				list.add(pv.adaptRecommendHandlePrice());
				// The check runs before setProducts, so the sixth goods entry ends the loop
				// without another setProducts call; with products [A, ad, B, C, D, E, F, G], ad
				// becomes the ad, A to F are added, the method returns after F, and G is never
				// looked at.
				if (list.size() >= 6) {
					return regionbean;
				}
				regionbean.setProducts(list);
			}
		}
		return regionbean;
	}

	public HomeRegionInfo() {
	}

	public String getDescription() {
		return this.description;
	}


	public String getName() {
		return this.name;
	}

	/**
	 * Unlike adaptData, this includes type "6" products, has no limit of six and passes null ids
	 * through; it returns an immutable empty list when products is null but a modifiable list
	 * otherwise.
	 */
	public List<String> getProductIds() {
		if(products!=null) {
			List<String> ids = new ArrayList<>(this.products.size());
			for (Product product : products) {
				ids.add(product.id);
			}
			return ids;
		}
		return Collections.emptyList();
	}

	public List<Product> getProducts() {
		return this.products;
	}

	public List<HonerADInfo> getRegionScrollAds() {
		return this.regionScrollAds;
	}

	public String getType() {
		return this.type;
	}

	public String getVirtualCategoryId(){
		return this.virtualCategoryId;
	}
}
