/*
 * Builds an ExoPlayer in onCreate that reads through the app-wide simpleCache, with a
 * DefaultDataSourceFactory filling cache misses, and releases it in onDestroy, so one player lives
 * exactly as long as the screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

/**
 * Plays the video named by the "PathVideo" extra (as ImageActivity reads it) through the app's
 * media cache.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read in onDestroy.
     */
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory()
                .setCache((Cache) MyApplication.simpleCache)
                .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(this));
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        player.setVideoSurfaceView(findViewById(R.id.video));
        // The extra must be present: toUri calls startsWith on it, so a null value throws here.
        player.setMediaItem(MediaItem.fromUri(ImageActivity.toUri(getIntent().getStringExtra("PathVideo"))));
        player.setPlayWhenReady(true);
        // Playback starts by itself once prepare has loaded and buffered the item, because
        // play-when-ready was set first.
        player.prepare();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's codecs and surface before the activity goes away.
        player.release();
        super.onDestroy();
    }
}
