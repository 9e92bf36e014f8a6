/*
 * List item data carrying only a public no-argument click callback.
 */
package com.hihonor.magichome.familyspace_api.bean;

import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

@Unique
public class EnterPetCardItemViewDataV3 extends SimpleLItemData {
    public Runnable mOnClick;
}
