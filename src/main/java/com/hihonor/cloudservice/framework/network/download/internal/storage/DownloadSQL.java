/*
 * Declares the DownloadSQL interface, which has no members of its own.
 */
package com.hihonor.cloudservice.framework.network.download.internal.storage;

public interface DownloadSQL {


}
