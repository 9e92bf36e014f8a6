/*
 * Gives Java access to a native list of group invitations through a pointer field and flooJNI
 * calls for adding, reading, replacing, reserving, clearing and sizing. The public constructors
 * create an owned native list. The raw-pointer constructor takes ownership only when told to, and
 * delete() frees owned memory once and zeroes the pointer, with finalize() calling it on
 * collection.
 */
package im.floo.floolib;

public class BMXGroupInvitationList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupInvitationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupInvitationList() {
    this(flooJNI.new_BMXGroupInvitationList__SWIG_0(), true);
  }

  public BMXGroupInvitationList(long n) {
    this(flooJNI.new_BMXGroupInvitationList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXGroupInvitationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXGroup.Invitation x) {
    flooJNI.BMXGroupInvitationList_add(swigCPtr, this, BMXGroup.Invitation.getCPtr(x));
  }

  public long capacity() {
    return flooJNI.BMXGroupInvitationList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupInvitationList_clear(swigCPtr, this);
  }

  /**
   * Synchronized, with ownership dropped before the native free, so two calls, or one explicit
   * call and one from finalize, free the list at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupInvitationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public BMXGroup.Invitation get(int i) {
    long cPtr = flooJNI.BMXGroupInvitationList_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new BMXGroup.Invitation(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupInvitationList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupInvitationList_reserve(swigCPtr, this, n);
  }

  /**
   * A null val is sent as pointer 0 by getCPtr, and what the native side does with it is up to
   * flooJNI.
   */
  public void set(int i, BMXGroup.Invitation val) {
    flooJNI.BMXGroupInvitationList_set(swigCPtr, this, i, BMXGroup.Invitation.getCPtr(val));
  }

  public long size() {
    return flooJNI.BMXGroupInvitationList_size(swigCPtr, this);
  }

}
