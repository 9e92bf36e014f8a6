/*
 * Contract for an item whose selection flag can be read and set; SelectionList and
 * SelectionDispatcher reach items only through it.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

/**
 * 可选中的条目
 *
 */
public interface Selectable2 {
    Boolean isSelected();

    void setSelected(Boolean state);
}
