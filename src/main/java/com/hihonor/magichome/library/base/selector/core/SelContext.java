/*
 * Carries the target item index and the flag value for Selector.selectItem.
 */
package com.hihonor.magichome.library.base.selector.core;

public class SelContext {
    public boolean selected;
    public int index;

}
