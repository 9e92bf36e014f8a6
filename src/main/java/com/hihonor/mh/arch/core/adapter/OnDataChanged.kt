/*
 * Declares an empty generic interface that RecyclerAdapter implements without adding members.
 */
package com.hihonor.mh.arch.core.adapter

interface OnDataChanged<T>
