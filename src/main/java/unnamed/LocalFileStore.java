/*
 * Reads cached string values from plain-text files on external storage, where each line holds a
 * key, an encoded separator and a value. Three getters read fixed files under
 * StoragePaths.dirPath, looked up by the product id, and getPrdIdValue reads one file under the
 * external storage root. All of them return empty when ProxyState was off at class load, and they
 * keep what they read in static fields.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ProxyState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LocalFileStore {
    private static final String firstFileKey = StringDecoder.decode("");
    private static String firstStoredValue;
    private static final String secondFileKey = StringDecoder.decode("");
    private static String secondStoredValue;
    private static final String thirdFileKey = StringDecoder.decode("");
    private static String thirdStoredValue;
    private static final String fieldSeparator = StringDecoder.decode("");
    private static final String storageFilePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    /**
     * Read once when the class loads, so later changes to ProxyState do not affect these getters.
     */
    private static boolean enabled = ProxyState.isEnabled();
    private static String prdIdValue;

    public static String getFirstStoredValue() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(firstStoredValue)) {
            firstStoredValue = readFromFile(firstFileKey);
        }
        return firstStoredValue;
    }

    public static String getSecondStoredValue() {
        if (!enabled) {
            return "";
        }
        // Unlike the other getters, this one checks only for null, so an empty result, such as
        // from a missing file, is cached and never read again.
        if (secondStoredValue == null) {
            secondStoredValue = readFromFile(secondFileKey);
        }
        return secondStoredValue;
    }

    public static String getThirdStoredValue() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(thirdStoredValue)) {
            thirdStoredValue = readFromFile(thirdFileKey);
        }
        return thirdStoredValue;
    }

    private static String readFromFile(String fileName) {
        File file = new File(StoragePaths.dirPath + fileName);
        // A missing file returns empty here without being created.
        if (!file.exists()) {
            return "";
        }
        return readValueFromFile(file, ProviderRouter.getInstance().getProductProvider().getPrdId());
    }

    public static String getPrdIdValue() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(prdIdValue)) {
            prdIdValue = readStoredValue(ProviderRouter.getInstance().getProductProvider().getPrdId());
        }
        return prdIdValue;
    }

    private static String readStoredValue(String prdId) {
        String result = "";
        File file = new File(storageFilePath);
        if (!file.exists()) {
            // Creates the parent directories and an empty file on first use. If creation fails,
            // the error is ignored, the reader below throws into the catch, and the method returns
            // empty.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matches by prefix, so a line whose key merely starts with prdId also counts.
                // Every line is scanned and the last match with at least two fields wins; split
                // treats the separator as a regular expression.
                if (line.startsWith(prdId)) {
                    String[] parts = line.split(fieldSeparator);
                    if (parts.length >= 2) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String readValueFromFile(File source, String targetKey) {
        String result = "";
        if (!source.exists()) {
            source.getParentFile().mkdirs();
            try {
                source.createNewFile();
            } catch (IOException e) {
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(source))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Uses the same prefix matching and last-match-wins rule as readStoredValue,
                // looked up by the product id.
                if (line.startsWith(targetKey)) {
                    String[] parts = line.split(fieldSeparator);
                    if (parts.length >= 2) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
