/*
 * Card name list with an empty flag. @Keep stops code shrinking from removing or renaming it.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EduCardRemoteBean{
    public List<String> list;
    public boolean isEmpty;
}
