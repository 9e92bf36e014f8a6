/*
 * Subclass of TBResult that adds no members, so it carries only what TBResult defines.
 */
package com.hihonor.hmf.orb.tbis.result;

public class DefaultResult extends TBResult {
}
