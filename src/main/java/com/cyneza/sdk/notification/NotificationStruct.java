/*
 * One scheduled notification; repeatDuration is derived from repeatType when parsed and never
 * serialized.
 */
package com.cyneza.sdk.notification;

public class NotificationStruct {
    public int id;
    public String shortTitle = "none";
    public String title = "none";
    public String content = "none";
    
    public long startTime;
    public long repeatDuration;
    public int repeatType;
	public int bigPicId;
	
}
