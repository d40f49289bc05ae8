/*
 * Shows a rounded, fully expanded bottom sheet for entering a chat's title and description, either
 * blank or prefilled from a ChatItem that newInstance puts in the arguments. onCreate reads the
 * chat back, onCreateView builds and stores the binding, and onViewCreated wires three action
 * views to AutoChatClickListener and attaches a text watcher to each field. Each text change calls
 * updateSaveState, which enables the actions only while both fields hold non-blank text. It also
 * sets titleEdited or descriptionEdited once the user types a value that differs from the original
 * chat.
 */
package keyboard

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.tokoko.and.databinding.AddAutoChatBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import model.ChatDraft
import model.ChatItem

/**
 * Construct through newInstance so the chat lands in the arguments; the three callbacks live only
 * in these constructor fields, not in any saved state.
 */
class AddAutoChatBottomSheet(@JvmField val onSelectionChanged: ((List<ChatDraft>?) -> Unit)? = null,
    @JvmField val onChatPicked: ((ChatItem?) -> Unit)? = null,
    @JvmField val onTitleSubmitted: ((String) -> Unit)? = null
): BottomSheetDialogFragment() {
    /**
     * Set true only when the title field has focus while its text becomes non-blank and different
     * from chat's label; nothing here sets it back to false.
     */
    @JvmField var titleEdited = false
    /**
     * Follows the same rule as titleEdited, compared against chat's description.
     */
    @JvmField var descriptionEdited = false
    /**
     * Assigned in onCreateView; onViewCreated and updateSaveState dereference it with !!, so they
     * must only run once the view exists.
     */
    @JvmField var binding: AddAutoChatBottomSheetBinding? = null
    /**
     * Null when the sheet was opened without a chat, which puts onViewCreated into the empty,
     * add-only state.
     */
    @JvmField var chat: ChatItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DEFAULT_FLAG,
            R.style.DialogStyleRounded
        )
        // Recreated by the system (rotation, restored process) without the screen's callbacks: close.
        if (onSelectionChanged == null) dismiss()
        // A null chat given to newInstance is stored as null, so chat stays null here.
        arguments?.let {
            chat = it.getParcelable(EXTRA_CHAT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).apply {
            // Skipping the collapsed state makes a drag down hide the sheet instead of leaving it
            // half open.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Taps outside the sheet no longer cancel it; this call does not change how the back
        // button behaves.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.add_auto_chat_bottom_sheet,
            container, false
        )

        // Looks up a view the layout must contain, failing on the first one that is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every listed view is looked up before the binding is built, so a layout missing any of
        // them throws instead of yielding a partial binding. The binding is kept in the field and
        // its root is returned as the fragment's view.
        return AddAutoChatBottomSheetBinding(
            view as ConstraintLayout,
            findRequired<AppCompatTextView>(R.id.btnDeleteChat),
            findRequired<AppCompatTextView>(R.id.btnSaveChat),
            findRequired<LinearLayout>(R.id.chat_add_action_layout),
            findRequired<TextInputEditText>(R.id.chatDescription),
            findRequired<TextInputEditText>(R.id.etAutoChatTitle),
            findRequired<TextInputLayout>(R.id.inputAddAutoChatTile),
            findRequired<TextInputLayout>(R.id.inputChatDesc),
            findRequired<ImageView>(R.id.ivCloseDialog),
            findRequired<AppCompatTextView>(R.id.tvAddAutoChatTitle),
            findRequired<AppCompatTextView>(R.id.tvAutoChatContentTitle),
            findRequired<AppCompatTextView>(R.id.tvCreateAutoChatTitle),
            findRequired<ConstraintLayout>(R.id.viewProductDescription)
        ).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            (listView as View).setOnClickListener(AutoChatClickListener(this@AddAutoChatBottomSheet, EXIT_DIALOG))
            titleText.setOnClickListener(AutoChatClickListener(this@AddAutoChatBottomSheet, DELETE_CHAT))
            (labelText as View).setOnClickListener(AutoChatClickListener(this@AddAutoChatBottomSheet, SAVE_CHAT))

            // Prefilling happens before the watchers below are attached, so these setText calls
            // neither set the edited flags nor run updateSaveState.
            if(chat!=null)
            {
                (thirdImage as TextInputEditText).setText(chat?.label.orEmpty())
                (secondaryImage as TextInputEditText).setText(chat?.description.orEmpty())
            }else{
                (labelText as View).isEnabled=false
                // With no chat there is nothing to delete, so titleText is hidden and labelText
                // starts disabled until both fields are filled.
                gone(titleText)
            }


            (thirdImage as TextInputEditText).addTextChangedListener(object : android.text.TextWatcher{
                override fun beforeTextChanged(s: kotlin.CharSequence?, start: kotlin.Int, count: kotlin.Int, after: kotlin.Int) {

                }

                override fun onTextChanged(s: kotlin.CharSequence?, start: kotlin.Int, before: kotlin.Int, count: kotlin.Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Blank text skips the flag but still reaches updateSaveState, so clearing the
                    // field disables the actions.
                    s?.takeIf { !it.isNullOrBlank() }?.let {
                        // Only a change made while this field has focus counts. With the label
                        // "Promo", typing "Promo 2" sets titleEdited, while typing "Promo" back
                        // leaves the flag as it already was.
                        if ((binding!!.thirdImage as View).isFocused&&
                            chat?.label != it.toString()) {
                            titleEdited = true
                        }
                    }
                    updateSaveState()
                }

            })

            (secondaryImage as TextInputEditText).addTextChangedListener(object : android.text.TextWatcher{
                override fun beforeTextChanged(s: kotlin.CharSequence?, start: kotlin.Int, count: kotlin.Int, after: kotlin.Int) {

                }

                override fun onTextChanged(s: kotlin.CharSequence?, start: kotlin.Int, before: kotlin.Int, count: kotlin.Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Applies the same blank, focus and difference checks as the title watcher,
                    // against chat's description.
                    s?.takeIf { !it.isNullOrBlank() }?.let {
                        if ((binding!!.secondaryImage as View).isFocused&&
                            chat?.description != it.toString()) {
                            descriptionEdited = true
                        }
                    }
                    updateSaveState()
                }

            })
        }
    }
    /** Closes the sheet (the delete confirmation closes it after the delete). */
    fun dismissSheet() = dismiss()

    /**
     * Both fields must hold non-blank text. For example, the title "Sale" with the description "
     * " disables labelText and titleText, and any text in both re-enables them. A titleText hidden
     * in onViewCreated stays hidden even when enabled here.
     */
    fun updateSaveState() {
        binding!!.run {
            val isValid = (thirdImage as TextInputEditText).text?.run { !isNullOrBlank() } == true &&
                    (secondaryImage as TextInputEditText).text?.run { !isNullOrBlank() } == true
            (labelText as View).isEnabled = isValid
            titleText.isEnabled = isValid

        }
    }
    companion object {

        /**
         * Style value passed to setStyle in onCreate; 0 equals DialogFragment.STYLE_NORMAL.
         */
        const val DEFAULT_FLAG=0
        /**
         * Action codes handed to AutoChatClickListener in onViewCreated.
         */
        const val EXIT_DIALOG=0
        const val DELETE_CHAT=1
        const val SAVE_CHAT=2

        /**
         * Argument key for the chat; newInstance writes it and onCreate reads it back.
         */
        const val EXTRA_CHAT = "isFromProductPage"
        fun newInstance(
            chat: ChatItem?,
            onSelectionChanged: (List<ChatDraft>?) -> Unit,
            onChatPicked: (ChatItem?) -> Unit,
            onTitleSubmitted: (String) -> Unit
        ): AddAutoChatBottomSheet {
            // The chat goes into the arguments, which survive recreation, while the callbacks are
            // only passed to the constructor.
            return AddAutoChatBottomSheet(onSelectionChanged,onChatPicked,onTitleSubmitted).apply { arguments=Bundle().apply {
                putParcelable(EXTRA_CHAT, chat)
            }
            }
        }
    }
}
