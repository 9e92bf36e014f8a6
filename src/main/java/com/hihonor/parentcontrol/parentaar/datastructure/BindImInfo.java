/*
 * Plain holder for a sub IM id, a group id and a family id string; unlike the other types here it
 * has no Gson annotations, and its fields are package-private.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

public class BindImInfo {
   long groupId;
   String familyId;
   long subImId;

   /**
    * Takes subImId first, then groupId, then familyId, which is not the order the fields are
    * declared in.
    */
   public BindImInfo(long subImId, long groupId, String familyId) {
      this.subImId = subImId;
      this.groupId = groupId;
      this.familyId = familyId;
   }

   public String getFamilyId() {
      return this.familyId;
   }

   public long getGroupId() {
      return this.groupId;
   }

   public long getSubImId() {
      return this.subImId;
   }

   public void setFamilyId(String familyId) {
      this.familyId = familyId;
   }

   public void setGroupId(long groupId) {
      this.groupId = groupId;
   }

   public void setSubImId(long subImId) {
      this.subImId = subImId;
   }
}
