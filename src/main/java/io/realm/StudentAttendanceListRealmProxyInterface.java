/*
 * Declares the Realm accessor pairs for a stored attendance-list entry, which mixes int status
 * columns with String school and admission fields.
 */
package io.realm;

public interface StudentAttendanceListRealmProxyInterface {
    public int realmGet$presentStatus();
    public void realmSet$presentStatus(int value);
    public String realmGet$schoolName();
    public void realmSet$schoolName(String value);
    public String realmGet$admissionNo();
    public void realmSet$admissionNo(String value);
    /**
     * The unboard status is an int, like the present and absent statuses.
     */
    public int realmGet$unBoardStatus();
    public void realmSet$unBoardStatus(int value);
    public int realmGet$absentStatus();
    public void realmSet$absentStatus(int value);
}
