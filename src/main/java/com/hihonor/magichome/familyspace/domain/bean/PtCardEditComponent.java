/*
 * Splits Card items into selected and unselected lists with two default-set flags; both lists
 * start null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.card.Card;

import java.util.List;

public class PtCardEditComponent {
    public boolean hasSetDefaultParent;
    public boolean hasSetDefaultWatch;
    public List<Card> noSelect;
    public List<Card> select;
}
