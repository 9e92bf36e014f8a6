package com.hihonor.magichome.library.base.selector.core;

import java.util.ArrayList;
import java.util.List;

/**
 * header stays null until assigned; items starts empty.
 */
public class Group<C extends ISelectItem, I extends ISelectItem> {
    public C header;
    //If this list is empty, the header should not exist either.
    public List<I> items = new ArrayList<>();
}
