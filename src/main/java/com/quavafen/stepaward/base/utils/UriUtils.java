/*
 * Turns a Uri chosen by the user into a file path, and decodes an image file into a downsampled
 * Bitmap. getPathFromUri sorts document Uris by provider authority: external storage ids are
 * joined onto the external storage directory, download ids are rebuilt into a content Uri, and
 * media ids are looked up in the MediaStore table for their type. Other Uris are sorted by scheme.
 * getDataColumn runs the one-column query that the downloads, media and scheme branches share, and
 * unrecognised Uris yield null.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.obraren.step_obraren.StringDecoder;

/**
 * Uri工具类
 */
public class UriUtils {
    /**
     * 根据不同的方式选择图片后，获取图片的真实路径
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(final Context context, final Uri imageUri) {
        //如果是4.4及以上版本
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Stays null when an external storage document has a type other than the handled one, so
        // the method falls through to return null.
        String imagePath = null;
        if (isKitKat && DocumentsContract.isDocumentUri(context, imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                // The id must contain the separator, since both the type before it and the path
                // after it are read.
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];
                // The type is compared without case; only this one storage type is resolved.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    imagePath = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    return imagePath;
                }
            } else if (isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);
                // Long.valueOf throws NumberFormatException when the id is not a plain number, and
                // that exception reaches the caller.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];
                Uri contentUri = null;
                // The type before the separator picks the MediaStore table for images, video or
                // audio.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = StringDecoder.decode("");
                // The part after the separator is the row id in that table, bound as the single
                // selection argument.
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringDecoder.decode("").equalsIgnoreCase(imageUri.getScheme())) {
            // Return the remote address
            if (isGooglePhotosUri(imageUri))
                return imageUri.getLastPathSegment();
            // Apart from the one authority answered with its last path segment, this scheme is
            // resolved through a data-column query.
            return getDataColumn(context, imageUri, null, null);
        } else if (StringDecoder.decode("").equalsIgnoreCase(imageUri.getScheme())) {
            // For this scheme the path part of the Uri is returned unchanged.
            return imageUri.getPath();
        }
        return null;
    }

    /**
     * From KitKat on this defers to getPathFromUri; below it the Uri is queried directly for one
     * column.
     */
    public static String getPathLegacy(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String path = null;
        if (isKitKat) {
            path = getPathFromUri(context, uri);
        } else {
            if (uri != null) {
                String scheme = uri.toString();
                // The first 10 characters of the Uri string are dropped before the prefix test,
                // and a match returns null without querying.
                scheme = scheme.substring(10, scheme.length());

                if (scheme.startsWith(StringDecoder.decode(""))) {
                    return null;
                }
            }
            String[] filePathColumn = new String[]{StringDecoder.decode("")};

            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null,
                    null);
            if (cursor != null) {
                // Only the first row is read, and the cursor is closed afterwards.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        // The decoded constant is the receiver of equals, so a null authority gives false instead
        // of throwing.
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Reads the file twice: first with inJustDecodeBounds to learn its size without allocating
     * pixels, then with a power-of-two inSampleSize that keeps both sides at or above the
     * requested size.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            File file = new File(pathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                // With inJustDecodeBounds this pass returns null and only fills options.outWidth
                // and outHeight.
                bitmap = BitmapFactory.decodeStream(boundsStream, null, options);
            }
            int inSampleSize = 1;
            int width = options.outWidth;
            int height = options.outHeight;
            // Doubling continues while one more halving keeps both sides at or above the request.
            // For 4000 by 3000 and a request of 1000 by 1000: at 1 the halved sides 2000 and 1500
            // pass, so it becomes 2; at 2 they are 1000 and 750, the height fails, and the result
            // is about 2000 by 1500.
            while ((width / inSampleSize / 2 >= reqWidth) && (height / inSampleSize / 2 >= reqHeight)) {
                inSampleSize *= 2;
            }
            // A fresh Options object clears inJustDecodeBounds so the second pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        // The projection holds one column named by a decoded constant; the first row's value is
        // returned, or null when the query gives no cursor or no rows.
        String column = StringDecoder.decode("");
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // column, and the finally block still closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        // As in the other authority checks, a null authority gives false.
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

}
