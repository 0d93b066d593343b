/*
 * Reads the app's manifest meta-data once at startup, sets the shared debug flag and then builds
 * each class named in the "beltetec.entry" value by reflection, calling its onApplicationCreate
 * with that flag. The entries are kept in the order listed, so onTerminate can call
 * onApplicationTerminate on each in the same order. MultiDex is installed in attachBaseContext,
 * which runs before onCreate, so entry classes in secondary dex files can be loaded.
 */
package com.beltetec.game.entry;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application subclass that reads "beltetec.entry" from manifest meta-data and creates one IEntry
 * per listed class, keeping them for onTerminate.
 */
public class ROFLApplication extends Application {
    //开发模式标记，meta-data字段中配置
    private static final String ROFL_DEBUG = "beltetec.debug";

    /**
     * Stays null when the entry value is absent or the meta-data lookup fails; onTerminate relies
     * on that null check.
     */
    private List<IEntry> entryList;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);

            // Bundle.getBoolean returns false when the key is absent, so debug is off by default.
            // The flag is set globally before any entry is built.
            boolean debug = applicationInfo.metaData.getBoolean(ROFL_DEBUG);
            ROFLUtils.setDebug(debug);

            String entryClass = applicationInfo.metaData.getString("beltetec.entry");
            if(entryClass != null) {
                entryList = new ArrayList<>();
                // The pipe is escaped because split takes a regex; "a.B|c.D" gives two class
                // names.
                String[] classes = entryClass.split("\\|");
                for(String clz : classes) {
                    try {
                        Class<?> theClass = Class.forName(clz);
                        if(theClass != null) {
                            // Needs a public no-argument constructor; only ClassNotFoundException
                            // is handled per class, so any other failure leaves the loop for the
                            // outer catch and skips the rest.
                            IEntry entry = (IEntry) theClass.newInstance();
                            entry.onApplicationCreate(this, debug);
                            // An entry is kept only after its onApplicationCreate returns without
                            // throwing.
                            entryList.add(entry);
                        }
                    } catch (ClassNotFoundException e) {
                        ROFLUtils.errorLog("ROFLApplication: entry " + clz + " not found.");
                    }
                }
            } else {
                ROFLUtils.errorLog("appInfo.metaData.getString(ROFL_ENTRY) is null.beltetec.entry");
            }
        } catch (Exception e) {
            // Also reached when the app has no meta-data at all, since metaData is then null.
            e.printStackTrace();
            ROFLUtils.errorLog("this.getPackageManager().getApplicationInfo error."+e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable before the
        // reflection there.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if(entryList == null) {
            return;
        }
        for(int i=0;i<entryList.size();i++) {
            entryList.get(i).onApplicationTerminate(this);
        }
    }
}
