/*
 * Notifies observers on the countDown call that brings the count to exactly zero; starting at 3,
 * the third call fires.
 */
package lk.amanabank.amana.common;

import java.util.Observable;

public class CountDown extends Observable {

    private int count = 0;

    public CountDown(int count) {
        this.count = count;
    }

    public void countDown(){

        int left;
        synchronized (this){
            left = --this.count;
        }

        setChanged();

        if (left == 0){
            notifyObservers();
        }
    }
}
