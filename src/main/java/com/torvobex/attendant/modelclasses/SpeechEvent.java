/*
 * Builds event objects whose constructor overloads are told apart only by parameter types and
 * order, and each overload records one or more flags. The board, next-destination, birthday and
 * navigation constructors save their flag in SharedPreference under a fixed key, using the given
 * Context, and also keep it in a field. The trip and unboard-all constructors only keep their flag
 * in a field. Getters return the stored field, and any field a constructor did not set reads
 * false.
 */
package com.torvobex.attendant.modelclasses;

import android.content.Context;

import com.torvobex.attendant.storage.SharedPreference;

public class SpeechEvent {

    boolean boardSpchBln,nxtDestSpchBln,birthdaySpchBln,navigationSpchBln,tripStarted,unBoardAllStatus;

    /**
     * The String argument only selects this overload, and its value is not read; the flag is saved
     * under board_speech.
     */
    public SpeechEvent(Context mContext, boolean boardSpchBln,String board) {
        this.boardSpchBln = boardSpchBln;
        SharedPreference sharedPreference=new SharedPreference();
        sharedPreference.SetBoolean("board_speech",boardSpchBln,mContext);
    }

    public SpeechEvent(String nxt_dest,Context mContext, boolean nxtDestSpchBln) {
        this.nxtDestSpchBln = nxtDestSpchBln;
        SharedPreference sharedPreference=new SharedPreference();
        sharedPreference.SetBoolean("nxt_dest_speech",nxtDestSpchBln,mContext);
    }

    public SpeechEvent(Context mContext, boolean birthdaySpchBln) {
        this.birthdaySpchBln = birthdaySpchBln;
        SharedPreference sharedPreference=new SharedPreference();
        sharedPreference.SetBoolean("bday_speech",birthdaySpchBln,mContext);
    }

    public SpeechEvent(Context mContext, String navigation, boolean navigationSpchBln) {
        this.navigationSpchBln = navigationSpchBln;
        SharedPreference sharedPreference=new SharedPreference();
        sharedPreference.SetBoolean("nav_speech",navigationSpchBln,mContext);
    }

    /**
     * Writes all four keys, in the order navigation, board, next destination, birthday, but sets
     * no field. Every getter on this object therefore returns false; passing true for all four
     * still gives getBoardSpchBln() == false.
     */
    public SpeechEvent(Context mContext, boolean navigationSpchBln, boolean boardSpchBln, boolean nxtDestSpchBln, boolean birthdaySpchBln) {

        SharedPreference sharedPreference=new SharedPreference();
        sharedPreference.SetBoolean("nav_speech",navigationSpchBln,mContext);
        sharedPreference.SetBoolean("board_speech",boardSpchBln,mContext);
        sharedPreference.SetBoolean("nxt_dest_speech",nxtDestSpchBln,mContext);
        sharedPreference.SetBoolean("bday_speech",birthdaySpchBln,mContext);

    }

    /**
     * Nothing is written to SharedPreference, and the Context is not used.
     */
    public SpeechEvent(String trip_started, boolean tripStarted,Context context) {
        this.tripStarted = tripStarted;
    }

    public SpeechEvent(boolean unBoardAllStatus,Context context) {
        this.unBoardAllStatus = unBoardAllStatus;
    }

    public boolean getTripStartStatus() {
        return tripStarted;
    }

    public boolean getUnboardAllStatus() {
        return unBoardAllStatus;
    }

    public boolean getNavigationSpchBln() {
        return navigationSpchBln;
    }

    public boolean getBoardSpchBln() {
        return boardSpchBln;
    }

    public boolean getNxtDestSpchBln() {
        return nxtDestSpchBln;
    }

    public boolean getBdaySpchBln() {
        return birthdaySpchBln;
    }
}
