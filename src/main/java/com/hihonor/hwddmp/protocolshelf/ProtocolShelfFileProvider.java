/*
 * Inherits all behavior from the AndroidX FileProvider and adds no members of its own.
 */
package com.hihonor.hwddmp.protocolshelf;

import androidx.core.content.FileProvider;

public class ProtocolShelfFileProvider extends FileProvider {
}
