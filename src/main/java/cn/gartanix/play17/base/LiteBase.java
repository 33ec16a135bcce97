/*
 * An Application subclass that initializes LitePal with this application when the app starts.
 */
package cn.gartanix.play17.base;

import org.litepal.LitePalApplication;

public class LiteBase  extends LitePalApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
    }
}
