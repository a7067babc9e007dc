/*
 * Sends one text line to a server over a shared socket held in NewStaticSocket, off the main
 * thread. The constructor reads the server address from preferences. The first execute argument is
 * written as a line. If a call throws or the writer reports an error, NewStaticSocket is built
 * again from that address.
 */
package com.torvobex.attendant.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.torvobex.attendant.constants.NewStaticSocket;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Send_To_Server_Task extends AsyncTask<String, Void, Void> {

    private Context mContext;
    String server_ip, server_port;

    public Send_To_Server_Task(Context context) {
        mContext = context;
        // Both values are read once, here, so later changes to the preference do not reach an
        // existing task.
        SharedPreferences IP_PORT_pref = mContext.getSharedPreferences("IP_PORT_pref", Context.MODE_PRIVATE);
        server_ip = IP_PORT_pref.getString("ip_String", "test1");
        server_port = IP_PORT_pref.getString("port_String", "test2");


    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Only the first argument is sent. Executing with no arguments throws inside the try,
            // and the error is only printed.
            send_To_Server(params[0]);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }


        return null;
    }

    public void send_To_Server(String signal) {

        PrintWriter out = null;

        try {
            Log.e("**signal**", signal + NewStaticSocket.socket_New_Driver_Console);

            // Autoflush is on, so println pushes the line out at once. The writer is never closed,
            // because closing a socket's output stream closes the socket.
            out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(NewStaticSocket.socket_New_Driver_Console.getOutputStream())), true);

            out.println(signal);
            Log.e("**signal**", signal + ",SIGNAL SENT SUCCESSFULLY");
            // PrintWriter swallows IO errors instead of throwing, so a failed write never reaches
            // the catch. checkError flushes first and is the only signal of such a failure, which
            // is why the finally block tests it.
            Log.d("", out.checkError() + "  : out.checkError()");


        } catch (Exception e) {
            e.printStackTrace();

            new NewStaticSocket(server_ip, server_port);
            new NewStaticSocket(server_ip, server_port);
        } finally {
            boolean is_Connected = NewStaticSocket.socket_New_Driver_Console.isConnected();
            Log.d("", "is_Connected" + is_Connected);
            // writer is null when opening the socket stream failed; the catch block already reconnected
            if (out != null && out.checkError()) {
                new NewStaticSocket(server_ip, server_port);
                new NewStaticSocket(server_ip, server_port);


            }
        }


    }

}
