/*
 * Holds a list of Card items plus two flags recording whether defaults were set.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.card.Card;

import java.util.List;

public class PtCardComponent {
    public boolean hasSetDefaultParent;
    public boolean hasSetDefaultWatch;
    public List<Card> list;
}
