package com.zensaza.supreme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

/**
 * The downloader's service runs in its own process on a device; here Robolectric hands its binder
 * to the app's bind call.
 */
final class DownloadHost {

    private DownloadHost() {
    }

    static void bindDownloadService(Application app) {
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        IBinder binder = Robolectric.setupService(type).onBind(new Intent(app, type));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
    }
}
