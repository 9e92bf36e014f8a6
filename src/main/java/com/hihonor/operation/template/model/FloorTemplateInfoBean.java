/*
 * Holds one page of template content: a status string, two lists of CardTemplateInfoBean for
 * content and product entries, and the paging figures totalCount, totalPage, pageSize, pageNum and
 * cursor. The Parcel constructor, reached through CREATOR, reads these values in a fixed order.
 * writeToParcel copies them into a new instance and writes it as a single Gson JSON string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

import java.util.List;

/**
 * 模板信息bean
 *
 */
@Keep
public class FloorTemplateInfoBean implements Parcelable {
    private String status;
    private List<CardTemplateInfoBean> contentInfoDtoList;
    /**
     * These four paging figures are int here, unlike the long totalCount and totalPage of
     * FloorInfoBean, and default to 0 when never set.
     */
    private int totalCount; //总个数
    private int totalPage; //总页数
    private int pageSize; //每页展示个数
    private int pageNum; //页码
    private List<CardTemplateInfoBean> productInfoDtoList;
    private String cursor; //用于分页的标识

    public FloorTemplateInfoBean() {
        super();
    }

    /**
     * 模板信息bean
     * @param in in
     */
    public FloorTemplateInfoBean(Parcel in) {
        // Each read takes the next value in the parcel, so the order status, content list, the
        // four ints, product list, cursor fixes the layout this constructor expects.
        this.status = in.readString();
        // createTypedArrayList returns null, not an empty list, when the stored length is -1.
        this.contentInfoDtoList = in.createTypedArrayList(CardTemplateInfoBean.CREATOR);
        this.totalCount = in.readInt();
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        this.productInfoDtoList = in.createTypedArrayList(CardTemplateInfoBean.CREATOR);
        this.cursor = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray gives an array of null
     * slots of the requested size.
     */
    public static final Creator<FloorTemplateInfoBean> CREATOR = new Creator<FloorTemplateInfoBean>() {
        @Override
        public FloorTemplateInfoBean createFromParcel(Parcel in) {
            return new FloorTemplateInfoBean(in);
        }

        @Override
        public FloorTemplateInfoBean[] newArray(int size) {
            return new FloorTemplateInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CardTemplateInfoBean> getContentInfoDtoList() {
        return contentInfoDtoList;
    }

    public String getCursor() {
        return cursor;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<CardTemplateInfoBean> getProductInfoDtoList() {
        return productInfoDtoList;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setContentInfoDtoList(List<CardTemplateInfoBean> contentInfoDtoList) {
        this.contentInfoDtoList = contentInfoDtoList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductInfoDtoList(List<CardTemplateInfoBean> productInfoDtoList) {
        this.productInfoDtoList = productInfoDtoList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // 复制到新的bean对象后用Gson转成JSON串写入
        FloorTemplateInfoBean templateInfoBean = new FloorTemplateInfoBean();
        // Setters store references, so the copy shares both lists with this bean rather than
        // duplicating them.
        templateInfoBean.setStatus(status);
        templateInfoBean.setContentInfoDtoList(contentInfoDtoList);
        templateInfoBean.setTotalCount(totalCount);
        templateInfoBean.setTotalPage(totalPage);
        templateInfoBean.setPageSize(pageSize);
        templateInfoBean.setPageNum(pageNum);
        templateInfoBean.setProductInfoDtoList(productInfoDtoList);
        templateInfoBean.setCursor(cursor);
        // Default Gson drops null fields, so a null status, list or cursor is absent from the
        // JSON, while the four int fields always appear, as 0 when unset.
        Gson gson = new Gson();
        String dataJson = gson.toJson(templateInfoBean);
        dest.writeString(dataJson);
        OpLog.debug("FloorTemplateInfoBean","FloorTemplateInfoBean writeToParcel the data:" + dataJson);
    }
}
