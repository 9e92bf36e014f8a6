/*
 * Declares an empty type that has no fields or methods and carries no data.
 */
package com.hihonor.magichome.devicemanager.data;

public class RoomCardInfo {
}
