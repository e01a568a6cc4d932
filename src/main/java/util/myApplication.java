package util;

import android.app.Application;
import android.content.Context;

// Application class named in the manifest; keeps the context for fileUtils
public class myApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
