/*
 * Package-private type with an explicit no-argument constructor and no fields or behaviour.
 */
package com.hihonor.magichome.familyspace.data;

class PutRiskCtrlParam {
    public PutRiskCtrlParam() {
    }
}
