/*
 * Declares an empty generic interface that has no members to implement.
 */
package com.hihonor.mh.arch.core.adapter

interface OnItemSelected<T>
