/*
 * Wraps a message-settings object behind a long handle, with paired get and set methods for the
 * mention-all flag, mention list, mentioned text, push text and sender nickname, plus serialize to
 * a String. Each method forwards to flooJNI with the handle, and the no-argument constructor
 * creates and owns a new object.
 */
package im.floo.floolib;

public class BMXMessageConfig {
  private transient long swigCPtr;
  /**
   * When false, delete only zeroes the handle and never calls delete_BMXMessageConfig.
   */
  protected transient boolean swigCMemOwn;

  public BMXMessageConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXMessageConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXMessageConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMentionAll(boolean value) {
    flooJNI.BMXMessageConfig_mentionAll_set(swigCPtr, this, value);
  }

  public boolean getMentionAll() {
    return flooJNI.BMXMessageConfig_mentionAll_get(swigCPtr, this);
  }

  public void setMentionList(ListOfLongLong value) {
    flooJNI.BMXMessageConfig_mentionList_set(swigCPtr, this, ListOfLongLong.getCPtr(value), value);
  }

  /**
   * The returned wrapper is built with ownership false, so deleting or finalizing it never
   * releases the list's handle; a 0 handle gives null.
   */
  public ListOfLongLong getMentionList() {
    long cPtr = flooJNI.BMXMessageConfig_mentionList_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ListOfLongLong(cPtr, false);
  }

  public void setMentionedMessage(String value) {
    flooJNI.BMXMessageConfig_mentionedMessage_set(swigCPtr, this, value);
  }

  public String getMentionedMessage() {
    return flooJNI.BMXMessageConfig_mentionedMessage_get(swigCPtr, this);
  }

  public void setPushMessage(String value) {
    flooJNI.BMXMessageConfig_pushMessage_set(swigCPtr, this, value);
  }

  public String getPushMessage() {
    return flooJNI.BMXMessageConfig_pushMessage_get(swigCPtr, this);
  }

  public void setSenderNickname(String value) {
    flooJNI.BMXMessageConfig_senderNickname_set(swigCPtr, this, value);
  }

  public String getSenderNickname() {
    return flooJNI.BMXMessageConfig_senderNickname_get(swigCPtr, this);
  }

  public String serialize() {
    return flooJNI.BMXMessageConfig_serialize(swigCPtr, this);
  }

  /**
   * Creates a new object through flooJNI and owns it, so delete or finalize releases it.
   */
  public BMXMessageConfig() {
    this(flooJNI.new_BMXMessageConfig(), true);
  }

}
