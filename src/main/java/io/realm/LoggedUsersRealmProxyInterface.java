/*
 * Declares the get and set pairs that a Realm proxy class implements to read and write each stored
 * field of a logged-in user record, under Realm's realmGet$ and realmSet$ accessor naming.
 */
package io.realm;

public interface LoggedUsersRealmProxyInterface {
    public int realmGet$driverId();
    public void realmSet$driverId(int value);
    /**
     * This status is kept as a String, while every other status here is an int.
     */
    public String realmGet$speechSettingsStatus();
    public void realmSet$speechSettingsStatus(String value);
    public int realmGet$boardSpchStatus();
    public void realmSet$boardSpchStatus(int value);
    public int realmGet$bdaySpchStatus();
    public void realmSet$bdaySpchStatus(int value);
    public int realmGet$navigationSpchStatus();
    public void realmSet$navigationSpchStatus(int value);
    public int realmGet$nxtDestSpchStatus();
    public void realmSet$nxtDestSpchStatus(int value);
}
