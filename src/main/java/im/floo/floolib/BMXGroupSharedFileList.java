/*
 * Java handle to a native list of BMXGroup.SharedFile entries. Every operation forwards swigCPtr
 * to flooJNI, and delete frees the list only when this wrapper owns it.
 */
package im.floo.floolib;

public class BMXGroupSharedFileList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupSharedFileList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXGroupSharedFileList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupSharedFileList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(BMXGroup.SharedFile listener) {
    // Only the element's native pointer is passed.
    flooJNI.BMXGroupSharedFileList_add(swigCPtr, this, BMXGroup.SharedFile.getCPtr(listener));
  }

  public BMXGroup.SharedFile get(int i) {
    long cPtr = flooJNI.BMXGroupSharedFileList_get(swigCPtr, this, i);
    // A non-zero result is wrapped with ownership set, so that wrapper's delete frees its native
    // object. A zero result returns null.
    return (cPtr == 0) ? null : new BMXGroup.SharedFile(cPtr, true);
  }

  public long size() {
    return flooJNI.BMXGroupSharedFileList_size(swigCPtr, this);
  }

  public long capacity() {
    return flooJNI.BMXGroupSharedFileList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupSharedFileList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupSharedFileList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupSharedFileList_clear(swigCPtr, this);
  }

  public BMXGroupSharedFileList() {
    this(flooJNI.new_BMXGroupSharedFileList__SWIG_0(), true);
  }

  public BMXGroupSharedFileList(long n) {
    // Starts with n elements rather than empty.
    this(flooJNI.new_BMXGroupSharedFileList__SWIG_1(n), true);
  }

  public void set(int i, BMXGroup.SharedFile val) {
    // Replaces index i with val's native pointer; a null val yields pointer 0.
    flooJNI.BMXGroupSharedFileList_set(swigCPtr, this, i, BMXGroup.SharedFile.getCPtr(val));
  }

}
