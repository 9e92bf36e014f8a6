/*
 * Maps one row of the Room table tb_productinfo, keyed by prod_id, onto public fields, and defines
 * value equality over every field, including the non-persisted modelInfo.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.hihonor.magichome.profile.ProductModelInfo;

import java.util.Objects;

/**
 * 单品设备信息管理.
 *
 */
@Keep
@Entity(tableName = "tb_productinfo")
public class ProductInfoEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "prod_id")
    public String prodId;

    @ColumnInfo(name = "prod_name")
    @NonNull
    public String prodName;

    @ColumnInfo(name = "dev_type")
    public String devType;

    @ColumnInfo(name = "category")
    public String prodCategory;

    @ColumnInfo(name = "manufacture_id")
    public String manufactureId;

    @ColumnInfo(name = "manufacture_name")
    @NonNull
    public String manufactureName;

    @ColumnInfo(name = "baseUrl")
    public String baseUrl;

    @ColumnInfo(name = "help_url")
    public String helpUrl;

    @ColumnInfo(name = "plugin_type")
    public String pluginType;

    @ColumnInfo(name = "ssid")
    public String prodSSID;

    @ColumnInfo(name = "offering_code")
    public String offeringCode;

    @ColumnInfo(name = "product_json")
    public String prodJson;

    @ColumnInfo(name = "icon_id")
    public String iconId;

    @Ignore
    public ProductModelInfo modelInfo;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProductInfoEntity other = (ProductInfoEntity) obj;
        // The negated OR chain is true only when all fourteen fields match under Objects.equals,
        // which treats two nulls as equal; because modelInfo takes part, an entity saved with a
        // non-null modelInfo is not equal to the same row read back.
        return !(!Objects.equals(prodId, other.prodId) || !Objects.equals(prodName, other.prodName)
                || !Objects.equals(devType, other.devType)
                || !Objects.equals(prodCategory, other.prodCategory)
                || !Objects.equals(manufactureId, other.manufactureId)
                || !Objects.equals(manufactureName, other.manufactureName)
                || !Objects.equals(baseUrl, other.baseUrl)
                || !Objects.equals(helpUrl, other.helpUrl)
                || !Objects.equals(pluginType, other.pluginType)
                || !Objects.equals(prodSSID, other.prodSSID)
                || !Objects.equals(offeringCode, other.offeringCode)
                || !Objects.equals(prodJson, other.prodJson)
                || !Objects.equals(iconId, other.iconId)
                || !Objects.equals(modelInfo, other.modelInfo));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal entities get equal hash codes.
        return Objects.hash(prodId, prodName, devType, prodCategory, manufactureId,
                manufactureName, baseUrl, helpUrl, pluginType, prodSSID,
                offeringCode, prodJson, iconId, modelInfo);
    }
}
