/*
 * Class with no declared members; only the implicit no-argument constructor exists.
 */
package com.hihonor.hmf.orb.tbis;

public class TBMethodInvoker {
}
