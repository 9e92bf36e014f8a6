/*
 * Describes the schema of one device property: its id, allowed enumerated values, default, access
 * and type, plus the numeric range or string length that bounds it. Instances are filled from JSON
 * through fastjson field names such as id and valueList, or from a Parcel. The nested InnerValue
 * pairs each allowed value with a description. getValidValues flattens those pairs to bare values.
 * Parcel reading and writing depend on one fixed field order shared by the Parcel constructor and
 * writeToParcel.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 属性模型
 */
public class PropertyModel extends DeepCloneable implements Parcelable {
    /**
     * 属性Id
     */
    @JSONField(name = "id")
    private String propertyId;

    /**
     * 属性值列表
     */
    @JSONField(name = "valueList")
    private List<InnerValue> innerValidValues;

    /**
     * 自定义默认值
     */
    @JSONField(name = "defaultValue")
    private Object defaultValue;

    /**
     * 描述
     */
    @JSONField(name = "description")
    private String description;

    /**
     * 属性ID枚举值
     */
    @JSONField(name = "index")
    private int index;

    /**
     * 权限
     */
    @JSONField(name = "access")
    private int access;

    /**
     * 类型
     */
    @JSONField(name = "type")
    private String type;

    /**
     * 最小值
     */
    @JSONField(name = "minValue")
    private int minValue;

    /**
     * 最大值
     */
    @JSONField(name = "maxValue")
    private int maxValue;

    /**
     * 字符串类型最大长度
     */
    @JSONField(name = "maxLength")
    private int maxLength;

    /**
     * 空参构造方法
     */
    public PropertyModel() {
    }

    /**
     * Must read in exactly writeToParcel's order: propertyId, innerValidValues, defaultValue,
     * description, index, access, type, minValue, maxValue, maxLength. Swapping two int reads
     * would silently mix values, for example minValue and maxValue.
     */
    public PropertyModel(Parcel in) {
        propertyId = in.readString();
        // InnerValue's class loader is passed so the list elements, which are app Parcelables, can
        // be rebuilt; readArrayList returns a raw list that is assigned without a type check.
        innerValidValues = in.readArrayList(InnerValue.class.getClassLoader()); // 读取 ArrayList<InnerValue>
        // defaultValue may hold any type that Parcel.writeValue accepted on the writing side.
        defaultValue = in.readValue(getClass().getClassLoader()); // 读取 Object
        description = in.readString();
        index = in.readInt();
        access = in.readInt();
        type = in.readString();
        minValue = in.readInt();
        maxValue = in.readInt();
        maxLength = in.readInt();
    }

    /**
     * 初始化属性
     *
     * @param propertyId 属性ID
     * @param defaultValue 自定义默认值
     * @param innerValidValues 属性值列表
     * @param description 描述
     * @param index 属性ID枚举值
     * @param access 权限
     * @param type 类型
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param maxLength 字符串类型最大长度
     */
    public PropertyModel(String propertyId, Object defaultValue, List<InnerValue> innerValidValues, String description,
        int index, int access, String type, int minValue, int maxValue, int maxLength) {
        this.propertyId = propertyId;
        this.defaultValue = defaultValue;
        // The caller's list is stored by reference, not copied, so later changes the caller makes
        // to it show up here.
        this.innerValidValues = innerValidValues;
        this.description = description;
        this.index = index;
        this.access = access;
        this.type = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.maxLength = maxLength;
    }

    /**
     * 获取权限
     *
     * @return 权限
     */
    public int getAccess() {
        return access;
    }

    /**
     * 获取自定义默认值
     *
     * @return 默认值
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * 获取描述
     *
     * @return 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取属性ID枚举值
     *
     * @return 枚举值
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取InnerValues
     *
     * @return InnerValues
     */
    public List<InnerValue> getInnerValidValues() {
        // Returns the stored list itself, which may be null; use getValidValues for a list that is
        // never null.
        return innerValidValues;
    }

