/*
 * Empty class with no members.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration;

public class DeviceFileMigrationConstant {
}
