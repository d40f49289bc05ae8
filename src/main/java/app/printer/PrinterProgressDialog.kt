/*
 * Shows a non-cancelable dialog at 90% of screen width with a Lottie animation and a message,
 * starting in the LOADING state when it is created. updateState picks a frame range of the one
 * animation for each status. FAILED and SUCCESS play once, then close the dialog through a shared
 * listener. The binding is built lazily on first use, and building it also sets the content view
 * and sets up the window.
 */
package app.printer

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.LottieStatusBinding
import bottomsheet.BaseDialog
import com.airbnb.lottie.LottieAnimationView
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

class PrinterProgressDialog(context: Context) : BaseDialog(context) {

    /**
     * First access inflates the layout, sets the content view and calls setupWindow; onCreate
     * triggers this through updateState.
     */
    private val binding: LottieStatusBinding by lazy { updateWidth() }
    /**
     * A Handler built with no looper uses the looper of the thread that constructs the dialog.
     */
    private val handler = Handler()
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // This fires only for the single-play FAILED and SUCCESS segments. The dialog is
            // dismissed 1000 ms after the animation ends.
            handler.postDelayed({ dismiss() }, 1000)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    override fun getLayoutId(): Int = 0

    fun updateState(status: String, message: String) {
        binding.message.text = message
        // Any other status changes only the message text; LOADING leaves the repeat count as it
        // is.
        when (status) {
            "LOADING" -> {
                with(binding.animation) {
                    setMinAndMaxFrame(0, 324)
                }
            }

            "FAILED" -> {
                with(binding.animation) {
                    setRepeatCount(0)
                    setMinAndMaxFrame(693, 822)
                    addAnimatorListener(animationListener)
                }
            }

            "SUCCESS" -> {
                with(binding.animation) {
                    setRepeatCount(0)
                    setMinAndMaxFrame(325, 390)
                    addAnimatorListener(animationListener)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate; on a 1080 px wide screen, width becomes 972.
        fullWidth = false
        cancelable = false
        val widthPixels = context.resources.displayMetrics.widthPixels
        width = (widthPixels * 0.9).toInt()
        super.onCreate(savedInstanceState)

        val message = context.getString(R.string.printing)
        updateState("LOADING", message)
    }

    /**
     * Builds the binding by hand and throws naming the view it could not find; id tracks which
     * lookup is in progress.
     */
    private fun updateWidth(): LottieStatusBinding {
        val view = layoutInflater.inflate(R.layout.dialog_printing_process, null, false)
        var id = R.id.lottie_progress
        val animation: LottieAnimationView? = ViewBindings.findChildViewById(view, R.id.lottie_progress)
        if (animation != null) {
            id = R.id.tvMessage
            val message: TextView? = ViewBindings.findChildViewById(view, R.id.tvMessage)
            if (message != null) {
                val layout = view as LinearLayout
                val statusBinding = LottieStatusBinding(layout, animation, message)
                setContentView(layout)
                setupWindow()
                return statusBinding
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
