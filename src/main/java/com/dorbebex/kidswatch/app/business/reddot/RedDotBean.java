/*
 * Serializable badge state: pending member applications, pending contact applications, and whether
 * the album holds a photo newer than the one last viewed.
 */
package com.dorbebex.kidswatch.app.business.reddot;

import java.io.Serializable;

public class RedDotBean implements Serializable {
    public int applyMembersNum;
    public int applyContactsNum;
    public boolean hasNewPhoto;

    @Override
    public String toString() {
        return "RedDotBean{" +
                "applyMembersNum=" + applyMembersNum +
                ", applyContactsNum=" + applyContactsNum +
                ", hasNewPhoto=" + hasNewPhoto +
                '}';
    }
}
