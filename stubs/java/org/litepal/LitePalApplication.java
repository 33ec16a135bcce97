// Stand-in for LitePal (org.litepal.android:core), which no registry here serves.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the context that the database is opened with.
 */
public class LitePalApplication extends Application {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    /**
     * Null before initialize is called, where LitePal throws instead.
     */
    public static Context getContext() {
        return sContext;
    }
}
