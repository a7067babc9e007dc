package com.torvobex.attendant.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.constants.NewStaticSocket;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Sends the queued packets over the console socket, one line each, oldest first, and deletes each
 * row once it is sent. With "history" false the queue is the $GNX_MIF table that board all /
 * unboard all / start of the drop fill; with "history" true it is the history signal table. It
 * stops at the first failed send, so the rest stay queued for the next run.
 */
public class Send_History_Signal_Service extends IntentService {

    String server_ip, server_port;

    public Send_History_Signal_Service() {
        super("Send_History_Signal_Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean history = intent.getBooleanExtra("history", false);
        String current_trip_type = intent.getStringExtra("cuttent_trip_type");
        Log.v("Send_History_Signal", "history " + history + ", trip type " + current_trip_type);

        // The socket's address, as Send_To_Server_Task reads it
        SharedPreferences IP_PORT_pref = getSharedPreferences("IP_PORT_pref", MODE_PRIVATE);
        server_ip = IP_PORT_pref.getString("ip_String", "test1");
        server_port = IP_PORT_pref.getString("port_String", "test2");

        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(getApplicationContext());
        Cursor cursor = null;
        try {
            d_ConsoleAppDAO.openDB();
            if (history) {
                cursor = d_ConsoleAppDAO.getDatabaseValues();
            } else {
                cursor = d_ConsoleAppDAO.getMifareCountDatabaseValues();
            }
            while (cursor.moveToNext()) {
                String signal_Id = cursor.getString(cursor.getColumnIndex("HISTORY_SIGNAL_TABLE_signal_Id"));
                String signal = cursor.getString(cursor.getColumnIndex("HISTORY_Signal"));
                if (!send_To_Server(signal)) {
                    break;
                }
                if (history) {
                    d_ConsoleAppDAO.deleteSpecificRow(signal_Id);
                } else {
                    d_ConsoleAppDAO.deleteSpecificRowofMifareTable(signal_Id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            d_ConsoleAppDAO.closeDB();
        }
    }

    /**
     * Writes one line on the shared console socket, connecting it first when it is not open.
     * Returns false when the line could not be sent.
     */
    private boolean send_To_Server(String signal) {
        try {
            if (NewStaticSocket.socket_New_Driver_Console == null || NewStaticSocket.socket_New_Driver_Console.isClosed()) {
                new NewStaticSocket(server_ip, server_port);
            }
            PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(NewStaticSocket.socket_New_Driver_Console.getOutputStream())), true);
            out.println(signal);
            if (out.checkError()) {
                // The next run connects again.
                NewStaticSocket.socket_New_Driver_Console.close();
                return false;
            }
            Log.e("**signal**", signal + ",SIGNAL SENT SUCCESSFULLY");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
