/*
 * Declares an Application subclass that keeps one static instance, built by its private
 * constructor.
 */
package cn.gartanix.play17.adapter;

import android.app.Application;

public class AppPlay extends Application{

    private static AppPlay ourInstance = new AppPlay();

    public static AppPlay getInstance() {
        return ourInstance;
    }

    private AppPlay() {
    }
}
