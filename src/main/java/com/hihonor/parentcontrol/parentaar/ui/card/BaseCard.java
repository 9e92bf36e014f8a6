/*
 * Base for the cards in this package: each card carries a title and a sort order, and subclasses
 * must handle refresh events and may load their order from storage.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.view.View;

import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.ui.base.CardBuilder;
import com.hihonor.parentcontrol.parentaar.ui.base.CardItem;

public abstract class BaseCard extends CardItem implements View.OnClickListener, Comparable<BaseCard> {
  protected String cardTitle;
  protected int sortOrder;

  /**
   * Example: 5 versus 3 gives 0, while 3 versus 5, or equal orders, gives -1.
   */
  @Override
  public int compareTo(BaseCard another) {
    if (sortOrder > another.sortOrder) {
      return 0;
    }

    return -1;
  }

  public BaseCard(CardBuilder builder) {
    super(builder);
  }

  public abstract void refresh(BaseEvent2 event);

  public int getSortOrder() {
    return sortOrder;
  }

  /**
   * load sort order from local
   */
  public void loadSortOrder() {
  }

  /**
   * Cards are equal when their titles match; the other card's title must be non-null.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof BaseCard)) {
      return false;
    }
    BaseCard otherCard = (BaseCard) object;
    return otherCard.cardTitle.equals(cardTitle);
  }

  @Override
  public int hashCode() {
    return getSortOrder();
  }
}
