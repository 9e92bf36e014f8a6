/*
 * Empty class in this package with no members.
 */
package com.hihonor.magichome.scene_api;

public class BR {
}
