/*
 * Three nested, empty namespace objects with no members.
 */
package com.hihonor.membercard.loader

object McSite {
     object Url

     object Path

     object Scheme
}
