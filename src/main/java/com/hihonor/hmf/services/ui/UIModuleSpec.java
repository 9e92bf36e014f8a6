package com.hihonor.hmf.services.ui;

import com.hihonor.hmf.services.ApiSpec;

/**
 * Specification for {@link UIModule}.
 */
public class UIModuleSpec extends ApiSpec {
}
