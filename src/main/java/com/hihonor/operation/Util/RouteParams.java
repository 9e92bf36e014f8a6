package com.hihonor.operation.Util;

/**
 * 功能描述: RouteParams
 */
public class RouteParams {
}
