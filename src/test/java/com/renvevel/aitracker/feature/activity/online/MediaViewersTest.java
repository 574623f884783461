/*
 * Drives the gallery, player and looping viewer screens under Robolectric with the extras a caller
 * would put. The two video tests first check the URI handed to the VideoView. They then fire the
 * view's stored prepared listener by hand, passing a player that preparedPlayer has already
 * prepared, because no real decoding happens. The assertions after that call read what the
 * activity's listener did to the player, to the progress view and, in the viewer, to the video
 * state on touch.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class MediaViewersTest extends AppCase {

    /**
     * Used both as the extra the screens receive and as the key under which the shadow media
     * player knows the clip, so the two uses must stay the same string.
     */
    static final String CLIP = "http://127.0.0.1:8080/files/clip.mp4";

    /** Robolectric's media player, prepared with the clip, stands in for the device's. */
    static MediaPlayer preparedPlayer() throws Exception {
        // Registers a 1000 ms clip with no preparation delay for this data source, so that
        // setDataSource and prepare on the shadow player find media info for the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(CLIP);
        player.prepare();
        return player;
    }

    static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void galleryOpensTheGivenImagesAtTheGivenPosition() {
        loginAs("ravi", "ravi123");
        String[] images = {"http://127.0.0.1:8080/files/a.jpg", "http://127.0.0.1:8080/files/b.jpg", "http://127.0.0.1:8080/files/c.jpg"};
        // Three images opened at position 1: the pager should hold all three pages and show the
        // second.
        GalleryImageViewActivity activity = Robolectric.buildActivity(GalleryImageViewActivity.class,
                intent(GalleryImageViewActivity.class).putExtra("images", images).putExtra("position", 1)).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playerPlaysTheUrlOnceItIsPrepared() throws Exception {
        loginAs("ravi", "ravi123");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent(VideoPlayerActivity.class).putExtra("videourl", CLIP)).setup().get();

        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(CLIP, shadowOf(video).getVideoURIString());
        MediaPlayer player = preparedPlayer();
        // Calls the listener the activity registered on the VideoView during setup, as the
        // platform would once the clip is ready; the player is already prepared, so the listener
        // may start it at once.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void viewerLoopsTheUrlAndTouchPausesIt() throws Exception {
        loginAs("ravi", "ravi123");
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class,
                intent(VideoViewActivity.class).putExtra("videourl", CLIP)).setup().get();

        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(CLIP, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_vdo).getVisibility());
        MediaPlayer player = preparedPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // The viewer sets looping on the prepared player, unlike the player screen, which only
        // starts it.
        assertTrue(player.isLooping());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_vdo).getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // A single ACTION_DOWN at time 0 and position (0,0) is enough to move the shadow's state
        // from START to PAUSE.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }
}
