/*
 * An empty interface that declares no constants and no methods.
 */
package com.hihonor.honorchoice.basic.rx;

public interface ServerConstant {

}
