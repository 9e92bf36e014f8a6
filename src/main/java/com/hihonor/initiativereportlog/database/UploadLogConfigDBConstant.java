/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.initiativereportlog.database;

public class UploadLogConfigDBConstant {
}
