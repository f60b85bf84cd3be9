/*
 * Keeps one MediaPlayer per URL in a static map and runs preloading, playback, pausing and
 * stopping through it. startPlayer creates and registers a player, prepares it asynchronously and
 * wires listeners. When prepared it may start; on error it unregisters and releases; on completion
 * it releases or replays, depending on its flags. Callers that find a URL already in the map just
 * control that player. The map is a plain HashMap with no locking.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.quavafen.stepaward.business.utils.DebugLog;
import com.obraren.step_obraren.StringDecoder;

public class AudioPlayerManager {
    /**
     * 创建一个播放池
     */
    private static final Map<String, MediaPlayer> players = new HashMap<>();

    private static boolean containsPlayer(String key) {
        return players.containsKey(key);
    }


    /**
     * 预缓存音频
     *
     * @param url          音频url
     * @param playWhenDone 播放完成后，是否回收资源
     */
    public static void prepare(String url, boolean playWhenDone) {
        // Loads without playing; playWhenDone is passed on as the release flag.
        startPlayer(url, playWhenDone, false, false);
    }

    /**
     * 播放音频，未缓存时先缓存
     *
     * @param url                音频url
     * @param preCacheOtherMedia 播放完成后，是否重新播放
     */
    public static void playCached(String url, boolean preCacheOtherMedia) {
        if (containsPlayer(url)) {
            MediaPlayer mediaPlayer = players.get(url);
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } else {
            // An unknown URL is loaded with autoplay and without release, and it replays on
            // completion when preCacheOtherMedia is true.
            startPlayer(url, false, true, preCacheOtherMedia);
        }
    }

    /**
     * 直接播放音频
     *
     * @param url 音频url
     */
    public static void play(String url) {
        if (containsPlayer(url)) {
            MediaPlayer mediaPlayer = players.get(url);
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } else {
            // An unknown URL is loaded with autoplay and released after one playback.
            startPlayer(url, true, true, false);
        }
    }

    /**
     * 暂停播放
     *
     * @param url 音频url
     */
    public static void pause2(String url) {
        if (containsPlayer(url)) {
            MediaPlayer player = players.get(url);
            // requireNonNull throws if the map holds a null player for this URL.
            Objects.requireNonNull(player).pause();
        }
    }

    /**
     * 停止播放
     *
     * @param url 音频url
     */
    public static void stop2(String url) {
        if (containsPlayer(url)) {
            MediaPlayer player = players.get(url);
            Objects.requireNonNull(player).stop();
            // Dropping the entry means the next call for this URL builds a fresh player.
            players.remove(url);
        }
    }


    /**
     * 开始播放
     *
     * @param url          音频url
     * @param release      播放完成后，是否回收资源
     * @param autoPlay     加载完成后，是否自动播放
     * @param cacheOtherMe 播放完成后，是否重新播放
     */
    private static void startPlayer(String url, boolean release, boolean autoPlay, boolean cacheOtherMe) {
        // Prevents a second player for a URL that is already registered or still loading.
        if (containsPlayer(url)) return;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // Registered before preparing so repeat calls during loading return early; the error
            // listener and the catch block undo this registration.
            players.put(url, mediaPlayer);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            //异步加载完成。通知播放
            mediaPlayer.setOnPreparedListener(player -> {
                DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (player.getDuration()) / 1000);
                if (autoPlay) player.start();
            });
            //加载失败（地址不可达等），移出播放池，下次播放重新加载
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                players.remove(url);
                player.release();
                return true;
            });
            //缓存进度
            mediaPlayer.setOnBufferingUpdateListener((player, progress) -> {
                DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + progress + StringDecoder.decode(""));
                DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (player.getDuration()) / 1000);

            });
            //播放完成
            mediaPlayer.setOnCompletionListener(player -> {
                // release without cacheOtherMe unregisters and releases the player. cacheOtherMe
                // without release calls playCached, which finds the URL still registered and
                // restarts it. Example: playCached(url, true) on a new URL gives release=false and
                // cacheOtherMe=true, so playback loops.
                if (release && !cacheOtherMe) {
                    players.remove(url);
                    mediaPlayer.release();
                }
                if (!release && cacheOtherMe) {
                    playCached(url, true);
                }
            });
        } catch (IOException ignored) {
            // An IOException from setDataSource undoes the registration and releases the player.
            players.remove(url);
            mediaPlayer.release();
        }
    }
}
