/*
 * Exposes one Card through getCard for types that supply a card.
 */
package com.hihonor.magichome.familyspace.ui.card;

public interface ISupplierCard {

    Card getCard();
}
