// Stand-in for the AppStatIO ad SDK, which no registry serves and which is not rebuilt here: it only
// lets App run. Registering with an app id does nothing.
package io.appstat.sdk;

import android.content.Context;

public class AppStatIO {

    public AppStatIO(Context context, int appId) {
    }
}
