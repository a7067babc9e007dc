/*
 * Holds one notification as a Realm-persisted record: id, message, date, time, type, an int image
 * value and a link, with one getter and setter per field. Custom_Notification_Adapter reads the
 * message, time, date and type to fill each list row.
 */
package com.torvobex.attendant.activities;

import io.realm.RealmObject;

public class Modelclass_Gcm extends RealmObject {

	private String notifyId;
	private String message;
	private String date;
	private String time;
	private String messageType;
	private int image;
	private String notification_Android_Link;

	
	/**
	 * Realm needs a public no-argument constructor so it can create instances when it loads stored
	 * records.
	 */
	public Modelclass_Gcm(){
		
	}
	
	/**
	 * Callers must pass the date before the message and the type before the time, which differs
	 * from the field order. The image field is not set here and stays 0.
	 */
	public Modelclass_Gcm(String notifyId, String date, String message, String messageType,String time, String notification_Android_Link){
		this.notifyId=notifyId;
		this.messageType=messageType;
		this.message=message;
		this.time=time;
		this.date=date;
		this.notification_Android_Link=notification_Android_Link;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getNotification_Android_Link() {
		return notification_Android_Link;
	}

	public void setNotification_Android_Link(String notification_Android_Link) {
		this.notification_Android_Link = notification_Android_Link;
	}

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public int get_image() {
		return image;
	}

	public void set_image(int image) {
		this.image = image;
	}

	public String get_Message() {
		return message;
	}

	public void set_Message(String message) {
		this.message = message;
	}

	public String get_Time() {
		return time;
	}

	public void set_Time(String time) {
		this.time = time;
	}

	public String get_Date() {
		return date;
	}

	public void set_Date(String date) {
		this.date = date;
	}

}
