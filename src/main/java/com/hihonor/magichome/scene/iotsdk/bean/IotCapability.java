/*
 * Models the abilities and scene entries that a capability report lists, with equality built so
 * two reports match whatever the order of their lists. Ability equality compares name and subType
 * exactly and treats a businessType of "All" as matching any business type. Its hash uses only
 * name and subType, so wildcard matches still land together in hash-based maps and sets.
 * SupportScene and the outer class both compare lists through the same order-insensitive helper,
 * which turns the lists into HashSets and so depends on each element's equals and hashCode.
 */
package com.hihonor.magichome.scene.iotsdk.bean;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Keep
public class IotCapability {
    /**
     * Shared instance whose lists start null; because it has setters, any change to it is seen by
     * every holder.
     */
    public static final IotCapability ERROR_EMPTY = new IotCapability();
    private List<Ability> abilitiesList;
    private List<SupportScene> supportSceneList;

    /**
     * Version takes no part in equality, so two abilities that differ only in version are equal;
     * any version check is left to callers.
     */
    @Keep
    public static class Ability {
        public static final String BUSINESS_TYPE_ALL = "All";
        private String name;
        private String subType;
        private String businessType;
        private int version;

        public Ability() {
        }

        public Ability(String name, String subType, String businessType, int version) {
            this.name = name;
            // This constructor turns a null subType or businessType into an empty string, but the
            // setters and the no-arg constructor keep whatever they are given.
            this.subType = subType == null ? "" : subType;
            this.businessType = businessType == null ? "" : businessType;
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Ability ability = (Ability) o;
            if (!Objects.equals(name, ability.name)
                    || !Objects.equals(subType, ability.subType)) {
                return false;
            }
            // "All" on either side matches anything: ("IOT_AI","AITime","All",1) equals
            // ("IOT_AI","AITime","scene",3), while "scene" and "home" do not match.
            return (Objects.equals(businessType, ability.businessType)
                    || BUSINESS_TYPE_ALL.equals(businessType)
                    || BUSINESS_TYPE_ALL.equals(ability.businessType));
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getName() {
            return name;
        }

        public String getSubType() {
            return subType;
        }

        public int getVersion() {
            return version;
        }

        @Override
        public int hashCode() {
            // Leaving out businessType and version gives equal abilities, wildcard matches
            // included, the same hash.
            return Objects.hash(name, subType);
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "Ability{"
                    + "name='" + name + '\''
                    + ", subType='" + subType + '\''
                    + ", businessType='" + businessType + '\''
                    + ", version=" + version
                    + '}';
        }
    }

    /**
     * Groups a list of abilities with a minimum version code, a sub-business code and a key/value
     * switch pair.
     */
    @Keep
    public static class SupportScene {
        private List<Ability> abilitiesList;
        private long magicHomeMinVersionCode;
        private String subBusinessCode;
        private String switchKey;
        private boolean switchValue;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SupportScene that = (SupportScene) o;
            // The scalar fields must match exactly; only the ability list is compared without
            // regard to order.
            return switchValue == that.switchValue
                    && magicHomeMinVersionCode == that.magicHomeMinVersionCode
                    && Objects.equals(subBusinessCode, that.subBusinessCode)
                    && Objects.equals(switchKey, that.switchKey)
                    && equalsIgnoreOrder(abilitiesList, that.abilitiesList);
        }

        public List<Ability> getAbilitiesList() {
            return abilitiesList;
        }

        public long getMagicHomeMinVersionCode() {
            return magicHomeMinVersionCode;
        }

        public String getSubBusinessCode() {
            return subBusinessCode;
        }

        public String getSwitchKey() {
            return switchKey;
        }

        @Override
        public int hashCode() {
            return Objects.hash(subBusinessCode, switchKey, switchValue,
                    magicHomeMinVersionCode, abilitiesList);
        }

        public boolean isSwitchValue() {
            return switchValue;
        }

        public void setAbilitiesList(List<Ability> abilitiesList) {
            this.abilitiesList = abilitiesList;
        }

        public void setMagicHomeMinVersionCode(long magicHomeMinVersionCode) {
            this.magicHomeMinVersionCode = magicHomeMinVersionCode;
        }

        public void setSubBusinessCode(String subBusinessCode) {
            this.subBusinessCode = subBusinessCode;
        }

        public void setSwitchKey(String switchKey) {
            this.switchKey = switchKey;
        }

        public void setSwitchValue(boolean switchValue) {
            this.switchValue = switchValue;
        }
    }

    /**
     * 判断列表内容是否完全匹配，忽略顺序
     *
     * @param list1 列表1
     * @param list2 列表2
     * @param <T>   数据类型
     * @return boolean 如果列表内容完全一致，则返回 True，否则返回 False
     */
    public static <T> boolean equalsIgnoreOrder(List<T> list1, List<T> list2) {
        return isListEqualsIgnoreOrder(list1, list2);
    }


    /**
     * 判断列表内容是否完全匹配，忽略顺序
     *
     * @param list1 列表1
     * @param list2 列表2
     * @param <T>   数据类型
     * @return boolean 如果列表内容完全一致，则返回 True，否则返回 False
     */
    private static <T> boolean isListEqualsIgnoreOrder(List<T> list1, List<T> list2) {
        // The same reference, including two nulls, is equal; a single null is not; two empty lists
        // are equal.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // Sizes must match before the set check, yet duplicates collapse: [a, a, b] and [a, b, b]
        // both have size 3 and reduce to the set {a, b}, so they compare equal.
        if (list1.size() != list2.size()) {
            return false;
        }

        Set<T> set1 = new HashSet<>(list1);    // 利用set无序性和去重特性，将列表转换为集合
        Set<T> set2 = new HashSet<>(list2);

        // Mutual containment means both sets hold the same elements, tested with each element's
        // own equals and hashCode.
        return set1.containsAll(set2) && set2.containsAll(set1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IotCapability that = (IotCapability) o;
        // Both lists are compared without regard to order, and a null list matches only null.
        return isListEqualsIgnoreOrder(abilitiesList, that.abilitiesList)
                && isListEqualsIgnoreOrder(supportSceneList, that.supportSceneList);
    }

    public List<Ability> getAbilitiesList() {
        return abilitiesList;
    }

    public List<SupportScene> getSupportSceneList() {
        return supportSceneList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(abilitiesList, supportSceneList);
    }

    public void setAbilitiesList(List<Ability> abilitiesList) {
        this.abilitiesList = abilitiesList;
    }

    public void setSupportSceneList(List<SupportScene> supportSceneList) {
        this.supportSceneList = supportSceneList;
    }
}
