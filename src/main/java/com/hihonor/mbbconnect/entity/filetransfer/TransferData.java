/*
 * Empty type with no fields or methods, so instances carry nothing.
 */
package com.hihonor.mbbconnect.entity.filetransfer;

public class TransferData {
}
