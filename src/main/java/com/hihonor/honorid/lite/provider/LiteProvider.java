/*
 * Subclasses the AndroidX FileProvider without adding or changing any behaviour.
 */
package com.hihonor.honorid.lite.provider;

import androidx.core.content.FileProvider;

public class LiteProvider extends FileProvider {
}
