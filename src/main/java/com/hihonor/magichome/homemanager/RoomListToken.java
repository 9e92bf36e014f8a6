/*
 * Names the generic type List<RoomInfo> for GsonUtil through a MyTypeToken subclass.
 */
package com.hihonor.magichome.homemanager;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

class RoomListToken extends GsonUtil.MyTypeToken<List<RoomInfo>> {
}
