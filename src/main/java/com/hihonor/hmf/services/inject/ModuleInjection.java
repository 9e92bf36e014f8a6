/*
 * Keeps one static map from a UIModule to its Selector, created empty at class load and shared by
 * everything that reads or writes ModuleInjection.selectors.
 */
package com.hihonor.hmf.services.inject;

import com.hihonor.hmf.services.ui.UIModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleInjection
{
    private static final String TAG = "ModuleInjection";
    
    public static Map<UIModule, Selector> selectors;
    
    static {
        ModuleInjection.selectors = new HashMap<UIModule, Selector>();
    }
}
