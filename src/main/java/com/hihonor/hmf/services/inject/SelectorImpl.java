/*
 * A Selector subclass that gives each instance its own string-keyed attribute map, empty when
 * constructed.
 */
package com.hihonor.hmf.services.inject;

import java.util.HashMap;
import java.util.Map;

public class SelectorImpl extends Selector
{
    public Map<String, Object> attributes;
    
    public SelectorImpl()
    {
        this.attributes = new HashMap<String, Object>();
    }
}
