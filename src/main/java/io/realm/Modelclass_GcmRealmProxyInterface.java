/*
 * Declares the Realm accessor pairs for a stored message record, with one getter and one setter
 * for each persisted column.
 */
package io.realm;

public interface Modelclass_GcmRealmProxyInterface {
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$notification_Android_Link();
    public void realmSet$notification_Android_Link(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$notifyId();
    public void realmSet$notifyId(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    /**
     * Image is the only int column here, so its setter takes a number rather than text.
     */
    public int realmGet$image();
    public void realmSet$image(int value);
    public String realmGet$messageType();
    public void realmSet$messageType(String value);
}
