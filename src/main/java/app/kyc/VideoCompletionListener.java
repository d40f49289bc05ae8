/*
 * Makes the play icon of the given app bar binding visible when the media player reports the end
 * of playback.
 */
package app.kyc;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import binding.AppBarBinding;

import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AppBarBinding binding;

    public VideoCompletionListener(AppBarBinding appBarBinding) {
        this.binding = appBarBinding;
    }

    // Shows the play icon again once the video has finished.
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AppBarBinding appBarBinding = this.binding;
        int i = VideoKycPreviewActivity.PREVIEW_STATE;
        // Throws if the binding is null. Otherwise the icon is made visible each time playback
        // completes, whatever its state before.
        Intrinsics.checkNotNullParameter(appBarBinding, "$this_with");
        ((ImageView) appBarBinding.playIcon).setVisibility(View.VISIBLE);
    }
}
