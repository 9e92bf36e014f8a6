/*
 * Turns a tree of typed category entities into a CategoryDetailBean. buildCategoryDetail scans the
 * top-level entities once. The first banner-typed entity with children becomes the ad list, and
 * each category-typed entity with children adds one tab per child that has a category id.
 * applyAdLink splits each ad link into a URL and an optional version number. The result is null
 * when there are no entities, or when neither ads nor tabs were found.
 */
package cn.dorbebex.qinxuan.category.bean;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HonerADInfo;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MCPCategoryInfo {
    /**
     * bannerType and categoryType are compared with CategoryEntity.type to choose ad entities and
     * tab entities.
     */
    public String bannerType = "1";
    public String promotionType = "3";
    public String categoryType = "4";


    /**
     * Gson maps the JSON keys id and name onto these fields.
     */
    @SerializedName("id")
    public String categoryId = "";
    @SerializedName("name")
    public String categoryName = "";

    public CategoryEntity[] entities = {};

    public CategoryDetailBean buildCategoryDetail() {
        if (entities == null || entities.length <= 0) {
            return null;
        }

        List<HonerADInfo> categoryAD = null;
        List<VirtualCategoryBean> categoryNavigationList = new ArrayList<>();
        for (CategoryEntity entity : entities) {
            // The categoryAD == null test limits ads to one banner entity. A banner entity with no
            // children does not set categoryAD, so a later banner entity with children can still
            // supply the ads.
            if ((categoryAD == null && entity.type.equals(bannerType)) && (CategoryEntity.getChildren(entity) != null && CategoryEntity.getChildren(entity).length > 0)) {
                // Only the first banner entity is used
                categoryAD = new ArrayList<HonerADInfo>();
                for (int i = 0; i < CategoryEntity.getChildren(entity).length; ++i) {
                    HonerADInfo honerADInfo = new HonerADInfo();
                    honerADInfo.setAdPicUrl(MCPUtils.buildThumbUrl(CategoryEntity.getChildren(entity)[i].imageBase, CategoryEntity.getChildren(entity)[i].imageSuffix));
                    applyAdLink(CategoryEntity.getChildren(entity)[i].adLink, honerADInfo);
                    categoryAD.add(honerADInfo);
                }
            } else if ((entity.type.equals(categoryType)) && (CategoryEntity.getChildren(entity) != null && CategoryEntity.getChildren(entity).length > 0)) {
                // Category
                for (CategoryEntity promotionEntity : CategoryEntity.getChildren(entity)) {
                    VirtualCategoryBean categoryNavigation = new VirtualCategoryBean();
                    String navigationId = promotionEntity.categoryId;
                    // Children with a null category id are skipped; an empty id still passes and
                    // becomes a tab.
                    if (navigationId != null) {
                        categoryNavigation.setCategoryId(navigationId);
                        categoryNavigation.setName(promotionEntity.title);
                        categoryNavigation.setImageUrl(MCPUtils.buildThumbUrl(promotionEntity.imageBase, promotionEntity.imageSuffix));
                        categoryNavigationList.add(categoryNavigation);
                    }
                }
            }
        }

        // A banner entity with children always yields a non-null ad list, so a result with ads but
        // no tabs is returned with an empty categories list.
        if ((categoryAD != null)
                || (categoryNavigationList.size() > 0)) {
            CategoryDetailBean mcpVirtualCategoryInfo = new CategoryDetailBean();
            mcpVirtualCategoryInfo.setAds(categoryAD);
            mcpVirtualCategoryInfo.setCategories(categoryNavigationList);
            return mcpVirtualCategoryInfo;
        }

        return null;
    }

    /**
     * Splits on the literal text supportQXVcode=. For the link u?supportQXVcode=12, the URL
     * becomes u? and the version text 12 is parsed with default 0. A link without the marker keeps
     * the whole link and gets version 0. Returns FALSE and leaves the ad unchanged when either
     * argument is null.
     */
    public final Boolean applyAdLink(String adLink, HonerADInfo categoryAD) {
        if (categoryAD == null || adLink == null) {
            return Boolean.FALSE;
        }
        String[] adLinkParts = adLink.split("supportQXVcode\\=");
        int adLinkLength = adLinkParts.length;
        categoryAD.setSupportVersion(adLinkLength > 1 ? UIUtils.parseIntOrDefault(adLinkParts[1], 0) : 0);

        categoryAD.setAdPrdUrl(adLinkParts[0]);
        return Boolean.TRUE;
    }


    /**
     * One node of the category tree. Fields start as empty strings and an empty array, so a node
     * built without these values has no nulls and no children.
     */
    public static class CategoryEntity {
        public String code = "";
        public String title = "";
        public String type = "";
        public String imageBase = "";
        public String imageSuffix = "";
        public String categoryId = "";
        public String adLink = "";
        public CategoryEntity[] children = {};

        public static CategoryEntity[] getChildren(CategoryEntity entity) {
            return entity.children;
        }
    }

}
