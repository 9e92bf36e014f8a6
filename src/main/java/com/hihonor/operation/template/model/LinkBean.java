/*
 * Holds one jump target of a component: URLs, package and app name, minimum version fields,
 * titles, category strings and an Integer more, each reached through a plain getter and setter.
 * Parcelling works in two halves that both go through CREATOR. createFromParcel hands the Parcel
 * to the Parcel constructor, which reads the fields one at a time in a fixed order. writeToParcel
 * copies the fields into a fresh bean and writes it as a single Gson JSON string.
 */
package com.hihonor.operation.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.operation.Util.OpLog;

/**
 * 组件信息中的跳转信息bean
 */
@Keep
public class LinkBean implements Parcelable {
    /**
     * Creator
     */
    public static final Parcelable.Creator<LinkBean> CREATOR = new Parcelable.Creator<LinkBean>() {
        @Override
        public LinkBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so its fixed read order applies to every
            // LinkBean built from a Parcel.
            return new LinkBean(source);
        }

        @Override
        public LinkBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new LinkBean[size];
        }
    };

    private String minVersionCode;

    private String linkUrl;

    private String minPlatformVersion;

    private String pkgName;

    private String parameters;

    private String linkType;

    private String linkCategory;

    private String linkTitleCn;

    private String linkTitleEn;

    private String bottomLink;

    private String appName;

    private String minAndroidApiLevel;

    private String backUpUrl;

    private String childCategoryColl;

    private String prodIdColl;

    /**
     * Boxed, so it stays null when never set; Gson skips null fields by default, so a null value
     * is left out of the JSON that writeToParcel produces.
     */
    private Integer more;

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMinPlatformVersion() {
        return minPlatformVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getParameters() {
        return parameters;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkCategory() {
        return linkCategory;
    }

    public String getLinkTitleCn() {
        return linkTitleCn;
    }

    public String getLinkTitleEn() {
        return linkTitleEn;
    }

    public String getBottomLink() {
        return bottomLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getMinAndroidApiLevel() {
        return minAndroidApiLevel;
    }

    public String getBackUpUrl() {
        return backUpUrl;
    }

    public String getChildCategoryColl() {
        return childCategoryColl;
    }

    public String getProdIdColl() {
        return prodIdColl;
    }

    public Integer getMore() {
        return more;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMinPlatformVersion(String minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkCategory(String linkCategory) {
        this.linkCategory = linkCategory;
    }

    public void setLinkTitleCn(String linkTitleCn) {
        this.linkTitleCn = linkTitleCn;
    }

    public void setLinkTitleEn(String linkTitleEn) {
        this.linkTitleEn = linkTitleEn;
    }

    public void setBottomLink(String bottomLink) {
        this.bottomLink = bottomLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMinAndroidApiLevel(String minAndroidApiLevel) {
        this.minAndroidApiLevel = minAndroidApiLevel;
    }

    public void setBackUpUrl(String backUpUrl) {
        this.backUpUrl = backUpUrl;
    }

    public void setChildCategoryColl(String childCategoryColl) {
        this.childCategoryColl = childCategoryColl;
    }

    public void setProdIdColl(String prodIdColl) {
        this.prodIdColl = prodIdColl;
    }

    public void setMore(Integer more) {
        this.more = more;
    }

    /**
     * 空构造器
     */
    public LinkBean() {
    }

    /**
     * 构造器
     *
     * @param parcelInfo 序列化的LinkBean
     */
    public LinkBean(Parcel parcelInfo) {
        // Reads thirteen strings from minVersionCode through prodIdColl, then one int for more,
        // then the two titles. Each read consumes the next value in the Parcel, so moving or
        // dropping a line shifts every later field.
        this.minVersionCode = parcelInfo.readString();
        this.linkUrl = parcelInfo.readString();
        this.minPlatformVersion = parcelInfo.readString();
        this.pkgName = parcelInfo.readString();
        this.linkType = parcelInfo.readString();
        this.parameters = parcelInfo.readString();
        this.appName = parcelInfo.readString();
        this.bottomLink = parcelInfo.readString();
        this.minAndroidApiLevel = parcelInfo.readString();
        this.linkCategory = parcelInfo.readString();
        this.childCategoryColl = parcelInfo.readString();
        this.backUpUrl = parcelInfo.readString();
        this.prodIdColl = parcelInfo.readString();
        // readInt returns a primitive that autoboxes into Integer, so more is never null on a bean
        // built here.
        this.more = parcelInfo.readInt();
        this.linkTitleCn = parcelInfo.readString();
        this.linkTitleEn = parcelInfo.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Copies all sixteen fields into a new bean through the setters, so the JSON reflects this
        // instance's values at the moment of the call.
        LinkBean parcelBean = new LinkBean();
        parcelBean.setMinVersionCode(minVersionCode);
        parcelBean.setLinkUrl(linkUrl);
        parcelBean.setMinPlatformVersion(minPlatformVersion);
        parcelBean.setPkgName(pkgName);
        parcelBean.setLinkType(linkType);
        parcelBean.setParameters(parameters);
        parcelBean.setAppName(appName);
        parcelBean.setBottomLink(bottomLink);
        parcelBean.setMinAndroidApiLevel(minAndroidApiLevel);
        parcelBean.setLinkCategory(linkCategory);
        parcelBean.setChildCategoryColl(childCategoryColl);
        parcelBean.setBackUpUrl(backUpUrl);
        parcelBean.setProdIdColl(prodIdColl);
        parcelBean.setMore(more);
        parcelBean.setLinkTitleCn(linkTitleCn);
        parcelBean.setLinkTitleEn(linkTitleEn);

        // A new Gson instance is made per call. With default settings null fields are omitted, so
        // a sparsely filled link yields a shorter object.
        Gson gson = new Gson();
        String linkData = gson.toJson(parcelBean);
        // The whole bean goes into the Parcel as this one string, and the flags argument plays no
        // part in it.
        dest.writeString(linkData);
        // Logs the complete JSON at debug level after the write, including URLs and parameters.
        OpLog.debug("LinkBean", "LinkBean writeToParcel the data:" + linkData);
    }
}
