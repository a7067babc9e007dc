/*
 * Holds the ids, subject and date-time of one chat message as strings, passed in once through the
 * constructor and read back through getters.
 */
package com.torvobex.attendant.modelclasses;

public class msg_chat_details {

    String message_id_local,message_from_id_local,message_to_id_local,message_subject_local,message_date_time_local;
    String sender_name_local,receiver_name_local,profile_pic_reciever_local,profile_pic_sender_local;

    /**
     * Only the five message fields are set here; the sender and receiver name and picture fields
     * keep their default null and have no getter.
     */
    public msg_chat_details(String message_id,String message_from_id,String message_to_id,String message_subject,String message_date_time){

        message_id_local=message_id;message_from_id_local=message_from_id;
        message_to_id_local=message_to_id;message_subject_local=message_subject;message_date_time_local=message_date_time;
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


}
