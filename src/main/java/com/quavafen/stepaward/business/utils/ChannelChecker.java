/*
 * Compares the channel string from Bootstrap's configuration against fixed decoded constants to
 * report which channel is configured.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.Bootstrap;

public class ChannelChecker {
    private static final String CHANNEL_FIRST = StringDecoder.decode("");
    private static final String CHANNEL_SECOND = StringDecoder.decode("");
    private static final String CHANNEL_THIRD = StringDecoder.decode("");
    private static final String CHANNEL_FOURTH = StringDecoder.decode("");
    private static final String CHANNEL_FIFTH = StringDecoder.decode("");
    private static final String CHANNEL_SIXTH = StringDecoder.decode("");

    public static boolean isSixthChannel() {
        // Calls equals on the configured value, so a null channel throws here, whereas the two
        // methods below call equals on the constant and return false.
        return Bootstrap.getConfig().getChannel().equals(CHANNEL_SIXTH);
    }

    public static boolean isSecondChannel() {
        return CHANNEL_SECOND.equals(Bootstrap.getConfig().getChannel());
    }

    public static boolean isFirstChannel() {
        return CHANNEL_FIRST.equals(Bootstrap.getConfig().getChannel());
    }
}
