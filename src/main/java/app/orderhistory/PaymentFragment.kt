/*
 * Builds the payment screen: onCreateView inflates the layout and gathers its required child views
 * into an OrderSummaryBinding held in `binding` until onDestroyView. onViewCreated takes the
 * activity-scoped WalletViewModel, seeds the balance from the arguments, starts the remote config
 * fetch, and sets up the layout and tabs. It then attaches a WithdrawalObserver to four LiveData
 * values and a BalanceClickListener to six views, each told apart by an integer code. onResume
 * resets the view model's paging and loading state, then reloads data in the view model's scope.
 * `binding` must be set before setupLayouts, and `viewModel` must be set before the arguments and
 * observers use it.
 */
package app.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R
import com.seldeno.android.ui.addbank.AddBankActivity
import com.seldeno.android.ui.obtalia.ObtaLiaActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.binding.ContentBinding
import app.ui.binding.InvoiceListWithTopBinding
import app.ui.binding.OrderSummaryBinding
import app.remoteconfig.ConfigTaskListener
import app.callbacks.StoreSession
import account.AccountsViewModel
import app.tabs.TabConfigurator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentFragment : Fragment() {


    /**
     * Koin resolves this lazily on first read, which here is the check in onViewCreated that shows
     * or hides the withdrawal block view.
     */
    private val blockChecker: StoreSession by inject()

    // Read by WithdrawalObserver, which clears the session through it.
    @JvmField val viewModelLazy: Lazy<AccountsViewModel> = viewModel()

    companion object {


        // Code for the observer on balance; the observers on banks, isBanksEmpty and paymentAmount
        // use 1, 2 and 3.
        const val INITIAL_STATE: Int = 0
    }

    // Read by BalanceClickListener, WithdrawalObserver and ConfigTaskListener.
    @JvmField var binding: OrderSummaryBinding? = null
    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so it is shared with anything
     * else using the same activity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WalletViewModel


    /**
     * A null or empty banks list opens AddBankActivity, otherwise ObtaLiaActivity; the fragment
     * must be attached to an AppCompatActivity for the cast to succeed.
     */
    fun navigateToBankScreen() {
        if (viewModel.banks.value.isNullOrEmpty()) {
            startActivity(AddBankActivity.createIntent(activity as AppCompatActivity))
        } else {
            startActivity(ObtaLiaActivity.createIntent(activity as AppCompatActivity))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_payment, container, false)
        val ablAppBar = root.requireChild<AppBarLayout>(R.id.abl_app_bar)
        val cvWithdrawFund = root.requireChild<CardView>(R.id.cv_withdraw_fund)
        val ivBack = root.requireChild<AppCompatImageView>(R.id.ivBack)
        val ivCloseError = root.requireChild<AppCompatImageView>(R.id.ivCloseError)
        val ivPaymentSetting = root.requireChild<AppCompatImageView>(R.id.ivPaymentSetting)

        // Children of the balance section are searched inside balanceView rather than root;
        // ContentBinding takes them by position, so the argument order must match its constructor.
        val balanceView = root.requireChild<View>(R.id.layoutBalanceAmount)
        val tvMyBalance = balanceView.requireChild<AppCompatTextView>(R.id._tv_my_balance)
        val tvMyBalanceNote = balanceView.requireChild<AppCompatTextView>(R.id._tv_my_balance_note)
        val ivAddedBank = balanceView.requireChild<AppCompatImageView>(R.id.ivAddedBank)
        val ivAddedBankPay = balanceView.requireChild<AppCompatImageView>(R.id.ivAddedBankPay)
        val tvAddedBankCount = balanceView.requireChild<AppCompatTextView>(R.id.tvAddedBankCount)
        val tvMyBalanceAmount = balanceView.requireChild<AppCompatTextView>(R.id.tv_my_balance_amount)
        val tvTerdapat = balanceView.requireChild<AppCompatTextView>(R.id.tvTerdapat)
        val viewBankAdded = balanceView.requireChild<ConstraintLayout>(R.id.viewBankAdded)
        val viewBankNotAdded = balanceView.requireChild<ConstraintLayout>(R.id.viewBankNotAdded)
        val viewMyBalance = balanceView.requireChild<ConstraintLayout>(R.id.viewMyBalance)
        val layoutBalanceAmount = ContentBinding(
            balanceView as ConstraintLayout,
            tvMyBalance,
            tvMyBalanceNote,
            ivAddedBank,
            ivAddedBankPay,
            tvAddedBankCount,
            tvMyBalanceAmount,
            tvTerdapat,
            viewBankAdded,
            viewBankNotAdded,
            viewMyBalance,
        )

        // The scroll section is bound the same way, and its root must be a ConstraintLayout or the
        // cast throws.
        val scrollView = root.requireChild<View>(R.id.layout_scroll)
        val tabsPaymentHistory = scrollView.requireChild<TabLayout>(R.id.tabsPaymentHistory)
        val viewPaymentHistory = scrollView.requireChild<LinearLayout>(R.id.viewPaymentHistory)
        val viewpagerPaymentHistory = scrollView.requireChild<ViewPager2>(R.id.viewpagerPaymentHistory)
        val layoutScroll = InvoiceListWithTopBinding(
            scrollView as ConstraintLayout,
            tabsPaymentHistory,
            viewPaymentHistory,
            viewpagerPaymentHistory,
        )

        val llBlockWithdrawal = root.requireChild<LinearLayoutCompat>(R.id.llBlockWithdrawal)
        val toolbar = root.requireChild<Toolbar>(R.id.toolbar)
        val tvNoticeText = root.requireChild<AppCompatTextView>(R.id.tvNoticeText)
        val tvWithdrawFund = root.requireChild<AppCompatTextView>(R.id.tv_withdraw_fund)
        val tvWithdrawalLimit = root.requireChild<AppCompatTextView>(R.id.tvWithdrawalLimit)
        val viewError = root.requireChild<ConstraintLayout>(R.id.viewError)
        val viewHintMain = root.requireChild<ConstraintLayout>(R.id.viewHintMain)

        // The inflated root must be a CoordinatorLayout; requireChild has already thrown if any
        // listed view is absent.
        binding = OrderSummaryBinding(
            root as CoordinatorLayout,
            ablAppBar,
            cvWithdrawFund,
            ivBack,
            ivCloseError,
            ivPaymentSetting,
            layoutBalanceAmount,
            layoutScroll,
            llBlockWithdrawal,
            toolbar,
            tvNoticeText,
            tvWithdrawFund,
            tvWithdrawalLimit,
            viewError,
            viewHintMain,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment holding the destroyed view hierarchy;
        // listeners and observers that read binding after this see null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { val activity = it
            viewModel = ViewModelProvider(activity).get(WalletViewModel::class.java)
        }

        // Bundle.getLong returns 0 for a missing key, so a bundle without
        // "key-withdrawable-amount" still sets balance to 0; with no bundle at all, balance is
        // left unchanged.
        arguments?.getLong("key-withdrawable-amount")?.let { viewModel.balance.value = it }

        initRemoteConfig()
        setupLayouts()

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and re-added when it is recreated.
        viewModel.balance.observe(viewLifecycleOwner, WithdrawalObserver(this, INITIAL_STATE))
        viewModel.banks.observe(viewLifecycleOwner, WithdrawalObserver(this, 1))
        viewModel.isBanksEmpty.observe(viewLifecycleOwner, WithdrawalObserver(this, 2))
        viewModel.paymentAmount.observe(viewLifecycleOwner, WithdrawalObserver(this, 3))

        // The block view's visibility is decided once here; a later change in the session is not
        // reflected until the view is created again.
        if (blockChecker.isWithdrawalBlocked) {
            binding?.llBlockWithdrawal?.show()
        } else {
            binding?.llBlockWithdrawal?.gone()
        }

        // Each clickable view gets its own code from 0 to 5 in BalanceClickListener.
        // The back arrow closes the screen, the settings icon opens the banks, the withdraw button
        // withdraws and the limit notice's close icon hides it.
        binding?.layoutBalanceAmount?.layoutBankList?.setOnClickListener(BalanceClickListener(this, 0))
        binding?.layoutBalanceAmount?.layoutEmptyBank?.setOnClickListener(BalanceClickListener(this, 1))
        binding?.ivBack?.setOnClickListener(BalanceClickListener(this, 2))
        binding?.ivPaymentSetting?.setOnClickListener(BalanceClickListener(this, 3))
        binding?.tvWithdrawFund?.setOnClickListener(BalanceClickListener(this, 4))
        binding?.ivCloseError?.setOnClickListener(BalanceClickListener(this, 5))

    }

    /**
     * Runs on every return to the screen, for example after AddBankActivity closes, so the history
     * lists are emptied and paging restarts at page 1 before data is loaded again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.apply {
            currentPage = 1
            isLoadingBanks = false
            isLoadingHistory = false
            mutableHistory.value = arrayListOf()
            pageSize = 1
            isSubmitting = false
            isRefreshing = false
            mutableFilteredHistory.value = arrayListOf()

            // Launched in the view model's scope, so the job lives on after this view is
            // destroyed, until the activity-scoped view model is cleared.
            viewModelScope.launch {
                storeDataJob()
            }

        }
    }




    /**
     * Settings use the library defaults and the defaults come from an XML resource;
     * fetchAndActivate runs asynchronously and ConfigTaskListener receives the config and this
     * fragment once the task completes.
     */
    private fun initRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        val settings = remoteConfigSettings { }
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val task = remoteConfig.fetchAndActivate()
        task.addOnCompleteListener(ConfigTaskListener(remoteConfig, this))
    }

    private fun setupLayouts() {
        // The `!!` requires onCreateView to have set binding, which holds when this is called from
        // onViewCreated.
        binding!!.setMargins()
        setupTabs()
    }

    // Keeps the payment history clear of the notice text by its measured height.
    private fun OrderSummaryBinding.setMargins() {
        // A measure spec of 0 is UNSPECIFIED with no size, so the text reports its full wanted
        // height; for example, a notice measured at 48 px gives a 48 px bottom margin.
        tvNoticeText.measure(0, 0)
        val padding = tvNoticeText.measuredHeight
        // The new params replace the view's previous ones, with -1 (MATCH_PARENT) for both width
        // and height.
        val margins = ConstraintLayout.LayoutParams(-1, -1)
        margins.setMargins(0, 0, 0, padding)
        layoutScroll.viewPayment.layoutParams = margins
    }

    private fun setupTabs() {
        // One custom tab view is inflated without a parent, and its title TextView is shared by
        // TabConfigurator and TabColorListener.
        val tab = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val tabTitle = tab.findViewById<TextView>(R.id.tb_text)
        val views = binding!!
        // The adapter must be set before attach, since TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter.
        views.layoutScroll.innerView.adapter = PaymentHistoryPagerAdapter(this)
        TabLayoutMediator(
            views.layoutScroll.topView as TabLayout,
            views.layoutScroll.innerView,
            TabConfigurator(tabTitle, this, tab)
        ).attach()

        (views.layoutScroll.topView as TabLayout).addOnTabSelectedListener(TabColorListener(tabTitle))
    }

    // Looks up a required child view, failing with its resource name when it is absent.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