    /**
     * 获取字符串类型最大长度
     *
     * @return 长度
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 获取最小值
     *
     * @return 最小值
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * 获取属性ID
     *
     * @return 属性ID
     */
    public String getPropertyId() {
        return propertyId;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public String getType() {
        return type;
    }

    /**
     * 获取所有属性值
     *
     * @return 属性值列表
     */
    public List<Object> getValidValues() {
        if (this.innerValidValues != null) {
            // Only the value of each InnerValue is kept; for a valueList of [{value 0, description
            // off}, {value 1, description on}], the result is [0, 1].
            return this.innerValidValues.stream().map(value -> value.value).collect(Collectors.toList());
        }

        // A missing valueList yields an empty, immutable list rather than null, so callers can
        // iterate without checking.
        return Collections.emptyList();
    }

    /**
     * 设置权限
     *
     * @param access 权限
     */
    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * 设置自定义默认值
     *
     * @param defaultValue 默认值
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 设置描述
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置属性ID枚举值
     *
     * @param index 属性ID枚举值
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置InnerValues
     *
     * @param innerValidValues InnerValues
     */
    public void setInnerValidValues(List<InnerValue> innerValidValues) {
        this.innerValidValues = innerValidValues;
    }

    /**
     * 设置字符串类型最大长度
     *
     * @param maxLength 长度
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 设置最大值
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 设置最小值
     *
     * @param minValue 最小值
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 设置属性ID
     *
     * @param propertyId 属性ID
     */
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only the id and the default value are printed; the rest of the schema is left out.
        return "{pId=" + propertyId + ", defVal=" + defaultValue + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyId);
        // writeList writes each InnerValue through writeValue, which works because InnerValue is
        // Parcelable.
        dest.writeList(innerValidValues);
        dest.writeValue(defaultValue);
        dest.writeString(description);
        dest.writeInt(index);
        dest.writeInt(access);
        dest.writeString(type);
        dest.writeInt(minValue);
        dest.writeInt(maxValue);
        dest.writeInt(maxLength);
    }

    /**
     * Parcel finds this static CREATOR field whenever a PropertyModel is read back from a parcel
     * as a Parcelable.
     */
    public static final Creator<PropertyModel> CREATOR = new Creator<PropertyModel>() {
        @Override
        public PropertyModel createFromParcel(Parcel in) {
            return new PropertyModel(in);
        }

        @Override
        public PropertyModel[] newArray(int size) {
            return new PropertyModel[size];
        }
    };

    /**
     * 内部值实体
     */
    public static class InnerValue extends DeepCloneable implements Parcelable {
        /**
         * 枚举值
         */
        @JSONField(name = "value")
        Object value;

        /**
         * 描述
         */
        @JSONField(name = "description")
        String description;

        /**
         * Reads value and then description, the same order that this class's writeToParcel uses.
         */
        public InnerValue(Parcel in) {
            // The InnerValue class loader is used so that a value of an app class can be resolved.
            value = in.readValue(getClass().getClassLoader()); // 读取 Object
            description = in.readString();
        }

        /**
         * 设置InnerValue
         *
         * @param value 枚举值
         * @param description 描述
         */
        public InnerValue(Object value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * 空参构造方法
         */
        public InnerValue() {
        }

        /**
         * 获取描述
         *
         * @return 描述
         */
        public String getDescription() {
            return description;
        }

        /**
         * 获取枚举值
         *
         * @return 枚举值
         */
        public Object getValue() {
            return value;
        }

        /**
         * 设置描述
         *
         * @param description 描述
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * 设置枚举值
         *
         * @param value 枚举值
         */
        public void setValue(Object value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "{val=" + value + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(value);
            dest.writeString(description);
        }

        /**
         * readArrayList in the outer Parcel constructor rebuilds each element through this
         * CREATOR.
         */
        public static final Creator<InnerValue> CREATOR = new Creator<InnerValue>() {
            @Override
            public InnerValue createFromParcel(Parcel in) {
                return new InnerValue(in);
            }

            @Override
            public InnerValue[] newArray(int size) {
                return new InnerValue[size];
            }
        };
    }
}
