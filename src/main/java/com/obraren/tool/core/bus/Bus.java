/*
 * Passes int codes to every observer registered under a string key, synchronously on the thread
 * that posts. A concurrent map holds a copy-on-write list for each key, so observe and post may
 * run on different threads. No observer is ever removed.
 */
package com.obraren.tool.core.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A keyed message bus: codes posted under a key reach that key's observers. */
public final class Bus {

    public interface Observer {
        void onMessage(int code);
    }

    private static final Map<String, List<Observer>> OBSERVERS = new ConcurrentHashMap<>();

    private Bus() {
    }

    public static void observe(String key, Observer observer) {
        // computeIfAbsent creates each key's list once. Adding the same observer twice makes it
        // receive every code twice.
        OBSERVERS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public static void post(String key, int code) {
        List<Observer> observers = OBSERVERS.get(key);
        if (observers != null) {
            // The loop walks a snapshot, so an observer added during a post receives only later
            // codes.
            for (Observer observer : observers) {
                observer.onMessage(code);
            }
        }
    }
}
