/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.hihonor.mbbconnect.serviceapi.filequery;

public class FileQueryServiceMbbApi {
}
