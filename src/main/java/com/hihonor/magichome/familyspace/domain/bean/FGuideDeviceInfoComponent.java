/*
 * List of category groups plus the index of the selected group.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import java.util.List;

public class FGuideDeviceInfoComponent {
    public List<FGuideDeviceInfo> list;
    public int selectPosition;
}
