/*
 * Wraps a message object held behind a long handle, and each getter and setter forwards to flooJNI
 * with that handle and this wrapper. The static createMessage and createForwardMessage factories
 * get a new handle and wrap it as owned, returning null when flooJNI yields 0. Ownership is
 * tracked at two levels: the constructor hands an upcast handle to BMXBaseObject, while this class
 * keeps the original handle and its own flag. delete releases this level before calling
 * super.delete(). Four nested enums map between their constants and the int codes exchanged with
 * flooJNI.
 */
package im.floo.floolib;

public class BMXMessage extends BMXBaseObject {
  /**
   * Handle of this derived object; it becomes 0 after delete, and getCPtr reports 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper still has to call delete_BMXMessage; it is separate from the base
   * class's own ownership flag.
   */
  private transient boolean swigCMemOwnDerived;

  /**
   * The base class always receives the upcast handle with ownership true, whatever cMemoryOwn
   * says; only the release at this level follows cMemoryOwn.
   */
  public BMXMessage(long cPtr, boolean cMemoryOwn) {
    super(flooJNI.BMXMessage_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, which is how the factories pass an absent message or attachment to
   * flooJNI.
   */
  public static long getCPtr(BMXMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the collector finalizes the wrapper; since delete checks and clears its
   * state, an earlier explicit delete makes this a no-op for this level.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or finalize and an explicit call, cannot both release the
   * handle.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        // The flag is cleared before the release call, so a second delete skips delete_BMXMessage
        // even if that call throws.
        swigCMemOwnDerived = false;
        flooJNI.delete_BMXMessage(swigCPtr);
      }
      // Zeroing the handle makes every later delete skip this block entirely.
      swigCPtr = 0;
    }
    // Called even when this level had nothing to release, so the base class always gets its own
    // chance to release its handle.
    super.delete();
  }

  public DeliveryQos deliveryQos() {
    return DeliveryQos.swigToEnum(flooJNI.BMXMessage_deliveryQos(swigCPtr, this));
  }

  public boolean isDeliveryAcked() {
    return flooJNI.BMXMessage_isDeliveryAcked(swigCPtr, this);
  }

  public boolean isReadAcked() {
    return flooJNI.BMXMessage_isReadAcked(swigCPtr, this);
  }

  public DeliveryStatus deliveryStatus() {
    return DeliveryStatus.swigToEnum(flooJNI.BMXMessage_deliveryStatus(swigCPtr, this));
  }

  /**
   * Each call builds a new owning wrapper, so two calls give two objects that each release what
   * they hold; a 0 handle becomes null.
   */
  public BMXMessageAttachment attachment() {
    long cPtr = flooJNI.BMXMessage_attachment(swigCPtr, this);
    return (cPtr == 0) ? null : new BMXMessageAttachment(cPtr, true);
  }

  public long fromId() {
    return flooJNI.BMXMessage_fromId(swigCPtr, this);
  }

  public long toId() {
    return flooJNI.BMXMessage_toId(swigCPtr, this);
  }

  public long msgId() {
    return flooJNI.BMXMessage_msgId(swigCPtr, this);
  }

  public long clientMsgId() {
    return flooJNI.BMXMessage_clientMsgId(swigCPtr, this);
  }

  public long serverTimestamp() {
    return flooJNI.BMXMessage_serverTimestamp(swigCPtr, this);
  }

  public long clientTimestamp() {
    return flooJNI.BMXMessage_clientTimestamp(swigCPtr, this);
  }

  public ContentType contentType() {
    return ContentType.swigToEnum(flooJNI.BMXMessage_contentType(swigCPtr, this));
  }

  public String content() {
    return flooJNI.BMXMessage_content(swigCPtr, this);
  }

  public MessageType type() {
    return MessageType.swigToEnum(flooJNI.BMXMessage_type(swigCPtr, this));
  }

  public String extension() {
    return flooJNI.BMXMessage_extension(swigCPtr, this);
  }

  public boolean isReceiveMsg() {
    return flooJNI.BMXMessage_isReceiveMsg(swigCPtr, this);
  }

  public boolean isRead() {
    return flooJNI.BMXMessage_isRead(swigCPtr, this);
  }

  public boolean isPlayed() {
    return flooJNI.BMXMessage_isPlayed(swigCPtr, this);
  }

  public String config() {
    return flooJNI.BMXMessage_config(swigCPtr, this);
  }

  public long conversationId() {
    return flooJNI.BMXMessage_conversationId(swigCPtr, this);
  }

