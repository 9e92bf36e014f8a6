package com.hihonor.kitassistant;

/**
 * Empty and final, with no fields or methods; only its type exists, to tell one constructor
 * overload from another.
 */
public final class LauncherCardInfoTag {
}
