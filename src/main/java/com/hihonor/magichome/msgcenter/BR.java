/*
 * Empty class with no members.
 */
package com.hihonor.magichome.msgcenter;

public class BR {
}
