package com.prilania.vtbword;

import android.app.Application;

import com.okoj.excel_lib_rary.data.net.WpsClient;

public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initWpsInfo();
    }

    /**
     * Sets up the config that the WPS editor reads; the user's token is written into it before
     * each open.
     */
    public void initWpsInfo() {
        WpsClient.init(new WpsClient.AppConfig());
    }
}
