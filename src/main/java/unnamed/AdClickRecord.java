/*
 * Holds one ad click as a package name, a click time in milliseconds and an app name. Gson maps
 * the first two from their serialized keys, and isExpired measures the click's age against the
 * current clock.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.obraren.step_obraren.StringDecoder;

public class AdClickRecord {
    @SerializedName("adAppPackageName")
    private String packageName;
    @SerializedName("clickTime")
    private long clickTime;
    private String appName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isExpired() {
        final long now = System.currentTimeMillis();
        // The expiry window is three days: 3 * 24 * 3600 * 1000L = 259,200,000 ms, and the L keeps
        // the product a long. A click exactly that old already counts as expired.
        return now - clickTime >= 3 * 24 * 3600 * 1000L;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + packageName +
                "" + StringDecoder.decode("") + clickTime + "";
    }

}
