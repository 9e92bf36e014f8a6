/*
 * Wraps a native group-event listener behind a Java handle: swigCPtr holds the native address and
 * swigCMemOwn decides whether delete frees it. Each event method forwards its arguments to
 * flooJNI, passing the native pointer of each wrapped argument and, for most, the Java object as
 * well. The call goes to one of two native entries depending on whether the runtime class is
 * exactly this one or a subclass. The no-argument constructor creates the native object and links
 * it to this Java instance through director_connect. The ownership methods and
 * swigDirectorDisconnect change who frees the native side.
 */
package im.floo.floolib;

public class BMXGroupServiceListener {
  /**
   * Native address of the listener; it becomes 0 after delete, and any later forwarding call
   * passes that 0 to flooJNI.
   */
  private transient long swigCPtr;
  /**
   * True means delete frees the native object; delete clears it before freeing so that a second
   * call cannot free the object twice.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer; cMemoryOwn true makes this wrapper responsible for freeing
   * it in delete.
   */
  public BMXGroupServiceListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, which lets callers pass null where native code takes a listener
   * pointer.
   */
  public static long getCPtr(BMXGroupServiceListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call zeroes swigCPtr, so later calls do nothing. A
   * wrapper that does not own its object only forgets the pointer.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupServiceListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onAdminsAdded(BMXGroup group, ListOfLongLong adminId) {
    // A plain instance uses the normal native entry. A subclass uses the SwigExplicit entry, which
    // targets the native base implementation, so a subclass override that calls super does not
    // dispatch back into itself. The Java objects are passed next to their pointers so they stay
    // reachable for the duration of the native call.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onAdminsAdded(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(adminId), adminId); else flooJNI.BMXGroupServiceListener_onAdminsAddedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(adminId), adminId);
  }

  public void onAdminsRemoved(BMXGroup group, ListOfLongLong adminId, String reason) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onAdminsRemoved(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(adminId), adminId, reason); else flooJNI.BMXGroupServiceListener_onAdminsRemovedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(adminId), adminId, reason);
  }

  public void onAnnouncementUpdate(BMXGroup group, BMXGroup.Announcement announcement) {
    // Unlike group, the announcement is passed only as its native pointer, without the Java
    // object.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onAnnouncementUpdate(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.Announcement.getCPtr(announcement)); else flooJNI.BMXGroupServiceListener_onAnnouncementUpdateSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.Announcement.getCPtr(announcement));
  }

  public void onApplicationAccepted(BMXGroup group, long invitee) {
    // invitee is a plain long id, so it is forwarded unchanged with no wrapper lookup.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onApplicationAccepted(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee); else flooJNI.BMXGroupServiceListener_onApplicationAcceptedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee);
  }

  public void onApplicationDeclined(BMXGroup group, long invitee, String reason) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onApplicationDeclined(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee, reason); else flooJNI.BMXGroupServiceListener_onApplicationDeclinedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee, reason);
  }

  public void onApplied(BMXGroup group, long applicant, String message) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onApplied(swigCPtr, this, BMXGroup.getCPtr(group), group, applicant, message); else flooJNI.BMXGroupServiceListener_onAppliedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, applicant, message);
  }

  public void onBlockListAdded(BMXGroup group, ListOfLongLong banIds) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onBlockListAdded(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(banIds), banIds); else flooJNI.BMXGroupServiceListener_onBlockListAddedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(banIds), banIds);
  }

  public void onBlockListRemoved(BMXGroup group, ListOfLongLong unbanIds) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onBlockListRemoved(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(unbanIds), unbanIds); else flooJNI.BMXGroupServiceListener_onBlockListRemovedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(unbanIds), unbanIds);
  }

  public void onGroupCreate(BMXGroup group) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onGroupCreate(swigCPtr, this, BMXGroup.getCPtr(group), group); else flooJNI.BMXGroupServiceListener_onGroupCreateSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group);
  }

  public void onGroupInfoUpdate(BMXGroup group, BMXGroup.UpdateInfoType type) {
    // The enum is converted to its native int with swigValue; a null type throws
    // NullPointerException before flooJNI is reached.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onGroupInfoUpdate(swigCPtr, this, BMXGroup.getCPtr(group), group, type.swigValue()); else flooJNI.BMXGroupServiceListener_onGroupInfoUpdateSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, type.swigValue());
  }

  public void onGroupJoined(BMXGroup group) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onGroupJoined(swigCPtr, this, BMXGroup.getCPtr(group), group); else flooJNI.BMXGroupServiceListener_onGroupJoinedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group);
  }

  public void onGroupLeft(BMXGroup group, String reason) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onGroupLeft(swigCPtr, this, BMXGroup.getCPtr(group), group, reason); else flooJNI.BMXGroupServiceListener_onGroupLeftSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, reason);
  }

  public void onGroupListUpdate(BMXGroupList list) {
    // The only event that carries a list wrapper instead of a group.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onGroupListUpdate(swigCPtr, this, BMXGroupList.getCPtr(list), list); else flooJNI.BMXGroupServiceListener_onGroupListUpdateSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroupList.getCPtr(list), list);
  }

  public void onInvitated(long groupId, long inviter, String inviteMessage) {
    // The only event that receives a raw group id rather than a BMXGroup wrapper, so no group
    // pointer is resolved here.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onInvitated(swigCPtr, this, groupId, inviter, inviteMessage); else flooJNI.BMXGroupServiceListener_onInvitatedSwigExplicitBMXGroupServiceListener(swigCPtr, this, groupId, inviter, inviteMessage);
  }

  public void onInvitationAccepted(BMXGroup group, long invitee) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onInvitationAccepted(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee); else flooJNI.BMXGroupServiceListener_onInvitationAcceptedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee);
  }

  public void onInvitationDeclined(BMXGroup group, long invitee, String reason) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onInvitationDeclined(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee, reason); else flooJNI.BMXGroupServiceListener_onInvitationDeclinedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, invitee, reason);
  }

  public void onMemberChangeNickName(BMXGroup group, long user, String newNickName) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onMemberChangeNickName(swigCPtr, this, BMXGroup.getCPtr(group), group, user, newNickName); else flooJNI.BMXGroupServiceListener_onMemberChangeNickNameSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, user, newNickName);
  }

  public void onMemberJoined(BMXGroup group, long member, long inviter) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onMemberJoined(swigCPtr, this, BMXGroup.getCPtr(group), group, member, inviter); else flooJNI.BMXGroupServiceListener_onMemberJoinedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, member, inviter);
  }

  public void onMemberLeft(BMXGroup group, long member, String reason) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onMemberLeft(swigCPtr, this, BMXGroup.getCPtr(group), group, member, reason); else flooJNI.BMXGroupServiceListener_onMemberLeftSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, member, reason);
  }

  public void onMembersBanned(BMXGroup group, ListOfLongLong banIds, long operatorid) {
    // Besides the banned ids, this event forwards the operator id as a plain long.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onMembersBanned(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(banIds), banIds, operatorid); else flooJNI.BMXGroupServiceListener_onMembersBannedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(banIds), banIds, operatorid);
  }

  public void onMembersUnbanned(BMXGroup group, ListOfLongLong unbanIds) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onMembersUnbanned(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(unbanIds), unbanIds); else flooJNI.BMXGroupServiceListener_onMembersUnbannedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, ListOfLongLong.getCPtr(unbanIds), unbanIds);
  }

  public void onOwnerAssigned(BMXGroup group) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onOwnerAssigned(swigCPtr, this, BMXGroup.getCPtr(group), group); else flooJNI.BMXGroupServiceListener_onOwnerAssignedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group);
  }

  public void onSharedFileDeleted(BMXGroup group, BMXGroup.SharedFile s) {
    // The shared-file events pass the file as a native pointer only, the same way
    // onAnnouncementUpdate passes its announcement.
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onSharedFileDeleted(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s)); else flooJNI.BMXGroupServiceListener_onSharedFileDeletedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s));
  }

  public void onSharedFileUpdated(BMXGroup group, BMXGroup.SharedFile s) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onSharedFileUpdated(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s)); else flooJNI.BMXGroupServiceListener_onSharedFileUpdatedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s));
  }

  public void onSharedFileUploaded(BMXGroup group, BMXGroup.SharedFile s) {
    if(getClass() == BMXGroupServiceListener.class) flooJNI.BMXGroupServiceListener_onSharedFileUploaded(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s)); else flooJNI.BMXGroupServiceListener_onSharedFileUploadedSwigExplicitBMXGroupServiceListener(swigCPtr, this, BMXGroup.getCPtr(group), group, BMXGroup.SharedFile.getCPtr(s));
  }

  public BMXGroupServiceListener() {
    // Creates a native listener and owns it; director_connect then receives this object, its
    // pointer and the ownership flag, so it must run after this() has set swigCPtr.
    this(flooJNI.new_BMXGroupServiceListener(), true);
    flooJNI.BMXGroupServiceListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    // Updates the Java flag and the native side together; a later delete only forgets the pointer
    // and leaves the native object alive.
    swigCMemOwn = false;
    flooJNI.BMXGroupServiceListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // After this call, delete or finalization frees the native object.
    swigCMemOwn = true;
    flooJNI.BMXGroupServiceListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Ownership is cleared first, so the following delete zeroes swigCPtr without freeing the
    // native object.
    swigCMemOwn = false;
    delete();
  }

}
