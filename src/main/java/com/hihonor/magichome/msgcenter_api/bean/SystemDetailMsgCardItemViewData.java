/*
 * View data for a system message card in a list. It carries the card's IDs, content,
 * delete-selection state, position, and its click and selection callbacks.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import android.util.Pair;

import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.function.Consumer;

public class SystemDetailMsgCardItemViewData extends SimpleLItemData {

  /**
   * msgId is annotated as the item key, while the annotated fields below are marked as content.
   */
  @Key
  public String msgId;

  @Content
  public String notifyId;

  @Content
  public String msgContent;

  @Content
  public Boolean isSelectDel;

  @Content
  public int position;

  public Runnable onViewClick;
  public Runnable onKnowClick;

  public Consumer<Pair<Integer, Boolean>> mOnSelectedChangeListener;

}
