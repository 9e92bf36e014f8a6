/*
 * Base for file encryptors; simpleName is the subclass's short class name, used as its log tag.
 */
package com.hihonor.magichome.multimedia.encrypt.base;

public abstract class BaseEncrypt {
    public final String simpleName = getClass().getSimpleName();

    public abstract boolean encrypt(String parameter, String sourceFilePath, String targetFilePath);
}
