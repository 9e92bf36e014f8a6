/*
 * Pairs an int config type with a payload of generic type DATA.
 */
package com.dorbebex.kidswatch.app.common.api;

public interface ICommonConfig <DATA>{

    int getConfigType();

    DATA getConfigData();

}
