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

    private MainEventInstance() {
    }

    public void register(String key, Object owner, MainEventHandler.IEventListener listener) {
        List<MainEventHandler.IEventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public void postEvent(String key) {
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
