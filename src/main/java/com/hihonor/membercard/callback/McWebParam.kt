/*
 * Empty interface, used as the parameter type of McWebCall.openPage.
 */
package com.hihonor.membercard.callback

interface McWebParam {
}
