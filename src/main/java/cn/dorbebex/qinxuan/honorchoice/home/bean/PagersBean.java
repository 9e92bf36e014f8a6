package cn.dorbebex.qinxuan.honorchoice.home.bean;

/**
 * Paging of a product list: the page asked for and the number of pages.
 */
public class PagersBean {
    private int pageNum;
    private int total;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
