/*
 * Another AttributeCallBack implementation with no members of its own.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

class LeftSlidingItemEvent$8 implements AttributeCallBack {

}
