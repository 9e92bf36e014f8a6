/*
 * Value categories that choose which Bundle getter or putter ClientProxy uses.
 */
package com.hihonor.magichome.universal_aidl_core;

public enum TypeKind {
    BOOLEAN, BYTE, SHORT, INT, LONG, CHAR, FLOAT, DOUBLE, STRING,
    SERIALIZABLE, PARCELABLE,BUNDLE, CALLBACK, OBJECT
}
