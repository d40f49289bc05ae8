/*
 * Hosts the welcome screen: it inflates a layout, wires a WelcomeAdapter into its RecyclerView,
 * and feeds the adapter the card list published by WelcomeViewModel. onCreateView must run first
 * because it fills the binding that onViewCreated reads. onDestroyView clears it again, so the
 * binding lives only as long as the view. Card updates arrive through LiveData scoped to the view
 * lifecycle, and two bound views get click listeners.
 */
package app.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeFragment : Fragment() {
    companion object {
        const val initialValue = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the safe calls in
     * onViewCreated would simply skip their work.
     */
    @JvmField
    var binding: ItemLayoutBinding? = null
    private val viewModel: WelcomeViewModel by viewModel()

    lateinit var adapter: WelcomeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.welcome_fragment, container, false)
        // Id of the first required child that is missing from the inflated layout
        var missingId = R.id.business_card_done_layout
        // Looks up five required children in a fixed order, advancing missingId before each
        // lookup. The first one absent stops the chain, and the thrown error reports its resource
        // name.
        val doneLayout = ViewBindings.findChildViewById(view, R.id.business_card_done_layout) as ConstraintLayout?
        if (doneLayout != null) {
            missingId = R.id.ivChevronDown
            val chevronView = ViewBindings.findChildViewById(view, R.id.ivChevronDown) as AppCompatImageView?
            if (chevronView != null) {
                missingId = R.id.llScrollDown
                val scrollDownLayout = ViewBindings.findChildViewById(view, R.id.llScrollDown) as LinearLayout?
                if (scrollDownLayout != null) {
                    missingId = R.id.rvWelcome
                    val welcomeList = ViewBindings.findChildViewById(view, R.id.rvWelcome) as RecyclerView?
                    if (welcomeList != null) {
                        missingId = R.id.tvScrollToBottom
                        val scrollToBottomView =
                            ViewBindings.findChildViewById(view, R.id.tvScrollToBottom) as AppCompatTextView?
                        if (scrollToBottomView != null) {
                            val newBinding = ItemLayoutBinding(
                                view as ConstraintLayout,
                                doneLayout,
                                chevronView,
                                scrollDownLayout,
                                welcomeList,
                                scrollToBottomView
                            )
                            // Stored before returning so onViewCreated, which runs afterwards, can
                            // reach the views.
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; missingId is the id that failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created for each view, so the card list is reloaded from the observed
        // LiveData each time the view is recreated.
        adapter = WelcomeAdapter(requireContext())
        (binding?.fourthView as RecyclerView?)?.apply {
            this.adapter = this@WelcomeFragment.adapter
            layoutManager = LinearLayoutManager(
                requireContext()
            )
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission is copied into a fresh ArrayList, and a full refresh rebinds header, cards and
        // footer alike.
        viewModel.welcomeCardsLiveData.observe(viewLifecycleOwner) {
            adapter.welcomeCards = ArrayList(it)
            adapter.notifyDataSetChanged()
        }

        (binding?.firstView as View?)?.setOnClickListener(WelcomeClickListener(this, 0))

        (binding?.thirdView as View?)?.setOnClickListener(WelcomeClickListener(this, 1))
    }
}
