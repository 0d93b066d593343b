package com.beltetec.game.common;

import android.app.Activity;
import android.content.Context;

/**
 * A module listed in the meta-data "beltetec.entry", told of the application's and the activity's
 * life.
 */
public interface IEntry {
    /**
     * A listed class that cannot be found is skipped; the other entries still get this call.
     */
    void onApplicationCreate(Context context, boolean debug);

    void onApplicationTerminate(Context context);

    void onActivityCreate(Activity activity, boolean debug);
}
