/*
 * Bottom sheet dialog that shows a three-column image grid and forwards item clicks, album
 * changes, scroll-to-end events and dismissal to a DoneSelectionListener that the host context
 * must implement. onAttach binds that listener, onCreate reads the selection limit, onCreateView
 * builds the binding, and onViewCreated wires the adapter, scroll listener and click handlers onto
 * it, so the binding must exist before onViewCreated. The binding is cleared in onDestroyView,
 * while the adapters stay in public fields that other classes, such as AlbumSelectedListener, read
 * directly.
 */
package app.imagepicker2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumSpinnerAdapter
import app.delivery.BottomSheetShowListener
import app.imagepicker.EndlessScrollListener
import app.imagepicker.ImagePickerAdapter
import app.imagepicker.ItemClickListener
import app.ui.binding.StateLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import gallery.AlbumItem
import gallery.ImageItem
import androidx.viewbinding.ViewBindings

class ImagePickerFragment : BottomSheetDialogFragment(), ItemClickListener, EndlessScrollListener.OnLoadMoreListener {
    override fun onLoadMore() {
        // Does nothing while isReady is false, its starting value; once it is true, every
        // scroll-to-end event is reported as onDoneSelecting.
        if (!isReady) return
        doneImageSelectionListener.onDoneSelecting()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(bundle)
        // The show listener is attached before the dialog is returned, so it is in place for the
        // first show.
        dialog.setOnShowListener(BottomSheetShowListener(2, this))
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Callbacks that the host context must implement; onAttach enforces this by casting.
     */
    interface DoneSelectionListener {
        fun onAllImagesSelected()
        fun onDoneSelecting()
        fun onImagesSelected(selectedImgCount: Int, imageViewModels: ArrayList<ImageItem>)
        fun onCancelSelecting()
        fun onAlbumSelected(album: AlbumItem?, purpose: Int)
        fun dismiss()
    }

    /**
     * lateinit: any callback that fires before onAttach assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var doneImageSelectionListener: DoneSelectionListener
    @JvmField
    var loadMoreListener: EndlessScrollListener? = null
    @JvmField
    var isReady: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: StateLayoutBinding? = null
    @JvmField
    var imageAdapter: ImagePickerAdapter? = null
    @JvmField
    var albumAdapter: AlbumSpinnerAdapter? = null
    /**
     * Set from arguments under KEY_LIMIT in onCreate, and shown in the title text by
     * onViewCreated.
     */
    var selectionLimit: Int = 0

    override fun onItemClick(i: Int) {
        // Position 0 is the select-all entry. Any other position is passed as selectedImgCount
        // along with the adapter's whole item list, and nothing is sent while the adapter or its
        // items are null.
        if (i == 0) {
            doneImageSelectionListener.onAllImagesSelected()
        } else {
            val imageViewModels = imageAdapter?.items
            imageViewModels?.let { doneImageSelectionListener.onImagesSelected(i, it) }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the adapter stays null, and the safe calls below then skip its setup.
        imageAdapter = context?.let { ImagePickerAdapter(this, it) }
        val gridLayoutManager = GridLayoutManager(context, 3)
        // The cast throws ClassCastException if contentView is some other view type.
        val imageList = binding?.contentView as RecyclerView?
        imageList?.layoutManager = gridLayoutManager
        imageList?.setHasFixedSize(true)
        // The grid starts from a fresh empty list each time the view is created.
        imageAdapter?.items = ArrayList()
        imageList?.adapter = imageAdapter
        (binding?.startView as View?)?.setOnClickListener(ImagePickerClickListener(this, 0))

        // Detaches the listener kept from an earlier view before the field is replaced.
        loadMoreListener?.let { imageList?.removeOnScrollListener(it) }
        // Requires a bound RecyclerView: if imageList is null, casting null to GridLayoutManager
        // throws.
        loadMoreListener = EndlessScrollListener(imageList?.layoutManager as GridLayoutManager)
        loadMoreListener?.mOnLoadMoreListener = this
        // The !! holds because the field was assigned just above.
        imageList?.addOnScrollListener(loadMoreListener!!)
        (binding?.centerView as TextView?)?.text = getString(R.string.select_photos, selectionLimit)

        (binding?.trailingView as View?)?.setOnClickListener(ImagePickerClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments the limit stays 0; getInt also returns 0 for a missing key.
        if (bundle != null) {
            selectionLimit = bundle.getInt(KEY_LIMIT)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown with the context in the message, so the host that does not
            // implement the listener can be identified.
            doneImageSelectionListener = context as DoneSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement CroppingBottomSheet.OnDoneCroppingListener")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwarded after the superclass has finished its own dismissal handling.
        doneImageSelectionListener.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_image_picker, container, false)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        // Look up each required child view; the last id tried names the missing one
        var missingId = R.id.albums_spinner
        // Each lookup runs only after the previous view was found, so the chain stops at the first
        // absent view.
        val spinner = ViewBindings.findChildViewById(view, R.id.albums_spinner) as AppCompatSpinner?
        if (spinner != null) {
            missingId = R.id.change_album
            val changeAlbum = ViewBindings.findChildViewById(view, R.id.change_album) as ConstraintLayout?
            if (changeAlbum != null) {
                missingId = R.id.ic_close
                val icClose = ViewBindings.findChildViewById(view, R.id.ic_close) as AppCompatImageView?
                if (icClose != null) {
                    missingId = R.id.ic_rectangle_top
                    val icRectangleTop = ViewBindings.findChildViewById(view, R.id.ic_rectangle_top) as AppCompatImageView?
                    if (icRectangleTop != null) {
                        missingId = R.id.nameToolbar
                        val nameToolbar = ViewBindings.findChildViewById(view, R.id.nameToolbar) as TextView?
                        if (nameToolbar != null) {
                            missingId = R.id.rvImages
                            val rvImages = ViewBindings.findChildViewById(view, R.id.rvImages) as RecyclerView?
                            if (rvImages != null) {
                                missingId = R.id.tvPhotoSelected
                                val tvPhotoSelected = ViewBindings.findChildViewById(view, R.id.tvPhotoSelected) as TextView?
                                if (tvPhotoSelected != null) {
                                    // The root layout fills the first two binding properties.
                                    val newBinding = StateLayoutBinding(
                                        layout, layout, spinner, changeAlbum, icClose, icRectangleTop,
                                        nameToolbar, rvImages, tvPhotoSelected
                                    )
                                    // Stored before returning, because onViewCreated runs next and
                                    // reads its views.
                                    binding = newBinding
                                    return newBinding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if no spinner is found, the
        // exception names the albums_spinner resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone. imageAdapter and loadMoreListener remain
        // and are replaced on the next onViewCreated.
        binding = null
    }

    companion object {
        /**
         * Argument key that onCreate reads into selectionLimit.
         */
        const val KEY_LIMIT = "key-limit"
        const val DEFAULT_INDEX: Int = 0
    }
}
