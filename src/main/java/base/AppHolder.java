/*
 * Hands out the Application that App.onCreate stored, so it is null before that has run.
 */
package base;

import android.content.Context;

import com.fongmi.android.tv.App;

// The running application.
public class AppHolder {

    public static Context get() {
        return App.instance;
    }
}
