/*
 * Registers a receiver for package-added broadcasts that carry the package data scheme. For each
 * broadcast it passes the installed app's package name to the listener. The receiver is returned
 * so the caller can unregister it later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/** Registers the receiver that tells an {@link InstallListener} which app was installed. */
public final class ReceiverUtils {

    private ReceiverUtils() {
    }

    public static BroadcastReceiver registerInstallReceiver(Context context, InstallListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                // A broadcast without data is skipped. For the URI "package:com.example.app",
                // getSchemeSpecificPart gives "com.example.app".
                if (data != null) {
                    listener.notifyInstallStatus(data.getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package: URIs, and a filter with no data scheme matches only
        // intents without data, so this line is required.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /** Hears app installs, and clicks on the offered apps. */
    public interface InstallListener {

        void notifyInstallStatus(String packageName);

        void reportItemClick(String key);
    }
}
