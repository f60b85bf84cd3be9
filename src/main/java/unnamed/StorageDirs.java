/*
 * Constants for the external storage root path and a subdirectory under it, computed once when the
 * interface is initialized.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public interface StorageDirs {

    String rootPath = Environment.getExternalStorageDirectory().getPath();

    String dirPath = rootPath + File.separator + StringDecoder.decode("");
}
