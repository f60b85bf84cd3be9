/*
 * Storage paths fixed at first use: a sceneadsdk folder under the external storage root, and its
 * download subfolder.
 */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

public interface IConstants {

    interface Path {
        String APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk";
        String DOWNLOAD_APP_PATH = APP_PATH + File.separator + "download";
    }
}
