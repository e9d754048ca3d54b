/*
 * Stand-in for the appcompat AlertDialog (no registry serves it): its Builder is the framework's.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * create() gives the framework's AlertDialog here, not appcompat's.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
