/*
 * List item data with three public callbacks: a no-argument resume hook, and click and progress
 * handlers that each receive a string.
 */
package com.hihonor.magichome.familyspace_api.bean;

import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.function.Consumer;

@Unique
public class EnterCardItemViewDataV2 extends SimpleLItemData {
    public Runnable mOnResume;
    public Consumer<String> mOnClick;
    public Consumer<String> mProgress;
}
