/*
 * Provides one lazily created, shared Point instance to every caller.
 */
@file:JvmName("ContextExtendsKt")

package com.hihonor.servicecore.utils.extension

import android.graphics.Point

private val pointLazy = lazy { Point() }

fun point(): Point = pointLazy.value
