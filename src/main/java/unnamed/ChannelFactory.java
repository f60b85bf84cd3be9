/*
 * Returns an EmptyRewardDownloadListener when the code equals a decoded constant, and a
 * DefaultChannel for any other code.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public class ChannelFactory {

    public static RewardDownloadCallback create(String code) {
        // A null code throws NullPointerException here.
        if (code.equals(StringDecoder.decode(""))) {
            return new EmptyRewardDownloadListener();
        }
        return new DefaultChannel();
    }
}
