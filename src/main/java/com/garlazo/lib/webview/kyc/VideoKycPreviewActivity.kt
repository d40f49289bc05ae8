/*
 * Plays back the video at video_path and lets the seller upload it or retake it. The intent's
 * extras are copied into LiveData fields, and base_url into the view model. The buttons and the
 * play icon each get a PreviewClickListener with its own index. The view model's state is observed
 * through PreviewStateObserver. showLoading keeps at most one progress dialog open, and
 * closePreview sets the result that VideoKycActivity reads to finish or to allow another
 * recording.
 */
package com.garlazo.lib.webview.kyc

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.kyc.PreviewClickListener
import app.kyc.PreviewStateObserver
import app.kyc.PrivacyPolicySpan
import app.kyc.VideoCompletionListener
import app.kyc.VideoKycPreviewViewModel
import app.location.EventLogUtils
import binding.AppBarBinding
import com.tokoko.and.R
import dialog.UploadProgressDialog

/**
 * The recorded video KYC: played back, then uploaded to the KYC provider with its progress shown
 * and submitted with the page's request ("request_json"); done closes with RESULT_OK, retake with
 * RESULT_CANCELED.
 */
class VideoKycPreviewActivity : AppCompatActivity() {
    lateinit var binding: AppBarBinding
    @JvmField var viewModel: VideoKycPreviewViewModel? = null
    @JvmField val videoPath = MutableLiveData<String>()
    @JvmField val authToken = MutableLiveData<String>()
    @JvmField val authUrl = MutableLiveData<String>()
    @JvmField val sessionToken = MutableLiveData<String>()
    @JvmField val requestJson = MutableLiveData<String>()
    @JvmField var progressDialog: UploadProgressDialog? = null
    /** The playback controls, shown once the video plays. */
    @JvmField var C: MediaController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so it survives rotation, while the fields
        // below are filled again from the intent.
        val model = ViewModelProvider(this)[VideoKycPreviewViewModel::class.java]
        viewModel = model
        // Only a non-null base_url replaces the value the view model already holds.
        intent?.getStringExtra("base_url")?.let { model.appBaseUrl = it }
        videoPath.value = intent?.getStringExtra("video_path")
        authToken.value = intent?.getStringExtra("token")
        authUrl.value = intent?.getStringExtra("auth_url")
        sessionToken.value = intent?.getStringExtra("session_token")
        requestJson.value = intent?.getStringExtra("request_json")

        // Inflated by hand with no parent, so the root can be handed to the binding along with its
        // child views.
        val root = layoutInflater.inflate(R.layout.activity_video_kyc_preview, null) as ConstraintLayout
        binding = AppBarBinding(root, root.findViewById<VideoView>(R.id.videoView), root.findViewById<ImageView>(R.id.ivPlay), root.findViewById<TextView>(R.id.tvErrorMessage))
        setContentView(root)
        with(binding) {
            (videoView as VideoView).setVideoPath(videoPath.value)
            // The controls are anchored to the video view and hidden again in onPause.
            C = MediaController(this@VideoKycPreviewActivity).also {
                it.setAnchorView(videoView as VideoView)
                (videoView as VideoView).setMediaController(it)
            }
            (videoView as VideoView).setOnCompletionListener(VideoCompletionListener(this))
            (playIcon as ImageView).setOnClickListener(PreviewClickListener(this@VideoKycPreviewActivity, 0))
        }
        // Each button gets its own index for PreviewClickListener; the play icon above uses 0.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(PreviewClickListener(this, 1))
        findViewById<TextView>(R.id.btnUpload).setOnClickListener(PreviewClickListener(this, 2))
        findViewById<TextView>(R.id.btnRetake).setOnClickListener(PreviewClickListener(this, 3))
        findViewById<TextView>(R.id.tvHelp).setOnClickListener(PreviewClickListener(this, 4))
        val policy = getString(R.string.lib_privacy_policy_text)
        val link = getString(R.string.lib_privacy_policy_link)
        findViewById<TextView>(R.id.tvPrivacy).apply {
            text = SpannableString(policy).apply {
                // indexOf gives -1 when the link text is missing from the policy text, and
                // coerceAtLeast(0) then starts the span at 0; for example, a 12-character link
                // then covers characters 0 to 12.
                val start = policy.indexOf(link).coerceAtLeast(0)
                setSpan(PrivacyPolicySpan(this@VideoKycPreviewActivity), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without LinkMovementMethod, taps on the span would not reach PrivacyPolicySpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
        model.state.observe(this, PreviewStateObserver(this, 0))
    }

    /** Shows the upload's progress dialog while loading, and closes it when loading stops. */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            // The null check keeps repeated true values from stacking several dialogs.
            if (progressDialog == null) progressDialog = UploadProgressDialog(this).also { it.show() }
        } else {
            progressDialog?.dismiss()
            // Cleared, so the next loading state creates a new dialog.
            progressDialog = null
        }
    }

    fun reportUploadStatus(status: String) {
        // Logs the outcome as a one-entry map that is turned into a JSON string, with status as
        // the key and the given text as the value.
        EventLogUtils.sendLogEvent(this, "video_upload_completed", EventLogUtils.toJsonString(mapOf("status" to status)))
    }

    /** Retake (or back) closes with RESULT_CANCELED; the submitted video with RESULT_OK. */
    fun closePreview(retake: Boolean) {
        // The dialog is dismissed before finish, so it is not left attached to a finishing window.
        progressDialog?.dismiss()
        setResult(if (retake) Activity.RESULT_CANCELED else Activity.RESULT_OK)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Hides the playback controls when the screen is paused.
        C?.hide()
    }

    companion object {
        const val PREVIEW_STATE = 0
    }
}
