/*
 * Implements InjectInstanceCreator with T bound to UIModule, and adds no members of its own.
 */
package com.hihonor.hmf.services.inject;

import com.hihonor.hmf.services.ui.UIModule;

public class UIModuleCreator implements InjectInstanceCreator<UIModule> {
}
