/*
 * Wraps a native list of group members, holding just its pointer and an ownership flag, and every
 * operation goes through a flooJNI call that takes that pointer. The public constructors create
 * and own the native list. delete() frees it once and zeroes the pointer, and finalize() calls
 * delete() when the wrapper is collected.
 */
package im.floo.floolib;

public class BMXGroupMemberList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupMemberList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupMemberList() {
    this(flooJNI.new_BMXGroupMemberList__SWIG_0(), true);
  }

  public BMXGroupMemberList(long n) {
    this(flooJNI.new_BMXGroupMemberList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXGroupMemberList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXGroup.Member x) {
    flooJNI.BMXGroupMemberList_add(swigCPtr, this, BMXGroup.Member.getCPtr(x));
  }

  public long capacity() {
    return flooJNI.BMXGroupMemberList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupMemberList_clear(swigCPtr, this);
  }

  /**
   * The flag is cleared before the native free and the pointer is zeroed after it, so a repeated
   * call frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupMemberList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Returns null for a zero native pointer. Otherwise the new Member wrapper is created as an
   * owner.
   */
  public BMXGroup.Member get(int i) {
    long cPtr = flooJNI.BMXGroupMemberList_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new BMXGroup.Member(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupMemberList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupMemberList_reserve(swigCPtr, this, n);
  }

  public void set(int i, BMXGroup.Member val) {
    flooJNI.BMXGroupMemberList_set(swigCPtr, this, i, BMXGroup.Member.getCPtr(val));
  }

  public long size() {
    return flooJNI.BMXGroupMemberList_size(swigCPtr, this);
  }

}
