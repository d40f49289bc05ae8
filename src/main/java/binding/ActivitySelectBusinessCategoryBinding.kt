/*
 * Inflates the business category picker and caches its back icon, the RecyclerView of categories,
 * the loader and the save button. Each view is looked up once, when the binding is built. The
 * private constructor leaves inflate as the only way to create one.
 */
package binding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_select_business_category (the business category picker). */
class ActivitySelectBusinessCategoryBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.ivBack)
    @JvmField val listView: RecyclerView = rootView.findViewById(R.id.listView)
    @JvmField val loader: ProgressBar = rootView.findViewById(R.id.loader)
    @JvmField val btnSaveCategory: AppCompatButton = rootView.findViewById(R.id.btnSaveCategory)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The root is inflated unattached, since no parent is given. The cast requires the
         * layout's root to be a ConstraintLayout, or it throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySelectBusinessCategoryBinding =
            ActivitySelectBusinessCategoryBinding(
                inflater.inflate(R.layout.activity_select_business_category, null, false) as ConstraintLayout
            )
    }
}

