/*
 * Wraps a native roster-event listener so Java code can receive callbacks about friend
 * applications, friends, block lists and roster updates. Each instance holds a native address and
 * a flag saying whether Java must free that native object. The no-argument constructor creates the
 * native object and connects it back to this instance, so native events reach Java overrides. Each
 * callback forwards to the native base behaviour.
 */
package im.floo.floolib;

public class BMXRosterServiceListener {
	  /**
	   * Native address of the wrapped listener; set to 0 once deleted.
	   */
	  private transient long swigCPtr;
	  /**
	   * When true, delete frees the native object; when false, delete only drops the address.
	   */
	  protected transient boolean swigCMemOwn;

	  public BMXRosterServiceListener(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public BMXRosterServiceListener() {
	    this(flooJNI.new_BMXRosterServiceListener(), true);
	    // Runs after this(...) so that swigCPtr and swigCMemOwn already hold the new native object
	    // when it is linked to this instance.
	    flooJNI.BMXRosterServiceListener_director_connect(this, swigCPtr, swigCMemOwn, true);
	  }

	  public static long getCPtr(BMXRosterServiceListener obj) {
	    // A null listener maps to address 0.
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  /**
	   * Synchronized, and the address is zeroed, so a second call (for example finalize after an
	   * explicit delete) does nothing.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        flooJNI.delete_BMXRosterServiceListener(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  @Override
	public void finalize() {
	    delete();
	  }

	  public void onApplicationAccepted(long identifier, long targetIdentifier) {
	    // An exact base instance uses the normal native call; a subclass uses the explicit base
	    // entry, so native dispatch does not call back into the subclass override and loop. The
	    // same choice is made in every callback below.
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onApplicationAccepted(swigCPtr, this, identifier, targetIdentifier); else flooJNI.BMXRosterServiceListener_onApplicationAcceptedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, targetIdentifier);
	  }

	  public void onApplicationDeclined(long identifier, long targetIdentifier, String reason) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onApplicationDeclined(swigCPtr, this, identifier, targetIdentifier, reason); else flooJNI.BMXRosterServiceListener_onApplicationDeclinedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, targetIdentifier, reason);
	  }

	  public void onApplied(long identifier, long targetIdentifier, String message) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onApplied(swigCPtr, this, identifier, targetIdentifier, message); else flooJNI.BMXRosterServiceListener_onAppliedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, targetIdentifier, message);
	  }

	  public void onBlockListAdded(long identifier, long otherIdentifier) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onBlockListAdded(swigCPtr, this, identifier, otherIdentifier); else flooJNI.BMXRosterServiceListener_onBlockListAddedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, otherIdentifier);
	  }

	  public void onBlockListRemoved(long identifier, long otherIdentifier) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onBlockListRemoved(swigCPtr, this, identifier, otherIdentifier); else flooJNI.BMXRosterServiceListener_onBlockListRemovedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, otherIdentifier);
	  }

	  public void onFriendAdded(long identifier, long otherIdentifier) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onFriendAdded(swigCPtr, this, identifier, otherIdentifier); else flooJNI.BMXRosterServiceListener_onFriendAddedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, otherIdentifier);
	  }

	  public void onFriendRemoved(long identifier, long otherIdentifier) {
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onFriendRemoved(swigCPtr, this, identifier, otherIdentifier); else flooJNI.BMXRosterServiceListener_onFriendRemovedSwigExplicitBMXRosterServiceListener(swigCPtr, this, identifier, otherIdentifier);
	  }

	  public void onRosterInfoUpdate(BMXRosterItem otherRosterItem) {
	    // The item is passed both as its native address and as the object; a null item gives
	    // address 0.
	    if (getClass() == BMXRosterServiceListener.class) flooJNI.BMXRosterServiceListener_onRosterInfoUpdate(swigCPtr, this, BMXRosterItem.getCPtr(otherRosterItem), otherRosterItem); else flooJNI.BMXRosterServiceListener_onRosterInfoUpdateSwigExplicitBMXRosterServiceListener(swigCPtr, this, BMXRosterItem.getCPtr(otherRosterItem), otherRosterItem);
	  }

	  public void swigDirectorDisconnect() {
	    // Clearing ownership first makes delete zero the address without freeing native memory.
	    swigCMemOwn = false;
	    delete();
	  }

	  public void swigReleaseOwnership() {
	    swigCMemOwn = false;
	    // After this, delete never frees the native object, and the native side is told it now
	    // owns it.
	    flooJNI.BMXRosterServiceListener_change_ownership(this, swigCPtr, false);
	  }

	  public void swigTakeOwnership() {
	    // After this, delete frees the native object again.
	    swigCMemOwn = true;
	    flooJNI.BMXRosterServiceListener_change_ownership(this, swigCPtr, true);
	  }

	}
