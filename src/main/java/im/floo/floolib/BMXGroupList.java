/*
 * Wraps a native list of groups behind a long pointer, forwarding each list operation through
 * flooJNI. Unlike the other list wrappers here, add and set also hand over the BMXGroup object
 * itself along with its pointer. Ownership follows the constructor used, and delete() frees owned
 * native memory once.
 */
package im.floo.floolib;

public class BMXGroupList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupList() {
    this(flooJNI.new_BMXGroupList__SWIG_0(), true);
  }

  public BMXGroupList(long n) {
    this(flooJNI.new_BMXGroupList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXGroupList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The Java BMXGroup is passed with its pointer, and a null x gives pointer 0.
   */
  public void add(BMXGroup x) {
    flooJNI.BMXGroupList_add(swigCPtr, this, BMXGroup.getCPtr(x), x);
  }

  public long capacity() {
    return flooJNI.BMXGroupList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupList_clear(swigCPtr, this);
  }

  /**
   * Ownership is cleared before the free and the pointer is zeroed after it, so repeated calls
   * free nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * A zero native pointer gives null. Otherwise a new BMXGroup is built with ownership set to
   * true.
   */
  public BMXGroup get(int i) {
    long cPtr = flooJNI.BMXGroupList_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new BMXGroup(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupList_reserve(swigCPtr, this, n);
  }

  public void set(int i, BMXGroup val) {
    flooJNI.BMXGroupList_set(swigCPtr, this, i, BMXGroup.getCPtr(val), val);
  }

  public long size() {
    return flooJNI.BMXGroupList_size(swigCPtr, this);
  }

}
