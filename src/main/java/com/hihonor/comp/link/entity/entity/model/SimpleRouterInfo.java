/*
 * Lightweight router descriptor used for listing and sorting, identified by name, MAC, brand and
 * display fields plus link quality and status. It implements Comparable on pkgType alone, so
 * sorting puts higher pkgType values first. Five of the constructors chain down to the
 * five-argument one, while the display-type constructor sets its own fields. equals and hashCode
 * keep Object identity, so two instances with the same MAC are still distinct in sets and maps.
 * getSuit and setSuit read and write the same pkgType field as getPkgType and setPkgType.
 */
package com.hihonor.comp.link.entity.entity.model;

public class SimpleRouterInfo implements Comparable<SimpleRouterInfo> {
    private String actualMenu;
    private String actualType;
    private String brands;
    private String iconType;
    private boolean isLowerQuality;
    private boolean isMainRouter;
    private int linkQuality;
    private int linkStatus;
    private String mac;
    private String name;
    private int pkgType;
    private String proId;
    private String vendorClassId;

    @Override // java.lang.Comparable
    public int compareTo(SimpleRouterInfo bean) {
        if (bean != null) {
            return Integer.compare(bean.pkgType, this.pkgType);
        }
        // A null argument compares as equal instead of throwing.
        return 0;
    }

    /**
     * Chains down to the five-argument constructor with name, mac, iconType and brands all null
     * and pkgType 0.
     */
    public SimpleRouterInfo() {
        this(null, null);
    }

    public SimpleRouterInfo(String name, String mac) {
        this(name, mac, 0);
    }

    public SimpleRouterInfo(String name, String mac, int pkgType) {
        this(name, mac, null, pkgType);
    }

    /**
     * Parameter order here is (name, mac, brands, pkgType), while the next constructor takes
     * iconType second; this one passes null for iconType.
     */
    public SimpleRouterInfo(String name, String mac, String brands, int pkgType) {
        this(name, null, mac, brands, pkgType);
    }

    /**
     * Resets proId, actualType, actualMenu and vendorClassId to "" and isMainRouter to false, then
     * copies the arguments; linkQuality, linkStatus and isLowerQuality keep their primitive
     * defaults.
     */
    public SimpleRouterInfo(String name, String iconType, String mac, String brands, int pkgType) {
        this.proId = "";
        this.actualType = "";
        this.actualMenu = "";
        this.vendorClassId = "";
        this.isMainRouter = false;
        this.name = name;
        this.iconType = iconType;
        this.mac = mac;
        this.brands = brands;
        this.pkgType = pkgType;
    }

    /**
     * Display-oriented constructor that does not chain: name stays null and pkgType stays 0.
     * actualType and actualMenu are first reset to "" and then overwritten by the arguments, which
     * may be null.
     */
    public SimpleRouterInfo(String iconType, String mac, String brands, String actualType, String actualMenu) {
        this.proId = "";
        this.actualType = "";
        this.actualMenu = "";
        this.vendorClassId = "";
        this.isMainRouter = false;
        this.iconType = iconType;
        this.mac = mac;
        this.brands = brands;
        this.actualType = actualType;
        this.actualMenu = actualMenu;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Delegates to Object.equals, so equality is reference identity and no field is compared.
        return super.equals(obj);
    }

    public String getActualMenu() {
        return this.actualMenu;
    }

    public String getActualType() {
        return this.actualType;
    }

    public String getBrands() {
        return this.brands;
    }

    public String getIconType() {
        return this.iconType;
    }

    public int getLinkQuality() {
        return this.linkQuality;
    }

    public int getLinkStatus() {
        return this.linkStatus;
    }

    public String getMac() {
        return this.mac;
    }

    public String getName() {
        return this.name;
    }

    public int getPkgType() {
        return this.pkgType;
    }

    public String getProId() {
        return this.proId;
    }

    /**
     * Alias of getPkgType; both read the same field.
     */
    public int getSuit() {
        return this.pkgType;
    }

    public String getVendorClassId() {
        return this.vendorClassId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isLowerLinkQuality() {
        return this.isLowerQuality;
    }

    public boolean isMainRouter() {
        return this.isMainRouter;
    }

    public void setActualMenu(String actualMenu) {
        this.actualMenu = actualMenu;
    }

    public void setActualType(String actualType) {
        this.actualType = actualType;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setIsMainRouter(boolean mainRouter) {
        this.isMainRouter = mainRouter;
    }

    public void setLinkQuality(int linkQuality) {
        this.linkQuality = linkQuality;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setLowerQuality(boolean lowerQuality) {
        this.isLowerQuality = lowerQuality;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    /**
     * Alias of setPkgType; writing either one changes the sort order used by compareTo.
     */
    public void setSuit(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setVendorClassId(String vendorClassId) {
        this.vendorClassId = vendorClassId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        builder.append("SimpleRouterInfo{name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", iconType='");
        builder.append(this.iconType);
        builder.append('\'');
        // The pkgType value is printed under the label "isSuit"; mac, brands and the link fields
        // are not included.
        builder.append(", isSuit=");
        builder.append(this.pkgType);
        builder.append('}');
        return builder.toString();
    }
}
