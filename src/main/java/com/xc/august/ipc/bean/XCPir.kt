/*
 * Wraps a read-only list of Pir entries, each an immutable pair of num and level, and both classes
 * print their contents through toString.
 */
package com.xc.august.ipc.bean

class XCPir(val pirs : List<Pir>) {
    override fun toString(): String {
        return "XCPir(pirs=${pirs})"
    }

    class Pir(val num: Int,val level: Int){
        override fun toString(): String {
            return "Pir(num=$num, level=$level)"
        }
    }
}
