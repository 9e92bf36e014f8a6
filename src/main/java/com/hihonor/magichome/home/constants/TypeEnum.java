/*
 * Holds type markers; FolderType is a nested interface with no members.
 */
package com.hihonor.magichome.home.constants;

public class TypeEnum {

    public interface FolderType {
    }

}
