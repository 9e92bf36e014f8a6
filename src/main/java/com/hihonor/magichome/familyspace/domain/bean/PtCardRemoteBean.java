/*
 * Holds card entries as strings with two default-set flags; @Keep preserves the class under
 * shrinking.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PtCardRemoteBean {
    public boolean hasSetDefaultParent;
    public boolean hasSetDefaultWatch;
    public List<String> list;
}
