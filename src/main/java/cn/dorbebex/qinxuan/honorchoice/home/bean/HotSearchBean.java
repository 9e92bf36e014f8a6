/*
 * Holds a list of hot search words with paging data. The accessors don't follow the field names.
 * The list is read with getHotwords and the pager with getPager. setPagers takes a total count and
 * writes it into the PagersBean already held, rather than storing a new object.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseBean;

import java.util.List;

public class HotSearchBean extends BaseBean {
   private List<ContentBean> list;
   private PagersBean pagers;

   public List<ContentBean> getHotwords() {
      return this.list;
   }

   public PagersBean getPager() {
      return this.pagers;
   }

   public void setList(List<ContentBean> list) {
      this.list = list;
   }

   public void setPagers(int total) {
      PagersBean pagersBean = this.pagers;
      pagersBean.setTotal(total);
   }

   /**
    * One hot search word with its display color, id, tag type and a search-box flag kept as an
    * int.
    */
   public static class ContentBean {
      /**
       * Named values 1 and 0 that pair with the inSearchBox int. Nothing in this class compares
       * against them, so the field can still hold any other int.
       */
      public static final int TYPE_IN_SEARCH_BOX = 1;
      public static final int TYPE_NOT_IN_SEARCH_BOX = 0;
      private String fontColor;
      private String hot_search_id;
      private int inSearchBox;
      private String name;
      private int tagType;

      public String getFontColor() {
         return this.fontColor;
      }

      public String getHot_search_id() {
         return this.hot_search_id;
      }

      public int getInSearchBox() {
         return this.inSearchBox;
      }

      public String getName() {
         return this.name;
      }

      public int getTagType() {
         return this.tagType;
      }

      public void setFontColor(String fontColor) {
         this.fontColor = fontColor;
      }

      public void setHot_search_id(String hot_search_id) {
         this.hot_search_id = hot_search_id;
      }

      public void setInSearchBox(int inSearchBox) {
         this.inSearchBox = inSearchBox;
      }

      public void setName(String name) {
         this.name = name;
      }

      public void setTagType(int tagType) {
         this.tagType = tagType;
      }
   }
}
