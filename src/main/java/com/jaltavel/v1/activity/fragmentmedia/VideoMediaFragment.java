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
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.m0.m;
import com.google.android.exoplayer2.m0.o;
import com.google.android.exoplayer2.n0.z;
import com.google.android.exoplayer2.source.e_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.fragment_media_video)
public class VideoMediaFragment extends BaseFragment {

    @ViewInject(R.id.progresbar_video_play)
    ProgressBar progressBar;

    @ViewInject(R.id.img_play)
    ImageView playButton;

    @ViewInject(R.id.player_view)
    PlayerView playerView;

    private e0 player;

    private String cookie = null;

    String videoPath;

    /**
     * Read once in initPlayer. Changing it after the player exists does not affect that player.
     */
    boolean playWhenReady = false;

    /**
     * The listener is held in a field, not in the arguments bundle, so a fragment recreated by the
     * system comes back without it.
     */
    public static BaseFragment newInstance(String path, ControlsVisibilityListener controlsListener) {
        VideoMediaFragment fragment = new VideoMediaFragment();
        fragment.setControlsListener(controlsListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePath", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        player = com.google.android.exoplayer2.j.a(mCtx, trackSelector);
        playerView.setPlayer(player);

        // Previous and next are shrunk to 1x1 pixels, which hides them while leaving the views in
        // the player layout.
        View prevNext = view.findViewById(R.id.exo_prev);
        prevNext.getLayoutParams().width = 1;
        prevNext.getLayoutParams().height = 1;
        prevNext = view.findViewById(R.id.exo_next);
        prevNext.getLayoutParams().width = 1;
        prevNext.getLayoutParams().height = 1;
        final String userAgent = z.y(mCtx, getResources().getString(com.bytsh.bytshlib.R.string.app_name));
        com.google.android.exoplayer2.m0.k dataSourceFactory = new com.google.android.exoplayer2.m0.k(
                mCtx,
                "AppleWebKit");
        if (cookie != null) {
            o.a_2 httpDataSourceFactory = new m(userAgent, null /* listener */);
            httpDataSourceFactory.d().b("Cookie", cookie);
            dataSourceFactory = new com.google.android.exoplayer2.m0.k(mCtx.getApplicationContext(), null, httpDataSourceFactory);
        }
        e_2 videoSource = new e_2.b_2(dataSourceFactory).a(Uri.parse(videoPath));
        player.a0(videoSource);
        player.r(playWhenReady);
        player.k(new x.a_2() {
            // Any error reported here only shows a short toast. The page stays open.
            @Override
            public void i(h_2 error) {
                super.i(error);
                Toast.makeText(mCtx, "Can't play this video!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void s(boolean playWhenReady, int playbackState) {

                // While playWhenReady is true, the spinner and play button are hidden. When it is
                // false only the play button returns; the spinner keeps its last state.
                if (playWhenReady) {
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                }
                super.s(playWhenReady, playbackState);
            }
        });
    }

    ControlsVisibilityListener controlsListener;

    /**
     * Passes the current orientation along with the visibility. Without a listener nothing
     * happens.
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
            player.r(true);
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
        player.j();
        player.h(true);
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.r(false);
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
