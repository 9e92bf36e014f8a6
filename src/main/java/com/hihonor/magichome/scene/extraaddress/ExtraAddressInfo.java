/*
 * Plain holder for one address row, built by ExtraAddressDBManager from query results or
 * spreadsheet cells and read back through its getters for insertion.
 */
package com.hihonor.magichome.scene.extraaddress;

import androidx.annotation.Keep;

@Keep
public class ExtraAddressInfo {
    /**
     * Stays 0 for objects built by ExtraAddressDBManager, since neither query reads the _id
     * column.
     */
    private int id;
    private String name;
    private String adCode;
    private String cityCode;
    private String detailAddress;
    /**
     * Not stored in or loaded from the table; defaults to false.
     */
    private boolean isSelected;


    public ExtraAddressInfo() {
    }

    /**
     * Used for the major-city query, which leaves cityCode and detailAddress null.
     */
    public ExtraAddressInfo(String name, String adCode) {
        this.name = name;
        this.adCode = adCode;
    }

    public ExtraAddressInfo( String name, String adCode, String cityCode, String detailAddress) {
        this.name = name;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.detailAddress = detailAddress;
    }
    /**
     * The only constructor that sets id; ExtraAddressDBManager does not call it.
     */
    public ExtraAddressInfo(int id, String name, String adCode,String cityCode,String detailAddress){
        this.id=id;
        this.name=name;
        this.adCode=adCode;
        this.cityCode = cityCode;
        this.detailAddress=detailAddress;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id=id;
    }
    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name=name;
    }
    public String getAdCode(){
        return adCode;
    }

    public void setAdCode(String adCode){
        this.adCode=adCode;
    }
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getDetailAddress(){
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress){
        this.detailAddress=detailAddress;
    }
    /**
     * Leaves out detailAddress and isSelected.
     */
    @Override
    public String toString() {
        return "ExtraAddressInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", adCode='" + adCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
