/*
 * Class with no declared members; only the implicit no-argument constructor exists.
 */
package com.hihonor.hmf.services.ui.internal;

public class FragmentData {
}
