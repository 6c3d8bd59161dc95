// Stand-in for FastBle's observer registry (com.clj.fastble, not served by any registry).
package com.clj.fastble.observer;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private final List<Observer> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Observer observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObserverConnected(BleDevice device) {
        for (Observer o : new ArrayList<>(observers)) o.connected(device);
    }

    public void notifyObserverDisconnected(BleDevice device) {
        for (Observer o : new ArrayList<>(observers)) o.disConnected(device);
    }
}
