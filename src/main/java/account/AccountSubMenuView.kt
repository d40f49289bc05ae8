package account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class AccountSubMenuView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  @JvmField var listener: Listener? = null
  /**
   * With attachToRoot set to true, inflate returns this view, so root is the view itself and the
   * layout's children hang directly under it.
   */
  val root: View =
      LayoutInflater.from(context).inflate(R.layout.account_sub_menu_view, this, true)
  /**
   * The !! makes construction fail at once if the inflated layout lacks any of these ids.
   */
  val title = root.findViewById<AppCompatTextView>(R.id.sub_menu_title)!!
  @JvmField val rightIcon = root.findViewById<AppCompatImageView>(R.id.right_icon)!!
  @JvmField val toggle = root.findViewById<SwitchCompat>(R.id.inventorySwitch)!!
  val newTag =
      root.findViewById<AppCompatTextView>(R.id.account_sub_menu_new_tag)!!
  val descText =
      root.findViewById<AppCompatTextView>(R.id.tvSubMenuDesc)!!

  /** The badge beside the title (the new tag), under the names the account tab uses. */
  val badgeView: AppCompatTextView get() = newTag
  val textView: AppCompatTextView get() = newTag

  init {
    // A row written in a layout takes its title from android:text.
    attrs?.let {
      val values = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.text))
      title.text = values.getText(0)
      values.recycle()
    }
  }

  /** Shows the text in the badge, or hides the badge when the text is empty. */
  fun setBadgeText(text: String) {
    newTag.text = text
    setNewTag(text.isNotEmpty())
  }

  fun setNewTag(visible: Boolean) {
    if (visible) {
      newTag.show()
    } else {
      newTag.gone()
    }
  }

  fun setSubMenuDesc(text: String?) {
    // Null, empty or whitespace-only text hides the row instead of leaving a blank line.
    if (text.isNullOrBlank()) {
      descText.gone()
    } else {
      descText.show()
      descText.text = text
    }
  }

  interface Listener {

    fun onToggle(
      key: String,
      view: View,
      value: Boolean
    )

    fun onClick(
      key: String,
      view: View
    )
  }
}
