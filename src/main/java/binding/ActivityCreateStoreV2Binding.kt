/*
 * Inflates the create-store form and caches its title, the store name and category inputs, the
 * location text, the create button and the progress bar. Each is looked up once by id while the
 * binding is built. The constructor is private, so inflate is the only way to build one.
 */
package binding

import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_create_store_v2 (the create-store form). */
class ActivityCreateStoreV2Binding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    @JvmField val etStoreName: AppCompatEditText = rootView.findViewById(R.id.etStoreName)
    @JvmField val tvStoreLocation: TextView = rootView.findViewById(R.id.tvStoreLocation)
    @JvmField val etCategory: AppCompatEditText = rootView.findViewById(R.id.etCategory)
    @JvmField val btnCreateStore: AppCompatButton = rootView.findViewById(R.id.btnCreateStore)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Passes no parent, so the returned root is not attached to any view. A layout whose root
         * is not a ConstraintLayout fails the cast with ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCreateStoreV2Binding =
            ActivityCreateStoreV2Binding(inflater.inflate(R.layout.activity_create_store_v2, null, false) as ConstraintLayout)
    }
}
