/*
 * Shows the front camera's preview and records an mp4 with audio while a one-second timer counts
 * down, then hands the finished file to VideoKycPreviewActivity. startCamera must have bound the
 * VideoCapture before a recording can start; until then startRecording returns without doing
 * anything. The Recording and Timer are shared by the record tap, submit, the Finalize callback
 * and onDestroy. Stopping the recording is what produces the Finalize event that opens the
 * preview. The preview's RESULT_OK is passed on to this activity's caller.
 */
package com.garlazo.lib.webview.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.kyc.network.KycRequest
import app.kyc3.CountdownTask
import app.kyc3.VideoKycClickListener
import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity
import com.google.gson.Gson
import com.tokoko.and.R
import java.io.File
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * The video KYC step: the seller records himself reading the shown text (his KTP name) while a
 * countdown runs; the recording ends with the countdown or with submit, and the preview screen
 * plays, uploads and submits it. Its success is handed back to the web container ("is_from_qris").
 */
class VideoKycActivity : AppCompatActivity() {
    /**
     * Set by onButtonClick and cancelled by submit, by a failed recording and by onDestroy; a
     * java.util.Timer runs its tasks on its own background thread, not the main thread.
     */
    @JvmField var timer: Timer? = null
    private lateinit var countdownText: TextView
    private lateinit var submitButton: View
    private lateinit var recordButton: View
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Null before the first start and again after submit or a failed finalize, so submit stops a
     * given recording once at most.
     */
    private var recording: Recording? = null
    /**
     * Falls back to filesDir when there is no external cache dir or the video_kyc folder does not
     * exist after mkdirs.
     */
    lateinit var outputDirectory: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_kyc)
        countdownText = findViewById(R.id.tvCountdown)
        submitButton = findViewById(R.id.btnSubmit)
        recordButton = findViewById(R.id.btnRecord)
        findViewById<TextView>(R.id.tvKtpName).text = intent?.getStringExtra("ktp_name")
        submitButton.setOnClickListener(VideoKycClickListener(this, 0))
        recordButton.setOnClickListener(VideoKycClickListener(this, 1))
        // The result of mkdirs is ignored and exists() decides instead, so a folder made on an
        // earlier run still counts.
        outputDirectory = externalCacheDirs.firstOrNull()?.let { File(it, "video_kyc").apply { mkdirs() } }
            ?.takeIf { it.exists() } ?: filesDir
        // Both camera and microphone are required because the recording has audio; if either is
        // missing, both PERMISSIONS are requested.
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            startCamera()
        } else {
            // Request code 10 is matched in onRequestPermissionsResult.
            requestPermissions(PERMISSIONS, 10)
        }
    }

    fun startCamera() {
        // The provider arrives asynchronously; the listener runs on the main executor, so the
        // views and bindToLifecycle are touched on the main thread.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val provider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
            // "video_quality" from the page: sd, hd or fhd.
            val quality = when (intent?.getStringExtra("video_quality")) { "fhd" -> Quality.FHD; "hd" -> Quality.HD; else -> Quality.SD }
            val capture = VideoCapture.withOutput(Recorder.Builder().setQualitySelector(QualitySelector.from(quality)).build())
            // Unbinding first keeps a second call to startCamera from binding the use cases twice.
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
            // Set only after binding, so startRecording never receives a capture that is not bound
            // yet.
            videoCapture = capture
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Lint is suppressed because withAudioEnabled needs RECORD_AUDIO; the camera only starts after
     * onCreate or onRequestPermissionsResult has seen both permissions granted.
     */
    @SuppressLint("MissingPermission")
    private fun startRecording() {
        // A tap that comes before the provider's listener has run does nothing.
        val capture = videoCapture ?: return
        // The millisecond timestamp gives each attempt its own file, so a retake does not
        // overwrite the earlier video.
        val file = File(outputDirectory, "video_kyc_${System.currentTimeMillis()}.mp4")
        recording = capture.output.prepareRecording(this, FileOutputOptions.Builder(file).build())
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(this)) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    if (!event.hasError()) {
                        onVideoRecorded(file)
                    } else {
                        // The recording failed: the seller records again.
                        timer?.cancel()
                        recording = null
                        countdownText.text = ""
                        submitButton.isEnabled = false
                        recordButton.isEnabled = true
                    }
                }
            }
    }

    /**
     * Shows the seconds left as a bare number, e.g. 7.
     */
    fun updateCountdown(remaining: Int) {
        countdownText.text = remaining.toString()
    }

    /** The time to read is over: the recording ends. */
    fun onCountdownFinished() {
        // Clears the number before submit stops the recording.
        countdownText.text = ""
        submit()
    }

    /** Ends the recording; the recorded video then opens in the preview. */
    fun submit() {
        // The timer is cancelled first, so it cannot tick again after the button has stopped the
        // recording.
        timer?.cancel()
        submitButton.isEnabled = false
        // stop() is asynchronous: the preview opens later, from the Finalize event in
        // startRecording, not here.
        recording?.stop()
        recording = null
    }

    /** The recorded video is played, uploaded and submitted in the preview. */
    fun onVideoRecorded(file: File) {
        // Passes the caller's token, URLs and session token on unchanged, and wraps doc_id into
        // the KYC request JSON.
        val preview = Intent(this, VideoKycPreviewActivity::class.java)
            .putExtra("video_path", file.absolutePath)
            .putExtra("token", intent?.getStringExtra("token"))
            .putExtra("base_url", intent?.getStringExtra("base_url"))
            .putExtra("auth_url", intent?.getStringExtra("auth_url"))
            .putExtra("session_token", intent?.getStringExtra("session_token"))
            .putExtra("request_json", Gson().toJson(KycRequest(docId = intent?.getStringExtra("doc_id"))))
        startActivityForResult(preview, PREVIEW_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PREVIEW_REQUEST) return
        if (resultCode == Activity.RESULT_OK) {
            // Echoes the caller's is_from_qris flag back; a missing intent or extra gives false.
            setResult(Activity.RESULT_OK, Intent().putExtra("is_from_qris", intent?.getBooleanExtra("is_from_qris", false) ?: false))
            finish()
        } else {
            // Retake: the seller records again.
            recordButton.isEnabled = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults (a cancelled request) or any denial closes the activity.
        if (requestCode == 10 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) startCamera() else finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and any recording in progress when the screen is destroyed.
        timer?.cancel()
        recording?.stop()
    }

    companion object {
        /** The record button starts a countdown of COUNTDOWN_SECONDS, one tick a second. */
        const val COUNTDOWN_SECONDS = 10
        const val PREVIEW_REQUEST = 1
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        fun onButtonClick(activity: VideoKycActivity, view: View) {
            // The tapped button is disabled so a second recording cannot start while one runs.
            view.isEnabled = false
            activity.submitButton.isEnabled = true
            activity.startRecording()
            // A mutable int box shared with CountdownTask, starting at COUNTDOWN_SECONDS, e.g. 10.
            val counter = Ref.IntRef().apply { element = COUNTDOWN_SECONDS }
            // The first tick runs at once, then one runs every 1000 ms.
            activity.timer = Timer().also { it.scheduleAtFixedRate(CountdownTask(activity, counter), 0L, 1000L) }
        }
    }
}
