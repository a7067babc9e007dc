package com.torvobex.attendant.constants;

import java.net.Socket;

/**
 * Holds the shared driver console socket
 */
public class SocketConnection {

    public SocketConnection(){
    }


    /**
     * One socket shared by the whole process; it is null until assigned.
     */
    public static Socket socket_TSB_DriverConsole;



}
