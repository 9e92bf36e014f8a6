/*
 * Holds the list of cards to show. The list starts null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.card.Card;

import java.util.List;

public class EduCardComponent {
    public List<Card> list;
}
