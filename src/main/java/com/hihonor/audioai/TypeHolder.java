/*
 * Declares an empty generic class with no fields, methods or behavior.
 */
package com.hihonor.audioai;

public final class TypeHolder<T> {

}
