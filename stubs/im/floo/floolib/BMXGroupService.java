// Stand-in for the group service (BMXGroupService) of the floo IM SDK's SWIG-generated Java layer: the
// members the IM manager calls. The service lives in the SDK's native library, which is not available
// here: its calls go to flooJNI and throw UnsatisfiedLinkError, as the SDK does when that library is
// missing.
package im.floo.floolib;

/**
 * Wraps a group-service handle: the constructor records the handle and whether this wrapper owns
 * it, getCPtr gives 0 for null, and each operation passes that handle, this wrapper and its
 * arguments straight to the matching flooJNI method. Each list, group or result-page argument goes
 * over as its handle plus the object itself, and whatever int flooJNI gives comes back unchanged;
 * no argument is checked here.
 */
public class BMXGroupService {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public BMXGroupService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXGroupService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void deleteGroupAvatarResourceId(long arg0, long arg1) {
    flooJNI.BMXGroupService_deleteGroupAvatarResourceId(swigCPtr, this, arg0, arg1);
  }

  public int addGroupAdmins(long arg0, String arg1, long arg2, ListOfLongLong arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_addGroupAdmins(swigCPtr, this, arg0, arg1, arg2, ListOfLongLong.getCPtr(arg3), arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int addGroupMembers(long arg0, String arg1, long arg2, String arg3, ListOfLongLong arg4, String arg5, BMXGroup arg6) {
    return flooJNI.BMXGroupService_addGroupMembers(swigCPtr, this, arg0, arg1, arg2, arg3, ListOfLongLong.getCPtr(arg4), arg4, arg5, BMXGroup.getCPtr(arg6), arg6);
  }

  public int createGroup(String arg0, String arg1, String arg2, BMXGroup arg3) {
    return flooJNI.BMXGroupService_createGroup(swigCPtr, this, arg0, arg1, arg2, BMXGroup.getCPtr(arg3), arg3);
  }

  public int deleteGroupMembers(long arg0, String arg1, long arg2, ListOfLongLong arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_deleteGroupMembers(swigCPtr, this, arg0, arg1, arg2, ListOfLongLong.getCPtr(arg3), arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int deleteRelationOfMigrateGroup(long arg0, long arg1, long arg2, String arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_deleteRelationOfMigrateGroup(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int destroyGroup(long arg0, long arg1, String arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_destroyGroup(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int downgradeToRegularMember(long arg0, long arg1, String arg2, ListOfLongLong arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_downgradeToRegularMember(swigCPtr, this, arg0, arg1, arg2, ListOfLongLong.getCPtr(arg3), arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int fetchGroupQRInfo(long arg0, String arg1, long arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_fetchGroupQRInfo(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int getGroupMembersCards(long arg0, long arg1, String arg2, ListOfLongLong arg3, boolean arg4, String arg5, BMXGroup arg6) {
    return flooJNI.BMXGroupService_getGroupMembersCards(swigCPtr, this, arg0, arg1, arg2, ListOfLongLong.getCPtr(arg3), arg3, arg4, arg5, BMXGroup.getCPtr(arg6), arg6);
  }

  public int joinGroupByQRInfo(long arg0, String arg1, String arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_joinGroupByQRInfo(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int migrateGroup(long arg0, String arg1, String arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_migrateGroup(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int queryGroupDetails(long arg0, String arg1, long arg2, String arg3, boolean arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_queryGroupDetails(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int queryGroupInfoByUser(long arg0, String arg1, String arg2, boolean arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_queryGroupInfoByUser(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int queryGroupMemberList(long arg0, String arg1, long arg2, String arg3, String arg4, boolean arg5, BMXGroupMemberResultPage arg6) {
    return flooJNI.BMXGroupService_queryGroupMemberList(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, arg5, BMXGroupMemberResultPage.getCPtr(arg6), arg6);
  }

  public int quitFromGroup(long arg0, String arg1, long arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_quitFromGroup(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int setGroupAvatar(long arg0, String arg1, long arg2, String arg3, String arg4) {
    return flooJNI.BMXGroupService_setGroupAvatar(swigCPtr, this, arg0, arg1, arg2, arg3, arg4);
  }

  public int transferGroup(long arg0, long arg1, String arg2, String arg3, BMXGroup arg4) {
    return flooJNI.BMXGroupService_transferGroup(swigCPtr, this, arg0, arg1, arg2, arg3, BMXGroup.getCPtr(arg4), arg4);
  }

  public int updateExtFieldOfGroupMember(long arg0, long arg1, String arg2, String arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_updateExtFieldOfGroupMember(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }

  public int updateGroupInfo(long arg0, long arg1, String arg2, String arg3, String arg4, BMXGroup arg5) {
    return flooJNI.BMXGroupService_updateGroupInfo(swigCPtr, this, arg0, arg1, arg2, arg3, arg4, BMXGroup.getCPtr(arg5), arg5);
  }
}
