/*
 * Subclasses the androidx FileProvider unchanged, inheriting all its file-sharing behaviour.
 */
package com.hihonor.crowdtestsdk.widgets;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
