/*
 * Offers two small text helpers: readFile loads a whole file line by line into one string, and
 * getLastSegment splits a string on a decoded separator and keeps the final piece.
 */
package com.obraren.tool.utils;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 读取文件内容，建议：内容少的时候用
     */
    public static String readFile(String path) {

        File file = new File(path);
        // A directory path yields an empty string instead of an attempt to open it.
        if (file.isDirectory()) {
            return "";
        }
        InputStream instream = null;
        String content = "";
        try {
            instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                // Each line, the last included, gets a trailing newline, so a file holding
                // "a\r\nb" comes back as "a\nb\n".
                content += line + "\n";
            }
        } catch (Exception e) {
            // Any read error, a missing file included, is only logged, and whatever text was
            // gathered so far is returned.
            Log.d(StringDecoder.decode(""), e.getMessage());
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * 按分隔符拆分后返回最后一段
     */
    public static String getLastSegment(String context) {
        // split treats the separator as a regular expression and drops trailing empty pieces, so a
        // trailing separator yields no empty last segment; input made only of separators gives an
        // empty array and thus null.
        String[] splits = context.split(StringDecoder.decode(""));
        if (splits != null && splits.length > 0) {
            return splits[splits.length - 1];
        }

        return null;
    }

}
