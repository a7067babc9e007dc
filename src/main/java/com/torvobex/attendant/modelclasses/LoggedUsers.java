/*
 * A Realm-stored record of the logged-in driver's speech settings, keyed by driverId as primary
 * key so one record exists per driver. It holds four int status flags and a free-form settings
 * string, all read and written through getters and setters.
 */
package com.torvobex.attendant.modelclasses;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoggedUsers extends RealmObject{
    //It stores current loggedin user info(driver_id, navigation,home_board,upcoming_stop...)

    @PrimaryKey
    int driverId;

    int navigationSpchStatus;
    int boardSpchStatus;
    int nxtDestSpchStatus;
    int bdaySpchStatus;
    String speechSettingsStatus;

    /**
     * Realm needs a public no-argument constructor to create instances when loading records.
     */
    public LoggedUsers(){

    }

    /**
     * Arguments are mapped by position, not by name: homeStatus goes to boardSpchStatus and
     * boardStatus to nxtDestSpchStatus. A null driverId throws NullPointerException on unboxing.
     */
    public LoggedUsers(Integer driverId,int navigationStatus,int homeStatus,int boardStatus,int bdayStatus,String speechSettingsStatus){
        this.driverId =driverId;
        this.navigationSpchStatus =navigationStatus;
        this.boardSpchStatus =homeStatus;
        this.nxtDestSpchStatus =boardStatus;
        this.bdaySpchStatus =bdayStatus;
        this.speechSettingsStatus = speechSettingsStatus;
    }
    /**
     * Getters return Integer by autoboxing the int fields, so they never return null.
     */
    public Integer getLoggedDriverId(){
        return driverId;
    }

    public void setLoggedDriverId(int driverId){
        this.driverId=driverId;
    }
    public String getSpeechSettingsStatus(){
        return speechSettingsStatus;
    }
    public void setSpeechSettingsStatus(String speechSettingsStatus){
        this.speechSettingsStatus=speechSettingsStatus;
    }
    public Integer getNavigationSpchStatus() {
        return navigationSpchStatus;
    }
    public void setNavigationSpchStatus(int navigationSpchStatus) {
        this.navigationSpchStatus = navigationSpchStatus;
    }
    public Integer getBoardSpchStatus() {
        return boardSpchStatus;
    }
    public void setBoardSpchStatus(int boardSpchStatus) {
        this.boardSpchStatus = boardSpchStatus;
    }
    public Integer getNxtDestSpchStatus() {
        return nxtDestSpchStatus;
    }
    public void setNxtDestSpchStatus(int nxtDestSpchStatus) {
        this.nxtDestSpchStatus = nxtDestSpchStatus;
    }
    public Integer getBdaySpchStatus() {
        return bdaySpchStatus;
    }
    public void setBdaySpchStatus(int bdaySpchStatus) {
        this.bdaySpchStatus = bdaySpchStatus;
    }

}
