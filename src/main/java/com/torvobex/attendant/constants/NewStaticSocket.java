/*
 * Opens a TCP connection from a string host and port, and stores it in one static socket field
 * shared by all callers.
 */
package com.torvobex.attendant.constants;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class NewStaticSocket {

    /**
     * Connecting blocks. On an unknown host or I/O error the exception is only logged, so the
     * static field keeps its old value, which is null on first use. A non-numeric port throws
     * NumberFormatException to the caller.
     */
    public NewStaticSocket(String new_IP, String new_Port){
        Log.d("newstaticsocket","NewStaticSocket");
        try {
            serverAddr = InetAddress.getByName(new_IP);
                socket_New_Driver_Console = new Socket(serverAddr, Integer.parseInt(new_Port));
            }  catch (UnknownHostException e1) {
                e1.printStackTrace();
            Log.d("UnknownHostException","NewStaticSocket"+e1);
            } catch (IOException e1) {
                e1.printStackTrace();
            Log.d("IOException","NewStaticSocket"+e1);
            }
        }
        public static Socket socket_New_Driver_Console;
        InetAddress serverAddr = null;
}
