/*
 * Room type converters that store each ad bean type, and lists of strings or integers, as a JSON
 * text column and rebuild the object when a row is read. Every conversion is delegated to
 * BeanJsonUtils. Converters come in pairs, one to String and one back, and Room picks them by
 * parameter and return type, so each bean stored in an entity needs both directions here. The
 * column holds only what toJson wrote, so each reader must accept exactly the output of its
 * matching writer.
 */
package com.hihonor.adsdk.base.converter;

import androidx.room.TypeConverter;

import com.hihonor.adsdk.base.MediaExt;
import com.hihonor.adsdk.base.bean.AdExt;
import com.hihonor.adsdk.base.bean.DetailPageCtrl;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.SellingPoint;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

import java.util.List;

/**
 * Every method is static, so Room can call the converters without creating an instance of this
 * class.
 */
public class RoomConverters {

    /**
     * Serialises the whole DetailPageCtrl into one column value; stringToDetailPageCtrl below is
     * its reverse and reads back exactly this text.
     */
    @TypeConverter
    public static String detailPageCtrlToString(DetailPageCtrl detailPageCtrl) {
        return BeanJsonUtils.toJson(detailPageCtrl);
    }

    @TypeConverter
    public static DetailPageCtrl stringToDetailPageCtrl(String detailPageCtrlJson) {
        return BeanJsonUtils.fromJson(detailPageCtrlJson, DetailPageCtrl.class);
    }

    @TypeConverter
    public static String expandAssetToString(ExpandAsset expandAsset) {
        return BeanJsonUtils.toJson(expandAsset);
    }

    @TypeConverter
    public static ExpandAsset stringToExpandAsset(String expandAssetJson) {
        return BeanJsonUtils.fromJson(expandAssetJson, ExpandAsset.class);
    }

    @TypeConverter
    public static String floatLayerMaterialToString(FloatLayerMaterial floatLayerMaterial) {
        return BeanJsonUtils.toJson(floatLayerMaterial);
    }

    @TypeConverter
    public static FloatLayerMaterial stringToFloatLayerMaterial(
            String floatLayerMaterialJson) {
        return BeanJsonUtils.fromJson(floatLayerMaterialJson,
                FloatLayerMaterial.class);
    }

    /**
     * A list needs fromJsonToList with the element class, because List<String> loses its element
     * type at runtime and could not be passed to fromJson as one class.
     */
    @TypeConverter
    public static List<String> stringToStringList(String stringListJson) {
        return BeanJsonUtils.fromJsonToList(stringListJson, String.class);
    }

    /**
     * Lists are written with the same toJson as single beans, so the JSON array text produced here
     * is what stringToStringList reads back.
     */
    @TypeConverter
    public static String stringListToString(List<String> stringList) {
        return BeanJsonUtils.toJson(stringList);
    }

    @TypeConverter
    public static MediaExt stringToMediaExt(String mediaExtJson) {
        return BeanJsonUtils.fromJson(mediaExtJson, MediaExt.class);
    }

    @TypeConverter
    public static String mediaExtToString(MediaExt mediaExt) {
        return BeanJsonUtils.toJson(mediaExt);
    }

    @TypeConverter
    public static SellingPoint stringToSellingPoint(String sellingPointJson) {
        return BeanJsonUtils.fromJson(sellingPointJson, SellingPoint.class);
    }

    @TypeConverter
    public static String sellingPointToString(SellingPoint sellingPoint) {
        return BeanJsonUtils.toJson(sellingPoint);
    }

    @TypeConverter
    public static Style stringToStyle(String styleJson) {
        return BeanJsonUtils.fromJson(styleJson, Style.class);
    }

    @TypeConverter
    public static String styleToString(Style style) {
        return BeanJsonUtils.toJson(style);
    }

    @TypeConverter
    public static TrackUrl stringToTrackUrl(String trackUrlJson) {
        return BeanJsonUtils.fromJson(trackUrlJson, TrackUrl.class);
    }

    @TypeConverter
    public static String trackUrlToString(TrackUrl trackUrl) {
        return BeanJsonUtils.toJson(trackUrl);
    }

    @TypeConverter
    public static Video stringToVideo(String videoJson) {
        return BeanJsonUtils.fromJson(videoJson, Video.class);
    }

    @TypeConverter
    public static String videoToString(Video video) {
        return BeanJsonUtils.toJson(video);
    }

    /**
     * Same pattern as stringToStringList, with Integer.class as the element type, reading what
     * integerListToString writes.
     */
    @TypeConverter
    public static List<Integer> stringToIntegerList(String intListJson) {
        return BeanJsonUtils.fromJsonToList(intListJson, Integer.class);
    }

    @TypeConverter
    public static String integerListToString(List<Integer> intList) {
        return BeanJsonUtils.toJson(intList);
    }

    @TypeConverter
    public static AdExt stringToAdExt(String adExtJson) {
        return BeanJsonUtils.fromJson(adExtJson, AdExt.class);
    }

    @TypeConverter
    public static String adExtToString(AdExt adExt) {
        return BeanJsonUtils.toJson(adExt);
    }
}
