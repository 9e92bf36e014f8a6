/*
 * Empty class that declares no binding ids or other members.
 */
package com.hihonor.magichome.base;

public class BR {
}
