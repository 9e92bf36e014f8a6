/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload;

public interface ProgressListener {}
