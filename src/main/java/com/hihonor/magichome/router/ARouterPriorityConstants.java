/*
 * Declares an empty holder class with no fields or methods.
 */
package com.hihonor.magichome.router;

public class ARouterPriorityConstants {
}
