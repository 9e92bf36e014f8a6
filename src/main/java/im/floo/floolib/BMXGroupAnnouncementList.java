/*
 * Wraps a native list of group announcements behind the handle swigCPtr and forwards each call to
 * flooJNI. Lists made by the no-argument or size constructor own their native storage, so delete
 * frees it once and then zeroes the handle.
 */
package im.floo.floolib;

public class BMXGroupAnnouncementList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupAnnouncementList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupAnnouncementList() {
    this(flooJNI.new_BMXGroupAnnouncementList__SWIG_0(), true);
  }

  public BMXGroupAnnouncementList(long n) {
    this(flooJNI.new_BMXGroupAnnouncementList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXGroupAnnouncementList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXGroup.Announcement value) {
    // Only the element's native pointer is passed here, without the Java element object that the
    // conversation and device lists also hand over.
    flooJNI.BMXGroupAnnouncementList_add(swigCPtr, this, BMXGroup.Announcement.getCPtr(value));
  }

  public long capacity() {
    return flooJNI.BMXGroupAnnouncementList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupAnnouncementList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupAnnouncementList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public BMXGroup.Announcement get(int index) {
    long cPtr = flooJNI.BMXGroupAnnouncementList_get(swigCPtr, this, index);
    // A zero handle gives null. Any other handle is wrapped as a BMXGroup.Announcement that owns
    // its native object.
    return (cPtr == 0) ? null : new BMXGroup.Announcement(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupAnnouncementList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupAnnouncementList_reserve(swigCPtr, this, n);
  }

  public void set(int index, BMXGroup.Announcement value) {
    flooJNI.BMXGroupAnnouncementList_set(swigCPtr, this, index, BMXGroup.Announcement.getCPtr(value));
  }

  public long size() {
    return flooJNI.BMXGroupAnnouncementList_size(swigCPtr, this);
  }

}
