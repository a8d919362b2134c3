/*
 * Holds the callback type that MainEventInstance calls for each posted event key.
 */
package com.prilaren.common.event;

import java.util.Map;

public class MainEventHandler {

    public interface IEventListener {
        void onEvent(Map<String, Object> dict);
    }
}
