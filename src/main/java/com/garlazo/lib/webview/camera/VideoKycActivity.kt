package com.garlazo.lib.webview.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.kyc3.CountdownTask
import app.kyc3.VideoKycClickListener
import com.tokoko.and.R
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * The video KYC step: the seller reads the shown text while a countdown runs; when it ends the
 * recording is done and submit hands the result back to the web container ("is_from_qris").
 */
class VideoKycActivity : AppCompatActivity() {
    @JvmField var timer: Timer? = null
    private lateinit var countdownText: TextView
    private lateinit var submitButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_kyc)
        countdownText = findViewById(R.id.tvCountdown)
        submitButton = findViewById(R.id.btnSubmit)
        findViewById<TextView>(R.id.tvKtpName).text = intent?.getStringExtra("ktp_name")
        submitButton.setOnClickListener(VideoKycClickListener(this, 0))
        findViewById<View>(R.id.btnRecord).setOnClickListener(VideoKycClickListener(this, 1))
    }

    fun updateCountdown(remaining: Int) {
        countdownText.text = remaining.toString()
    }

    fun onCountdownFinished() {
        countdownText.text = ""
        submitButton.isEnabled = true
    }

    fun submit() {
        setResult(Activity.RESULT_OK, Intent().putExtra("is_from_qris", intent?.getBooleanExtra("is_from_qris", false) ?: false))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    companion object {
        /** The record button starts a countdown of COUNTDOWN_SECONDS, one tick a second. */
        const val COUNTDOWN_SECONDS = 10

        @JvmStatic
        fun onButtonClick(activity: VideoKycActivity, view: View) {
            view.isEnabled = false
            activity.submitButton.isEnabled = false
            val counter = Ref.IntRef().apply { element = COUNTDOWN_SECONDS }
            activity.timer = Timer().also { it.scheduleAtFixedRate(CountdownTask(activity, counter), 0L, 1000L) }
        }
    }
}
