/*
 * Callbacks from the country check dialog; CheckCountryProcessor implements them to download,
 * manage the account or exit.
 */
package com.hihonor.magichome.login;

public interface CountryCheckDialogListener {
    void onConfirm();

    void onManageAccount();

    void onExit();
}
