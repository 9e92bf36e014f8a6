/*
 * Empty class: it declares no fields, methods or constants.
 */
package com.hihonor.magichome.configManager;

public class CipherConstant {
}
