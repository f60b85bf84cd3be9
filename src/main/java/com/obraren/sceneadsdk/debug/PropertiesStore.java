/*
 * Key-value store for debug values, kept in a Java Properties file in external storage and shared
 * through one lazily created instance. Every read and write does nothing, and reads return the
 * default, unless the SDK is in debug mode and a permission is granted. The SDK product id is
 * appended to each key, so separate products keep separate entries in one file. save ensures the
 * directory and file exist before writeProperty reloads, updates and rewrites the whole file.
 */
package com.obraren.sceneadsdk.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 便于调试的Properties
 *
 */
public class PropertiesStore {
    /**
     * Both paths are computed once, when the class loads, from the external storage root.
     */
    private static final String baseDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private static final String propsFile = baseDir + File.separator + StringDecoder.decode("");
    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile PropertiesStore instance;

    private PropertiesStore() {
    }

    /**
     * The whole file is loaded before the output stream opens, because opening a FileOutputStream
     * truncates the file.
     */
    private void writeProperty(String path, String name, String value) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return;
        }
        Properties properties = new Properties();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            properties.load(in);
            out = new FileOutputStream(path);
            properties.setProperty(name, value);
            // store writes every property back, headed by a comment line built around the key.
            properties.store(out, StringDecoder.decode("") + name + StringDecoder.decode(""));
        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }


    public static PropertiesStore getInstance() {
        if (instance == null) {
            synchronized (PropertiesStore.class) {
                if (instance == null) {
                    instance = new PropertiesStore();
                }
            }
        }
        return instance;
    }

    public synchronized void save(String key, String value) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return;
        }
        File dir = new File(baseDir);
        // mkdir creates only the last path level, so the parent directories must already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File property = new File(propsFile);
        if (!property.exists()) {
            try {
                property.createNewFile();
            } catch (IOException ignored) {
            }
        }
        // The product id suffix separates keys; for example, key "a" with product id "p1" is
        // stored as "ap1".
        writeProperty(propsFile, key + SceneAdSdk.getPrdid(), value);
    }

    /**
     * A missing file, a missing key or any failure while loading returns def. The same product id
     * suffix as in save is added.
     */
    public synchronized String read(String key, String def) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return def;
        }
        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(propsFile)) {
            properties.load(inputStream);
            return properties.getProperty(key + SceneAdSdk.getPrdid(), def);
        } catch (Exception e) {
            return def;
        }
    }
}
