package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One category floor of the discover page as the discover server returns it: its title and the
 * cards shown under it.
 */
@Keep
public class DiscoverCategory {
    private String categoryName;

    public List<DiscoverItem> cardList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
