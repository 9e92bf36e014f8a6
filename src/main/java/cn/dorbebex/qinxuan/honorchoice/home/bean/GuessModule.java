/*
 * Holds a personalized recommendation module as a list of GoodsBean items plus paging data, on top
 * of the fields inherited from ActivityBaseBean. The setters store references as given. toString
 * prints only the list and the pager, each through its own toString, and leaves the inherited
 * fields out.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.ActivityBaseBean;

import java.util.List;

/**
 * 个性化推荐
 */
public class GuessModule extends ActivityBaseBean {
    private List<GoodsBean> goodsList;
    private PagersBean pagers;

    public List<GoodsBean> getGoodsList() {
        return this.goodsList;
    }

    public PagersBean getPagers() {
        return this.pagers;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPagers(PagersBean pagers) {
        this.pagers = pagers;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GuessModule{goodsList=");
        builder.append(this.goodsList);
        builder.append(", pagers=");
        builder.append(this.pagers);
        builder.append('}');
        return builder.toString();
    }
}
