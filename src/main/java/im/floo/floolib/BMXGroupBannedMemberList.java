/*
 * Keeps a list of banned group members on the native side, and this class holds only its address
 * and an ownership flag. Element access, sizing and clearing each pass the stored address to the
 * matching flooJNI call. Lists from the public constructors own their native memory, and delete(),
 * called directly or by finalize, releases it once and leaves the pointer at zero.
 */
package im.floo.floolib;

public class BMXGroupBannedMemberList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupBannedMemberList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupBannedMemberList() {
    this(flooJNI.new_BMXGroupBannedMemberList__SWIG_0(), true);
  }

  public BMXGroupBannedMemberList(long n) {
    this(flooJNI.new_BMXGroupBannedMemberList__SWIG_1(n), true);
  }

  /**
   * A null list maps to pointer 0, so the result page constructors can pass a null list here
   * without a Java exception.
   */
  public static long getCPtr(BMXGroupBannedMemberList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXGroup.BannedMember x) {
    flooJNI.BMXGroupBannedMemberList_add(swigCPtr, this, BMXGroup.BannedMember.getCPtr(x));
  }

  public long capacity() {
    return flooJNI.BMXGroupBannedMemberList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupBannedMemberList_clear(swigCPtr, this);
  }

  /**
   * The flag is cleared before the native free so that a second call cannot free the list again.
   * Afterwards the pointer stays zero for all later native calls.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupBannedMemberList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Returns null when the native side reports pointer 0. Otherwise the new wrapper is marked as
   * owning its element.
   */
  public BMXGroup.BannedMember get(int i) {
    long cPtr = flooJNI.BMXGroupBannedMemberList_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new BMXGroup.BannedMember(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupBannedMemberList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupBannedMemberList_reserve(swigCPtr, this, n);
  }

  public void set(int i, BMXGroup.BannedMember val) {
    flooJNI.BMXGroupBannedMemberList_set(swigCPtr, this, i, BMXGroup.BannedMember.getCPtr(val));
  }

  public long size() {
    return flooJNI.BMXGroupBannedMemberList_size(swigCPtr, this);
  }

}
