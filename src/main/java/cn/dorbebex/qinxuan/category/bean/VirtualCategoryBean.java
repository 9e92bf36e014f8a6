/*
 * One sub-category tab: id, image URL, display name and a selected flag that SubTabAdapter
 * toggles. Equality and hash code depend only on categoryId.
 */
package cn.dorbebex.qinxuan.category.bean;

public class VirtualCategoryBean {

    public String categoryId;

    public String imageUrl;

    public boolean selected;

    public String name;

    public String getCategoryId() {
        return categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Beans with the same id but different names or images count as equal here, unlike
     * SubTabAdapter.isSameCategory. This bean's categoryId must not be null, and hashCode below
     * relies on the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VirtualCategoryBean)) {
            return false;
        }
        VirtualCategoryBean tempBean = (VirtualCategoryBean) o;
        if (getCategoryId().equals(tempBean.getCategoryId())) {
            return true;
        }
        return false;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return categoryId.hashCode();
    }

}
