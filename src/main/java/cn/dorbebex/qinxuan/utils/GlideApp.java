/*
 * Final class with no members, fields or behaviour of its own.
 */
package cn.dorbebex.qinxuan.utils;

public final class GlideApp {
}
