/*
 * Declares an empty final class; despite its name it holds no view or other field.
 */
package com.hihonor.kitassistant;

public final class CommonViewHolder {
}
