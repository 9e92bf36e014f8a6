/*
 * Holds the common settings of one page module: its name and type, background image, link target,
 * colours, title and subtitle, page count, and the 1/0 flags for showing the title, the more arrow
 * and the top and bottom dividers. It is a plain data holder with one getter and one setter per
 * field and no logic between them. It also inherits the row id and the extra data map from
 * BaseBean.
 */
package com.hihonor.honorchoice.basic.entity;

/**
 * Protected fields let subclasses read them directly, while linkType, linkObject, supportVersion
 * and the three colour fields are private and can only be reached through their accessors.
 */
public class ModulesBaseBean
        extends BaseBean
{
    /**
     * 组件名称
     */
    protected String name;

    /**
     * 组件类型
     */
    protected int type;

    /**
     * 链接颜色
     */
    protected String linkColor;

    /**
     * 背景图片
     */
    protected String image;

    /**
     * 跳转类型
     */
    private int linkType;

    /**
     * 跳转地址
     */
    private String linkObject;

    /**
     * 支持的版本号
     */
    private int supportVersion;

    /**
     * 标题颜色
     */
    private String titleColor;

    /**
     * 子标题颜色
     */
    private String subTitleColor;

    /**
     * 背景颜色
     */
    private String bgColor;

    /**
     * 是否显示上分隔线(1:显示  0:不显示)
     */
    protected int show_top_line;

    /**
     * 是否显示下分隔线(1:显示  0:不显示)
     */
    protected int show_bottom_line;

    /**
     * 是否显示标题(1:显示 0:不显示)
     */
    protected int showTitleFlag;

    /**
     * 标题
     */
    protected String title;

    /**
     * 副标题
     */
    protected String subtitle;

    /**
     * 总页数
     */
    protected int totalPage;

    /**
     * 是否显示跳转更多箭头(1:显示  0:不显示)
     */
    protected int showMoreFlag;

    /**
     * 组件id
     */
    protected String id;

    /**
     * Getters return the stored field as is, so an unset String reads as null and an unset int as
     * 0; an unset flag such as showTitleFlag therefore reads as 0, the hidden value.
     */
    public String getBgColor(){
        return bgColor;
    }

    public String getId(){
        return id;
    }

    public String getImage(){
        return image;
    }

    public String getLinkColor(){
        return linkColor;
    }

    public String getLinkObject(){
        return linkObject;
    }

    /**
     * linkType is a plain int with no constants or checks here, so its meaning, and how linkObject
     * is read with it, is set by the code that consumes it.
     */
    public int getLinkType(){
        return linkType;
    }

    public String getName(){
        return name;
    }

    public int getShowMoreFlag(){
        return showMoreFlag;
    }

    public int getShowTitleFlag(){
        return showTitleFlag;
    }

    public int getShow_bottom_line(){
        return show_bottom_line;
    }

    public int getShow_top_line(){
        return show_top_line;
    }

    public String getSubTitleColor(){
        return subTitleColor;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public int getSupportVersion(){
        return supportVersion;
    }

    public String getTitle(){
        return title;
    }

    public String getTitleColor(){
        return titleColor;
    }

    public int getTotalPage(){
        return totalPage;
    }

    public int getType(){
        return type;
    }

    /**
     * Setters assign without checking, so a flag can hold values other than 1 or 0 and null
     * Strings are accepted.
     */
    public void setBgColor(String bgColor){
        this.bgColor = bgColor;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setImage(String image){
        this.image = image;
    }

    public void setLinkColor(String linkColor){
        this.linkColor = linkColor;
    }

    public void setLinkObject(String linkObject){
        this.linkObject = linkObject;
    }

    public void setLinkType(int linkType){
        this.linkType = linkType;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setShowMoreFlag(int showMoreFlag){
        this.showMoreFlag = showMoreFlag;
    }

    public void setShowTitleFlag(int showTitleFlag){
        this.showTitleFlag = showTitleFlag;
    }

    public void setShow_bottom_line(int show_bottom_line){
        this.show_bottom_line = show_bottom_line;
    }

    public void setShow_top_line(int show_top_line){
        this.show_top_line = show_top_line;
    }

    public void setSubTitleColor(String subTitleColor){
        this.subTitleColor = subTitleColor;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    public void setSupportVersion(int supportVersion){
        this.supportVersion = supportVersion;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setTitleColor(String titleColor){
        this.titleColor = titleColor;
    }

    public void setTotalPage(int totalPage){
        this.totalPage = totalPage;
    }

    public void setType(int type){
        this.type = type;
    }
    /**
     * The output leaves out the link fields, the colours, supportVersion and the inherited _id and
     * bundDataMap, so logs built from it do not show those values.
     */
    @Override
    public String toString()
    {
        return "ModulesBaseBean{" +
                "type=" + type +
                ", image='" + image + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", showTitleFlag=" + showTitleFlag +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", totalPage=" + totalPage +
                ", showMoreFlag=" + showMoreFlag +
                ", show_top_line=" + show_top_line +
                ", show_bottom_line=" + show_bottom_line +
                '}';
    }
}
