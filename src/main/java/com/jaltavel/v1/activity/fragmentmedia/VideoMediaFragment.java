/*
 * Plays one video file in an ExoPlayer view and tells a listener when the screen rotates, so the
 * host can hide or show its own controls. newInstance stores the path and the listener,
 * initControl reads the path and wires the play button, and initData builds and prepares the
 * player. Playback pauses in onPause, and the player is stopped and released in onDestroy.
 * setPlayWhenReady only changes the flag used when the player is prepared, so it must be called
 * before initData to have any effect.
 */
package com.jaltavel.v1.activity.fragmentmedia;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.fragment_media_video)
public class VideoMediaFragment extends BaseFragment {

    @ViewInject(R.id.progresbar_video_play)
    ProgressBar progressBar;

    @ViewInject(R.id.img_play)
    ImageView playButton;

    @ViewInject(R.id.player_view)
    PlayerView playerView;

    /**
     * Created in initPlayer. The play button, onPause and onDestroy all call it, so each of them
     * needs initData to have run first.
     */
    private SimpleExoPlayer player;

    /**
     * When set, network loads send this value as a Cookie header.
     */
    private String cookie = null;

    String videoPath;

    boolean playWhenReady = false;

    public static BaseFragment newInstance(String path, ControlsVisibilityListener controlsListener) {
        VideoMediaFragment fragment = new VideoMediaFragment();
        fragment.setControlsListener(controlsListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePath", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the player with a default track selector and hides the previous and next buttons by
     * shrinking them to 1 by 1 pixel. It then prepares an extractor source for videoPath.
     */
    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(mCtx, trackSelector);
        playerView.setPlayer(player);

        View prevNext = view.findViewById(R.id.exo_prev);
        prevNext.getLayoutParams().width = 1;
        prevNext.getLayoutParams().height = 1;
        prevNext = view.findViewById(R.id.exo_next);
        prevNext.getLayoutParams().width = 1;
        prevNext.getLayoutParams().height = 1;
        final String userAgent = Util.getUserAgent(mCtx, getResources().getString(com.bytsh.bytshlib.R.string.app_name));
        // Without a cookie, the default factory uses "AppleWebKit" as its user agent. With one, an
        // HTTP factory carrying the app's user agent and the Cookie header is wrapped instead.
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                mCtx,
                "AppleWebKit");
        if (cookie != null) {
            HttpDataSource.BaseFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null /* listener */);
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(mCtx.getApplicationContext(), null, httpDataSourceFactory);
        }
        // A plain file path parses to a uri with no scheme, which the default data source reads as
        // a local file.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath));
        player.prepare(videoSource);
        // This is true only if the host called setPlayWhenReady(true) before now.
        player.setPlayWhenReady(playWhenReady);
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                Toast.makeText(mCtx, "Can't play this video!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Once playback is requested, the progress bar is hidden and never shown again
                // here. The play button shows whenever playback is paused.
                if (playWhenReady) {
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                }
                super.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }

    ControlsVisibilityListener controlsListener;

    /**
     * Passes the current orientation along with the visibility.
     */
    private void notifyControlsVisibility(int visibility) {
        if (controlsListener != null) {
            controlsListener.onControlsVisibilityChanged(visibility, isLandscape);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void initControl(View view) {
        videoPath = getArguments().getString("filePath");
        playButton.setOnClickListener((v) -> {
            playButton.setVisibility(View.GONE);
            // Resumes the prepared player. The button is hidden at once rather than waiting for
            // the state callback.
            player.setPlayWhenReady(true);
        });
    }

    @Override
    public void initData(View view) {
        initPlayer();
    }

    public void setControlsListener(ControlsVisibilityListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    boolean isLandscape = false;

    /**
     * Landscape hides the host's controls through notifyControlsVisibility with isLandscape true,
     * and any other orientation shows them again with false. This runs only when the activity
     * handles configuration changes itself instead of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            notifyControlsVisibility(View.GONE);
        } else {
            isLandscape = false;
            if (controlsListener != null) {
                controlsListener.onControlsVisibilityChanged(View.VISIBLE, false);
            }
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stop();
        player.stop(true);
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position, and playback restarts through the play
        // button.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View setView(LayoutInflater inflater) {
        return com.bytsh.bytshlib.xutils.x.view().inject(this, inflater, null);
    }

    public interface ControlsVisibilityListener {
        void onControlsVisibilityChanged(int visibility, boolean isLandscape);
    }
}
