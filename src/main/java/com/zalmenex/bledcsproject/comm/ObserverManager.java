package com.zalmenex.bledcsproject.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered Observer that a device's connection was lost.
 */
public class ObserverManager implements Observable {

    private static ObserverManager instance;

    private final List<Observer> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(BleDevice bleDevice) {
        // A copy, since an observer may delete itself while it is told.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
