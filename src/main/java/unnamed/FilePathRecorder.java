/*
 * A lazily built singleton that stores strings in preferences through SharePrefenceUtils.
 * recordFilePath appends each absolute path, followed by PATH_SEPARATOR, to one growing value.
 * saveValue writes other values under keys that start with keyPrefix.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public class FilePathRecorder {

    private static final String TAG = StringDecoder.decode("");
    private static final String PATH_KEY = StringDecoder.decode("");
    public static final String PATH_SEPARATOR = StringDecoder.decode("");
    private static FilePathRecorder instance;

    private SharePrefenceUtils prefs;
    private String             keyPrefix;

    private FilePathRecorder(Context context) {
        this.keyPrefix = StringDecoder.decode("");
        this.prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    private String prefixKey(String key) {
        return keyPrefix + key;
    }

    /**
     * Only the first caller's context is used to build the instance; contexts passed later are
     * ignored.
     */
    public static FilePathRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (FilePathRecorder.class) {
                if (instance == null) {
                    instance = new FilePathRecorder(context);
                }
            }
        }
        return instance;
    }

    public void recordFilePath(File file) {
        // The new path is appended after the stored text. For example, a stored "a<sep>" plus "/x"
        // becomes "a<sep>/x<sep>".
        String filePaths = this.prefs.getString(PATH_KEY) + file.getAbsolutePath() + PATH_SEPARATOR;
        prefs.putString(PATH_KEY, filePaths);
    }

    public void saveValue(String key, String value) {
        prefs.putString(prefixKey(key), value);
    }
}
