/*
 * Process-wide event bus keyed by string. register files a listener under both its event key and
 * its owner. unregister uses the owner index to pull that owner's listeners from every key.
 * postEvent calls a key's listeners later, on the main thread.
 */
package com.prilaren.common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainEventInstance {
    public static final MainEventInstance instance = new MainEventInstance();
    private final Map<String, List<MainEventHandler.IEventListener>> listeners = new HashMap<>();
    private final Map<Object, List<MainEventHandler.IEventListener>> ownerListeners = new HashMap<>();

    private MainEventInstance() {
    }

    /**
     * Nothing checks for duplicates, so registering the same listener twice under one key makes it
     * fire twice per event.
     */
    public void register(String key, Object owner, MainEventHandler.IEventListener listener) {
        List<MainEventHandler.IEventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        List<MainEventHandler.IEventListener> owned = ownerListeners.get(owner);
        if (owned == null) {
            owned = new ArrayList<>();
            ownerListeners.put(owner, owned);
        }
        owned.add(listener);
    }

    /**
     * Drops every listener that owner registered, so a destroyed screen no longer hears events.
     */
    public void unregister(Object owner) {
        List<MainEventHandler.IEventListener> owned = ownerListeners.remove(owner);
        if (owned == null) {
            return;
        }
        for (List<MainEventHandler.IEventListener> list : listeners.values()) {
            // removeAll drops every entry equal to one of the owner's listeners, and key lists
            // left empty stay in the map.
            list.removeAll(owned);
        }
    }

    public void postEvent(String key) {
        // The key's list is looked up at post time, so a key nobody has registered for posts
        // nothing; when the post runs, each listener gets its own empty map.
        final List<MainEventHandler.IEventListener> list = listeners.get(key);
        if (list == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MainEventHandler.IEventListener listener : list) {
                    listener.onEvent(new HashMap<String, Object>());
                }
            }
        });
    }
}
