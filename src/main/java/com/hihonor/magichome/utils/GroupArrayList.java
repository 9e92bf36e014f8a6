/*
 * Generic class implementing GroupList that declares no members of its own.
 */
package com.hihonor.magichome.utils;

public class GroupArrayList<T> implements GroupList<T> {
}
