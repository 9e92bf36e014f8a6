/*
 * Groups the CapsuleTextViewContent items that one condition produces, along with an untyped
 * attached object and two int positions. The backing list starts as null. The add and set methods
 * create it when first needed, while get, remove and removeAll treat a null list as empty and do
 * not create one.
 */
package com.hihonor.magichome.scene.event.device.cacommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个条件生成的多个CapsuleTextView的文字内容和tag
 */
public class CapsuleTextViewContentList {
    /**
     * Stays null until the first add or set. The setter stores the caller's list itself, and add,
     * remove and set then change that list in place.
     */
    private List<CapsuleTextViewContent> mCapsuleTextViewContentList;
    private Object object;
    /**
     * 在whole content 中的顺序
     */
    private int order;
    private int position;

    public CapsuleTextViewContentList() {

    }

    public List<CapsuleTextViewContent> getCapsuleTextViewContentList() {
        return mCapsuleTextViewContentList;
    }

    public void setCapsuleTextViewContentList(List<CapsuleTextViewContent> mCapsuleTextViewContentList) {
        this.mCapsuleTextViewContentList = mCapsuleTextViewContentList;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void add(CapsuleTextViewContent capsuleTextViewContent) {
        if (mCapsuleTextViewContentList == null) {
            mCapsuleTextViewContentList = new ArrayList<>();
        }
        mCapsuleTextViewContentList.add(capsuleTextViewContent);
    }

    public void add(int index, CapsuleTextViewContent capsuleTextViewContent) {
        if (mCapsuleTextViewContentList == null) {
            mCapsuleTextViewContentList = new ArrayList<>();
        }
        mCapsuleTextViewContentList.add(index, capsuleTextViewContent);
    }

    /**
     * Returns null only when no list exists yet; an index out of range on an existing list still
     * throws from List.get.
     */
    public CapsuleTextViewContent get(int index) {
        if (mCapsuleTextViewContentList == null) {
            return null;
        }
        return mCapsuleTextViewContentList.get(index);
    }

    public void removeAll() {
        if (mCapsuleTextViewContentList != null) {
            mCapsuleTextViewContentList.clear();
        }
    }

    /**
     * 删除担当内容
     */
    public void remove(int index) {
        // Only the upper bound is checked, so an index at or past the size is ignored: index 3 on
        // a three-item list does nothing. The lower bound is left to List.remove.
        if (mCapsuleTextViewContentList != null && mCapsuleTextViewContentList.size() > index) {
            mCapsuleTextViewContentList.remove(index);
        }
    }

    /**
     * 删除担当内容
     */
    public void remove(CapsuleTextViewContent content) {
        if (mCapsuleTextViewContentList == null) {
            return;
        }
        // Removes the first element that is equal to content. CapsuleTextViewContent does not
        // override equals, so this matches by identity.
        mCapsuleTextViewContentList.remove(content);
    }

    public void set(int index, CapsuleTextViewContent capsuleTextViewContent) {
        if (mCapsuleTextViewContentList == null) {
            mCapsuleTextViewContentList = new ArrayList<>();
        }
        // set only replaces a slot that already exists. On a list just created here, any index is
        // out of range, so callers must add before they set.
        mCapsuleTextViewContentList.set(index, capsuleTextViewContent);
    }
}
