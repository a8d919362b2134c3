package com.prilaren.clashroyalesynthesis.data;

/**
 * Event keys shared between publishers and subscribers.
 */
public class EventConfig {
    public static final String Event_Possess_Change_Key = "Event_Possess_Change_Key";

}
