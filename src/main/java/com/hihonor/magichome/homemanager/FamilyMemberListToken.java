/*
 * Names the generic type List<FamilyMember> for GsonUtil through a MyTypeToken subclass.
 */
package com.hihonor.magichome.homemanager;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

class FamilyMemberListToken extends GsonUtil.MyTypeToken<List<FamilyMember>> {
}
