/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.hihonor.mbbconnect.entity.filequery;

public class FileContent {
}
