/*
 * Splits cards into selected and unselected lists for editing. Both lists start null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.card.Card;

import java.util.List;

public class EduCardEditComponent {
    public List<Card> select;
    public List<Card> noSelect;
}