  /**
   * originalMessage may be null, in which case getCPtr passes 0; a null type throws
   * NullPointerException at type.swigValue() before flooJNI is reached.
   */
  public static BMXMessage createForwardMessage(BMXMessage originalMessage, long fromId, long toId, MessageType type, long conversationId) {
    long cPtr = flooJNI.BMXMessage_createForwardMessage(getCPtr(originalMessage), originalMessage, fromId, toId, type.swigValue(), conversationId);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  /**
   * Text-content variant; the overloads differ by String content versus BMXMessageAttachment, and
   * the seven-argument forms also take msgId and timestamp.
   */
  public static BMXMessage createMessage(long fromId, long toId, MessageType type, long conversationId, String content) {
    long cPtr = flooJNI.BMXMessage_createMessage__SWIG_0(fromId, toId, type.swigValue(), conversationId, content);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  public static BMXMessage createMessage(long fromId, long toId, MessageType type, long conversationId, BMXMessageAttachment attachment) {
    long cPtr = flooJNI.BMXMessage_createMessage__SWIG_1(fromId, toId, type.swigValue(), conversationId, BMXMessageAttachment.getCPtr(attachment), attachment);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  public static BMXMessage createMessage(long msgId, long fromId, long toId, MessageType type, long conversationId, String content, long timestamp) {
    long cPtr = flooJNI.BMXMessage_createMessage__SWIG_2(msgId, fromId, toId, type.swigValue(), conversationId, content, timestamp);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  public static BMXMessage createMessage(long msgId, long fromId, long toId, MessageType type, long conversationId, BMXMessageAttachment attachment, long timestamp) {
    long cPtr = flooJNI.BMXMessage_createMessage__SWIG_3(msgId, fromId, toId, type.swigValue(), conversationId, BMXMessageAttachment.getCPtr(attachment), attachment, timestamp);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  public void setClientTimestamp(long clientTimestamp) {
    flooJNI.BMXMessage_setClientTimestamp(swigCPtr, this, clientTimestamp);
  }

  public void setContent(String content) {
    flooJNI.BMXMessage_setContent(swigCPtr, this, content);
  }

  public void setExtension(String extension) {
    flooJNI.BMXMessage_setExtension(swigCPtr, this, extension);
  }

  public void setConfig(String config) {
    flooJNI.BMXMessage_setConfig(swigCPtr, this, config);
  }

  public void setServerTimestamp(long serverTimestamp) {
    flooJNI.BMXMessage_setServerTimestamp(swigCPtr, this, serverTimestamp);
  }

  public void setIsReceiveMsg(boolean isReceiveMsg) {
    flooJNI.BMXMessage_setIsReceiveMsg(swigCPtr, this, isReceiveMsg);
  }

  public void setIsRead(boolean isRead) {
    flooJNI.BMXMessage_setIsRead(swigCPtr, this, isRead);
  }

  public void setIsPlayed(boolean isPlayed) {
    flooJNI.BMXMessage_setIsPlayed(swigCPtr, this, isPlayed);
  }

  public void setIsDeliveryAcked(boolean isDeliveryAcked) {
    flooJNI.BMXMessage_setIsDeliveryAcked(swigCPtr, this, isDeliveryAcked);
  }

  public void setIsReadAcked(boolean isReadAcked) {
    flooJNI.BMXMessage_setIsReadAcked(swigCPtr, this, isReadAcked);
  }

  /**
   * A null status throws NullPointerException at swigValue() before the handle is used.
   */
  public void setDeliveryStatus(DeliveryStatus deliveryStatus) {
    flooJNI.BMXMessage_setDeliveryStatus(swigCPtr, this, deliveryStatus.swigValue());
  }

  public void setDeliveryQos(DeliveryQos deliveryQos) {
    flooJNI.BMXMessage_setDeliveryQos(swigCPtr, this, deliveryQos.swigValue());
  }

  /**
   * Codes follow declaration order because every constant uses the no-argument constructor:
   * AtLastOnce is 0, AtMostOnce 1 and ExactlyOnce 2.
   */
  public enum DeliveryQos {
    AtLastOnce,
    AtMostOnce,
    ExactlyOnce;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the constant at index swigValue first and accepts it only if its code matches, then
     * scans all constants, then throws. With codes 0 to 2, swigToEnum(2) returns ExactlyOnce
     * through the index; swigToEnum(3) fails the bounds test, finds no match in the scan and
     * throws IllegalArgumentException.
     */
    public static DeliveryQos swigToEnum(int swigValue) {
      DeliveryQos[] swigValues = DeliveryQos.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DeliveryQos swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DeliveryQos.class + " with value " + swigValue);
    }

    /**
     * Assigns the current counter value and advances it, giving consecutive codes from 0.
     */
    @SuppressWarnings("unused")
    private DeliveryQos() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit code also resets the counter, so later no-argument constants continue from
     * swigValue+1.
     */
    @SuppressWarnings("unused")
    private DeliveryQos(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's code and continues counting after it, so later constants follow
     * the alias.
     */
    @SuppressWarnings("unused")
    private DeliveryQos(DeliveryQos swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields; the nested class is initialized on first use, from the first
     * constant's constructor.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Codes follow declaration order, Text 0 through Forward 7; ContentType.swigToEnum(7) returns
   * Forward, and 8 throws.
   */
  public enum ContentType {
    Text,
    Image,
    Voice,
    Video,
    File,
    Location,
    Command,
    Forward;

    public final int swigValue() {
      return swigValue;
    }

    public static ContentType swigToEnum(int swigValue) {
      ContentType[] swigValues = ContentType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ContentType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ContentType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ContentType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ContentType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ContentType(ContentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Each enum has its own SwigNext, so counting here starts at 0 independently of DeliveryQos.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Single is 0 and Group is 1; the factories pass these codes to flooJNI through swigValue().
   */
  public enum MessageType {
    Single,
    Group;

    public final int swigValue() {
      return swigValue;
    }

    public static MessageType swigToEnum(int swigValue) {
      MessageType[] swigValues = MessageType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (MessageType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MessageType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MessageType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private MessageType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private MessageType(MessageType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * New is 0, Delivering 1, Deliveried 2, Failed 3 and Recalled 4; deliveryStatus() maps flooJNI's
   * int back through swigToEnum, which throws for any other code.
   */
  public enum DeliveryStatus {
    New,
    Delivering,
    Deliveried,
    Failed,
    Recalled;

    public final int swigValue() {
      return swigValue;
    }

    public static DeliveryStatus swigToEnum(int swigValue) {
      DeliveryStatus[] swigValues = DeliveryStatus.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DeliveryStatus swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DeliveryStatus.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private DeliveryStatus() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private DeliveryStatus(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private DeliveryStatus(DeliveryStatus swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
