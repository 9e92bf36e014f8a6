/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.hihonor.operation.Util;

public class PreManage {
}
