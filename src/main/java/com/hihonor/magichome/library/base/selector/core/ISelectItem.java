/*
 * Lets any item report and change its selection flag as a boxed Boolean.
 */
package com.hihonor.magichome.library.base.selector.core;

public interface ISelectItem {
    Boolean isSelect();

    void setSelect(Boolean select);
}
