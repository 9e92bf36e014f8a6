/*
 * Set-style helpers over ResourceType arrays that keep this array's order and any duplicates in
 * it, checking each element against the other array with a linear contains.
 */
@file:JvmName("ResourceTypeKt")

package com.hihonor.hm.h5.container.preload

/**
 * 减法操作，获取[this]中不包含[types]的ResourceType
 */
fun Array<ResourceType>.subtract(types: Array<ResourceType>): Array<ResourceType> {
    val resultList = ArrayList<ResourceType>()
    for (element in this) {
        // With an empty types array, every element is kept and the result is a copy of this array.
        if (!types.contains(element)) {
            resultList.add(element)
        }
    }
    return resultList.toTypedArray()
}

/**
 * The ResourceTypes of [this] that [types] also holds, in this array's order.
 */
fun Array<ResourceType>.filterTypes(types: Array<ResourceType>): Array<ResourceType> {
    val resultList = ArrayList<ResourceType>()
    for (element in this) {
        if (types.contains(element)) {
            resultList.add(element)
        }
    }
    return resultList.toTypedArray()
}
