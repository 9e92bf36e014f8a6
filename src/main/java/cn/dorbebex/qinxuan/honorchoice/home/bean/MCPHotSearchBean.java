/*
 * Turns a hot-search response into a HotSearchBean. Gson fills the fields from the "success" and
 * "hotWordList" keys. adapt() then maps each ItemInfo, in array order, to a
 * HotSearchBean.ContentBean and sets that list on the target bean. A missing word list makes the
 * one-argument overload return null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MCPHotSearchBean {

    /**
     * 状态码
     */
    public int code;
    @SerializedName("success")
    public boolean isSuccess;
    @SerializedName("hotWordList")
    public ItemInfo[] tabs;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Always returns the new bean, because the null result of the overload is ignored here. When
     * tabs is null the returned bean's list is simply never set.
     */
    public HotSearchBean adapt() {
        HotSearchBean hotSearchBean = new HotSearchBean();
        adapt(hotSearchBean);
        return hotSearchBean;
    }

    /**
     * When tabs is null this returns before touching searchBean. Otherwise the list holds one
     * entry per element of tabs, in the same order, so every element must be non-null for
     * itemInfo.adapt() to be callable.
     */
    public HotSearchBean adapt(HotSearchBean searchBean) {
        List<HotSearchBean.ContentBean> contentBeanList = new ArrayList<HotSearchBean.ContentBean>();
        if (tabs == null) {
            return null;
        }

        for (ItemInfo itemInfo : tabs) {
            contentBeanList.add(itemInfo.adapt());
        }
        searchBean.setList(contentBeanList);

        return searchBean;
    }

    public static class ItemInfo {
        public String id;
        public String word;
        public String fontColor;
        public int tagType;
        private int inSearchBox;

        /**
         * id becomes the hot-search id and word becomes the name. fontColor, tagType and the
         * private inSearchBox value are passed through unchanged.
         */
        public HotSearchBean.ContentBean adapt() {
            HotSearchBean.ContentBean contentBean = new HotSearchBean.ContentBean();
            contentBean.setHot_search_id(id);
            contentBean.setName(word);

            contentBean.setFontColor(fontColor);
            contentBean.setTagType(tagType);

            contentBean.setInSearchBox(inSearchBox);
            return contentBean;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

    }

}
