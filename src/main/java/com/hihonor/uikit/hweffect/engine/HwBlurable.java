/*
 * Declares no members, so implementing it adds only the type itself.
 */
package com.hihonor.uikit.hweffect.engine;

public interface HwBlurable {
}
