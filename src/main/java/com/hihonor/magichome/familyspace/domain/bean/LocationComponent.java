/*
 * Pairs a FamilyMemberDevice with a string-to-string address map that starts empty.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import java.util.HashMap;
import java.util.Map;

public class LocationComponent {
    public Map<String, String> addressMap = new HashMap();
    public FamilyMemberDevice device;
}
