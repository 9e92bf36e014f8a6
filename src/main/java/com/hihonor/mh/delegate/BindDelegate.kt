package com.hihonor.mh.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

// Calls the generated static bind(View) of the binding class reflectively
fun <VB : ViewBinding> bind(
    clazz: Class<VB>,
    root: View
) = clazz.getMethod(
    "bind", View::class.java
).invoke(null, root) as VB

// Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) reflectively
fun <VB : ViewBinding> inflate(
    clazz: Class<VB>,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    isAttachParent: Boolean
) = clazz.getMethod(
    "inflate",
    LayoutInflater::class.java,
    ViewGroup::class.java,
    Boolean::class.java
).invoke(null, inflater, parent, isAttachParent) as VB

// Calls the generated static inflate(LayoutInflater, ViewGroup) of a <merge> layout binding reflectively
fun <VB : ViewBinding> mergeInflate(
    clazz: Class<VB>,
    inflater: LayoutInflater,
    parent: ViewGroup?
) = clazz.getMethod(
    "inflate",
    LayoutInflater::class.java,
    ViewGroup::class.java
).invoke(null, inflater, parent) as VB
