/*
 * Empty class that declares no binding identifiers or other members.
 */
package com.hihonor.magichome.haw_push;

public class BR {
}
