/*
 * Holds one message as nine strings: the ids, subject and date-time plus the sender and receiver
 * names and pictures. The constructor sets them all once, and they are read back through getters,
 * with no setters.
 */
package com.torvobex.attendant.modelclasses;

public class msg_modelclass {

    String message_id_local,message_from_id_local,message_to_id_local,message_subject_local,message_date_time_local;
    String sender_name_local,receiver_name_local,profile_pic_reciever_local,profile_pic_sender_local;

    /**
     * Arguments bind by position and are all Strings, so a swap still compiles; names come sender
     * then receiver, while pictures come receiver then sender.
     */
    public msg_modelclass(String message_id,String message_from_id,String message_to_id,String message_subject,
                          String message_date_time,String sender_name,String receiver_name,
                          String profile_pic_reciever,String profile_pic_sender){

        message_id_local=message_id;message_from_id_local=message_from_id;
        message_to_id_local=message_to_id;message_subject_local=message_subject;message_date_time_local=message_date_time;
        sender_name_local=sender_name;receiver_name_local=receiver_name;
        profile_pic_reciever_local=profile_pic_reciever;profile_pic_sender_local=profile_pic_sender;

    }

    public String get_message_id_local() {
        return message_id_local;
    }

    public String get_message_from_id_local() {
        return message_from_id_local;
    }

    public String get_message_to_id_local() {
        return message_to_id_local;
    }

    public String get_message_subject_local() {
        return message_subject_local;
    }

    public String get_message_date_time_local() {
        return message_date_time_local;
    }

    public String get_sender_name_local() {
        return sender_name_local;
    }

    public String get_receiver_name_local() {
        return receiver_name_local;
    }

    /**
     * Returns the receiver picture, the eighth constructor argument.
     */
    public String get_profile_pic_reciever_local() {
        return profile_pic_reciever_local;
    }

    /**
     * Returns the sender picture, the ninth constructor argument.
     */
    public String get_profile_pic_sender_local() {
        return profile_pic_sender_local;
    }


}
