/*
 * Declares an empty class in this package; it defines no members.
 */
package com.hihonor.magichome.launcher_widget_controller;

public class BR {
}
