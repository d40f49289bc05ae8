package account

import android.content.Context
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
  context: Context

) : LinearLayout(context) {

  var listener: Listener? = null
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
  val rightIcon = root.findViewById<AppCompatImageView>(R.id.right_icon)!!
  val toggle = root.findViewById<SwitchCompat>(R.id.inventorySwitch)!!
  val newTag =
      root.findViewById<AppCompatTextView>(R.id.account_sub_menu_new_tag)!!
  val descText =
      root.findViewById<AppCompatTextView>(R.id.tvSubMenuDesc)!!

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
