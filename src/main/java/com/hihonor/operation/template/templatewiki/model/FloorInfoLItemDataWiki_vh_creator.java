/*
 * Supplies view holders for wiki floor items by passing each create call to
 * FloorTemplateWikiVH.newViewHolder, which builds a new floor view every time.
 */
package com.hihonor.operation.template.templatewiki.model;

import android.view.ViewGroup;

import com.hihonor.operation.template.templatewiki.view.FloorTemplateWikiVH;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public class FloorInfoLItemDataWiki_vh_creator implements LVHCreator {
    @Override
    public LVH<? extends LItemData> create(ViewGroup parent) {
        return FloorTemplateWikiVH.newViewHolder(parent);
    }
}
