/*
 * Extends Product with a custom picture and a label list, and overrides adapt to layer them onto
 * the GoodsBean that the superclass adapt returns.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.utils.MCPUtils;

import java.util.List;

//个性化推荐商品
public class GuessPrd extends Product {
   public String custPic;
   public List<GoodsBean.GoodsLabel> label;

   /**
    * Labels are set even when label is null, which overwrites any labels already on the bean. The
    * image is replaced only when custPic is non-null; otherwise the one from super.adapt stays.
    * skuCode is not declared in this class, so it comes from Product.
    */
   @Override
   public GoodsBean adapt() {
      GoodsBean bean = super.adapt();
      bean.setLabels(label);
      if (custPic != null) {
         bean.setImage_default_id(MCPUtils.buildThumbUrlWithThumb(custPic, null));
      }
      bean.setSkuCode(skuCode);
      return bean;
   }

   public String getCustPic() {
      return this.custPic;
   }

   public void setCustPic(String custPic) {
      this.custPic = custPic;
   }

   public void setLabel(List<GoodsBean.GoodsLabel> label) {
      this.label = label;
   }
}
