/*
 * Wraps one SharedPreferences file and a single editor created when the helper opens. Put calls
 * only stage values in that editor. Nothing is stored until commit hands the editor to a worker
 * thread, which runs Editor.commit off the caller's thread. The getters read the stored
 * preferences, so staged values appear only after that worker commit has run.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ThreadUtils2;
import com.obraren.step_obraren.StringDecoder;

public final class PrefsHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsHelper() {
    }

    /**
     * Differs from createDefault only in the decoded file name it opens.
     */
    public static PrefsHelper create(Context ctx) {
        return open(ctx, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static PrefsHelper createDefault(Context ctx) {
        return open(ctx, StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Captures the same editor object that later puts keep using, so values staged before the
     * worker runs can be written by this commit.
     */
    private static void commitInBackground(final SharedPreferences.Editor editor) {
        ThreadUtils2.postToWorker(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Returns null when ctx is null or opening throws, so callers must check before calling any
     * instance method.
     */
    public static PrefsHelper open(Context ctx, String file, int mode) {
        if (ctx != null) {
            try {
                PrefsHelper helper = new PrefsHelper();
                helper.prefs = ctx.getSharedPreferences(file, mode);
                helper.editor = helper.prefs.edit();
                return helper;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defVal) {
        if (prefs != null) {
            return prefs.getBoolean(key, defVal);
        }
        return defVal;
    }

    public void commit() {
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    public int getInt(String key, int defVal) {
        if (prefs != null) {
            return prefs.getInt(key, defVal);
        }
        return defVal;
    }

    public String getString(String key, String defVal) {
        if (prefs != null) {
            return prefs.getString(key, defVal);
        }
        return defVal;
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

}
