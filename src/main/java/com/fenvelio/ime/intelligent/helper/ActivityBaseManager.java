/*
 * Singleton helper that treats an activity as usable only when it is non-null and not finishing.
 */
package com.fenvelio.ime.intelligent.helper;

import android.app.Activity;

public  final class ActivityBaseManager {
        public final static ActivityBaseManager INSTANCE = new ActivityBaseManager() ;



    private ActivityBaseManager(){}

    public final boolean isValid(Activity activity) {
       return  activity != null && !activity.isFinishing() ;
    }
}
