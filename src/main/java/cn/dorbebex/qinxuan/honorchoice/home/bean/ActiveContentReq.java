/*
 * Request holder for a paged active-content query: keyword, page size and number, tid and
 * equipment model, with plain getters and setters and no checks.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class ActiveContentReq {
    String keyword;
    /**
     * Both page values stay 0 until they are set.
     */
    int pageSize;
    int pageNum;
    String tid;
    String equipmentModel;

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTid() {
        return tid;
    }

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * String fields print inside single quotes, so a null prints as 'null', the same as the
     * literal text null.
     */
    @Override
    public String toString() {
        return "ActiveContentReq{" +
                "keyword='" + keyword + '\'' +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                ", tid='" + tid + '\'' +
                ", equipmentModel='" + equipmentModel + '\'' +
                '}';
    }
}
