/*
 * Shows either a still image or a video for a path, switching between an image mask view and an
 * ExoPlayer view inside one FrameLayout. setSource and playVideo store the path in mediaPath and
 * choose by its ".jpg" suffix. Images go through Glide, or through a background blur whose result
 * BlurBitmapTask posts on the UI thread. Videos become a media source built by mediaHelper and
 * prepared on the player that initializePlayer creates once. Stored flags carry playWhenReady,
 * volume and looping to a player built later, and the Player.Listener callbacks toggle the
 * thumbnail, progress bar and mask as playback state changes.
 */
package com.mivevo.VideoCropClip.PurePlayerViewX;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import callback.ReadyCallback;

import com.bumptech.glide.Glide;
import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import net.nornedex.BlurBitmapTask;
import net.nornedex.CompositeUriSourceFactory;
import datasource.PlaybackEvent;
import datasource.SourceEvent;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.PlaybackException;

import imaging.BitmapEffects;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ss_PurePlayerView extends FrameLayout implements Player.Listener {
    /**
     * Turns a path string into a Uri and builds the media source from it; setSource and
     * initializePlayer both go through it, so every video path loads the same way.
     */
    public final CompositeUriSourceFactory mediaHelper = new CompositeUriSourceFactory();
    public final Context context;
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ImageView maskView;
    /**
     * Last non-empty path given to setSource; initializePlayer, loadImage and the state callbacks
     * all read it. The ".jpg" test is a case-sensitive endsWith, so "a.JPG" takes the video
     * branch.
     */
    public String mediaPath;
    public ProgressBar progressBar;
    public ImageView thumbView;
    public ReadyCallback readyCallback;
    /**
     * These three defaults (autoplay, full volume, loop) are applied when initializePlayer builds
     * a player; their setters also push changes to a player that already exists.
     */
    public boolean playWhenReady = true;
    public boolean silent = false;
    public boolean looping = true;


    public ss_PurePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PurePlayerView);
            Drawable pictureThumb = attributes.getDrawable(0);
            int resizeMode = attributes.getInt(1, -1);
            attributes.recycle();
        }

        // Inflating with attachToRoot true puts the layout's children inside this view, which the
        // findViewById calls below need; run before inflation they would return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pure_player, this, true);
        maskView = findViewById(R.id.maskView);
        maskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerView = findViewById(R.id.exoPlayerView);
        progressBar = findViewById(R.id.pbar);
        thumbView = findViewById(R.id.ivthumb);
        readyCallback = new ReadyCallback();

        new Timeline.Period();
        final Timeline.Window window = new Timeline.Window();
        // Kept so initializePlayer can build the track selector and player later, outside the
        // constructor.
        this.context = context;
    }

    /**
     * Frees the player and clears both player and trackSelector, so the next initializePlayer
     * builds a fresh pair; with no player it does nothing.
     */
    public final void release(final boolean resetPosition) {
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Treats the text after the last '/' as an integer raw resource id, e.g. "res/raw/123" gives
     * 123, and loads that resource into the existing player. A non-numeric tail throws
     * NumberFormatException, which is caught and printed, so nothing loads; with no player the
     * source is built but never set.
     */
    public void loadRawResource(String rawResourceUri, Context context) {
        try {
            String[] segments = rawResourceUri.trim().split("/");
            Log.i("VideoPathUriVVV", " Final : " + Integer.parseInt(segments[segments.length - 1]));
            DataSource.Factory factory = new DefaultDataSourceFactory(context, "MyExoplayer");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource.Factory mediaSourceFactory =
                    new ProgressiveMediaSource.Factory(factory, extractorsFactory);
            MediaItem mediaItem = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(Integer.parseInt(segments[segments.length - 1])));
            ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
            if (player != null) {
                player.setMediaSource(mediaSource);
                player.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Registers with the event bus the first time attachment is queried.
    @Override
    public boolean isAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.isAttachedToWindow();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SourceEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackEvent event) {

    }


    /**
     * Stores the flag for a player built later and applies it at once to the current one.
     */
    public void setSs_playWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Builds the player only on the first call; later calls reuse it and just reload mediaPath.
     * playVideo and playResource both call it, so a view used for both shares one player.
     */
    public final void initializePlayer(final boolean preferExtensionDecoders) {
        if (player == null) {
            trackSelector = new DefaultTrackSelector(context);

            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector);
            player = builder.build();
            // The current item loops, unless setLooping(false) was called, until the player is released.
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            player.setPlayWhenReady(playWhenReady);
            player.setVolume(silent ? 0F : 1F);
            // Registering this view as listener is what lets onPlaybackStateChanged and
            // onRenderedFirstFrame drive the visibility of the child views.
            player.addListener(this);
            playerView.setPlayer(player);
        }

        // With no stored path the player is still built but left empty, which playResource relies
        // on before loading its raw source.
        if (TextUtils.isEmpty(mediaPath)) return;
        // The mask covers the player view until onRenderedFirstFrame swaps them for a video path.
        maskView.setVisibility(View.VISIBLE);
        Log.i("DevPurePlayer", " 1 : " + mediaHelper.toUri(mediaPath));
        player.setMediaSource(mediaHelper.createDataSource(mediaHelper.toUri(mediaPath)));
        player.prepare();
    }

    /**
     * With blur, the file is decoded and blurred on a new thread and the result is handed to
     * BlurBitmapTask on the UI thread through the activity; without blur, Glide loads a 1% size
     * thumbnail first and then the full image, centre-cropped into the mask. The try only covers
     * starting the thread or the Glide request, not work done inside the thread.
     */
    public void loadImage(final boolean blur, final Activity activity) {
        if (TextUtils.isEmpty(mediaPath)) return;
        try {
            if (blur) {
                new Thread(new Runnable() {
                    public void run() {
                        // decodeFile reads a filesystem path, and decoding plus blurring a full
                        // image is kept off the main thread.
                        Bitmap bitmap = BitmapFactory.decodeFile(mediaPath);
                        bitmap = BitmapEffects.blur(bitmap);
                        activity.runOnUiThread(new BlurBitmapTask(ss_PurePlayerView.this, bitmap));
                    }
                }).start();
            } else {
                Glide.with(maskView.getContext()).load(mediaPath).thumbnail(0.01f).centerCrop().into(maskView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null paths are ignored and leave the previous mediaPath in place.
     */
    public void setSource(String path, boolean blur) {
        if (TextUtils.isEmpty(path)) return;
        mediaPath = path;
        if (path.endsWith(".jpg")) {
            playerView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            // The view's context is cast to Activity, so an image path needs this view to be
            // created with an Activity context.
            loadImage(blur, (Activity) maskView.getContext());
        } else {
            playerView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            // Without a player the path is only stored; initializePlayer loads it when it builds
            // one.
            if (player != null) {
                player.setMediaSource(mediaHelper.createDataSource(mediaHelper.toUri(path)));
                player.prepare();
            }
        }
    }

    /**
     * setSource runs first so mediaPath is already set when initializePlayer reads it.
     */
    public void playVideo(String path, boolean blur) {
        setSource(path, blur);
        // setSource loads into an existing player; a new one loads mediaPath as it starts.
        if (player == null) {
            initializePlayer(false);
        }
    }

    /**
     * The player must exist before loadRawResource, which skips loading when player is null. If
     * mediaPath was set earlier, initializePlayer loads it first and the raw source then replaces
     * it.
     */
    public void playResource(String rawResourceUri, Context context) {
        initializePlayer(false);
        loadRawResource(rawResourceUri, context);
    }

    /**
     * REPEAT_MODE_ONE repeats the current item; REPEAT_MODE_OFF plays it once.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * Delegates to PlayerView, so the value uses its resize-mode constants.
     */
    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return playerView.getResizeMode();
    }

    /**
     * Silence is a volume of 0 rather than a track change, so turning it off restores volume 1.
     */
    public void setSs_isSilent(boolean silent) {
        this.silent = silent;
        if (player != null) {
            player.setVolume(silent ? 0F : 1F);
        }
    }

    /**
     * Overrides the CENTER_CROP set in the constructor.
     */
    public void setMaskViewScaleType(ImageView.ScaleType scaleType) {
        maskView.setScaleType(scaleType);
    }

    public void setMaskViewColor(int color) {
        maskView.setBackgroundColor(color);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    /**
     * Once video frames appear, the view for the path type is shown: a video path hides the mask,
     * a ".jpg" path keeps it, and a null path shows the mask.
     */
    @Override
    public void onRenderedFirstFrame() {
        if (mediaPath != null) {
            if (mediaPath.endsWith(".jpg")) {
                playerView.setVisibility(GONE);
                maskView.setVisibility(VISIBLE);
            } else {
                playerView.setVisibility(VISIBLE);
                maskView.setVisibility(GONE);
            }
        } else {
            maskView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {

    }

    /**
     * Sets thumbnail visibility per state and path: IDLE and ENDED show it for a video and hide it
     * for a ".jpg"; BUFFERING does the opposite; a null path shows it in all three.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            readyCallback.getClass();
        }
        // Example: in IDLE, "clip.mp4" shows the thumbnail, "photo.jpg" hides it, and a null path
        // shows it.
        if (state == Player.STATE_IDLE) {
            Log.i("PurePlayerViewSet", " : STATE_IDLE");
            if (mediaPath != null) {
                if (mediaPath.endsWith(".jpg"))
                    thumbView.setVisibility(GONE);
                else
                    thumbView.setVisibility(VISIBLE);
            } else
                thumbView.setVisibility(VISIBLE);
        } else if (state == Player.STATE_BUFFERING) {
            Log.i("PurePlayerViewSet", " : STATE_BUFFERING");
            if (mediaPath != null) {
                if (mediaPath.endsWith(".jpg"))
                    thumbView.setVisibility(VISIBLE);
                else
                    thumbView.setVisibility(GONE);
            } else
                thumbView.setVisibility(VISIBLE);
        } else if (state == Player.STATE_READY) {
            Log.i("PurePlayerViewSet", " : STATE_READY");
            // READY is the only place the progress bar is hidden; nothing in this class shows it
            // again.
            progressBar.setVisibility(GONE);
            thumbView.setVisibility(GONE);
        } else if (state == Player.STATE_ENDED) {
            Log.i("PurePlayerViewSet", " : STATE_ENDED");
            if (mediaPath != null) {
                if (mediaPath.endsWith(".jpg"))
                    thumbView.setVisibility(GONE);
                else
                    thumbView.setVisibility(VISIBLE);
            } else
                thumbView.setVisibility(VISIBLE);
        }
    }

    /**
     * This callback and every one after it to the end of the class have empty bodies; only
     * onRenderedFirstFrame and onPlaybackStateChanged change the view.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {

    }

    /**
     * ExoPlayer calls onEvents after the individual callbacks with the batched event set; it adds
     * nothing here.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }


    @Override
    public void onCues(List<Cue> cues) {

    }

    @Override
    public void onCues(CueGroup cueGroup) {

    }


    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }
}
