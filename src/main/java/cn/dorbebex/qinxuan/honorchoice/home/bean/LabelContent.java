/*
 * Holds one filter label: its display and field names, a list of AttributeBeen entries, selection
 * and click flags, a flat-attribute key and value, and a StringBuffer of selected text. The copy
 * constructor builds a label with a single entry while keeping the source's names, flags and
 * buffer.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import java.util.ArrayList;
import java.util.List;

public class LabelContent {
   private String displayName;
   private String fieldName;
   private boolean flatAttrs;
   private String flatAttrsKey;
   private String flatAttrsValue;
   private boolean isClick;
   private boolean isSelect;
   private List<AttributeBeen> itemEntryList;
   /**
    * Shared by reference with each LabelContent made from this one by the copy constructor, so
    * text appended through getSelectSb on any of them shows up in all. setSelectSb on one label
    * replaces only that label's reference.
    */
   private StringBuffer selectSb;

   public LabelContent() {
   }

   /**
    * Copies the names, both flags and the selectSb reference from content, and gives the new label
    * a fresh list holding only been. flatAttrs, flatAttrsKey and flatAttrsValue are not copied and
    * stay false and null. content must be non-null; been may be null and is then stored as the
    * single element.
    */
   public LabelContent(LabelContent content, AttributeBeen been) {
      this.displayName = content.displayName;
      this.fieldName = content.fieldName;
      this.selectSb = content.selectSb;
      ArrayList<AttributeBeen> entryList = new ArrayList<>();
      this.itemEntryList = entryList;
      entryList.add(been);
      this.isSelect = content.isSelect;
      this.isClick = content.isClick;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public String getFieldName() {
      return this.fieldName;
   }

   public String getFlatAttrsKey() {
      return this.flatAttrsKey;
   }

   public String getFlatAttrsValue() {
      return this.flatAttrsValue;
   }

   public List<AttributeBeen> getItemEntryList() {
      return this.itemEntryList;
   }

   public StringBuffer getSelectSb() {
      return this.selectSb;
   }

   public boolean isClick() {
      return this.isClick;
   }

   public boolean isFlatAttrs() {
      return this.flatAttrs;
   }

   public boolean isSelect() {
      return this.isSelect;
   }

   public void setClick(boolean isClick) {
      this.isClick = isClick;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public void setFieldName(String fieldName) {
      this.fieldName = fieldName;
   }

   public void setFlatAttrs(boolean flatAttrs) {
      this.flatAttrs = flatAttrs;
   }

   public void setFlatAttrsKey(String flatAttrsKey) {
      this.flatAttrsKey = flatAttrsKey;
   }

   public void setFlatAttrsValue(String flatAttrsValue) {
      this.flatAttrsValue = flatAttrsValue;
   }

   public void setItemEntryList(List<AttributeBeen> itemEntryList) {
      this.itemEntryList = itemEntryList;
   }

   public void setSelect(boolean isSelect) {
      this.isSelect = isSelect;
   }

   public void setSelectSb(StringBuffer selectSb) {
      this.selectSb = selectSb;
   }
}
