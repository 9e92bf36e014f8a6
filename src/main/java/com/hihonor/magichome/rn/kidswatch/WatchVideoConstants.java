/*
 * Declares WatchVideoConstants, an empty class with no members.
 */
package com.hihonor.magichome.rn.kidswatch;

public class WatchVideoConstants {
}
