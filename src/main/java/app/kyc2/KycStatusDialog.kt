/*
 * Presents the KYC status dialog. onCreate inflates kyc_view_dialog without a title, binds its
 * views into an AppBarBinding, and wires tvStartVerification and tvNextTime to a
 * KycBannerClickListener with codes 1 and 0. Whether the start button is enabled depends on a
 * StoreSession flag. That StoreSession is resolved lazily through Koin, so the lookup happens only
 * on its first access in onCreate.
 */
package app.kyc2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.AppBarBinding
import app.callbacks.StoreSession
import com.tokoko.and.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import androidx.appcompat.app.AppCompatActivity

class KycStatusDialog(activity: AppCompatActivity, skippable : Boolean, verificationRequired: Boolean) :
    Dialog(activity), KoinComponent {

    @JvmField var verificationRequired = verificationRequired
    @JvmField var skippable = skippable
    @JvmField var activity = activity
    lateinit var binding: AppBarBinding

    // Resolved from the Koin scope on first use
    private val  preferences: StoreSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        // This class implements KoinComponent but not KoinScopeComponent, so the else branch runs
        // and StoreSession comes from the Koin instance returned by getKoin(), with no qualifier
        // or parameters.
        if (component is KoinScopeComponent) component.scope.get<StoreSession>(StoreSession::class, null, null)
        else component.getKoin().get<StoreSession>(StoreSession::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.kyc_view_dialog, null, false)
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        binding = AppBarBinding(
            view as LinearLayout,
            findRequiredView<ConstraintLayout>(R.id.coupons_tip_container),
            findRequiredView<AppCompatImageView>(R.id.ivDoneFirst),
            findRequiredView<AppCompatImageView>(R.id.ivDoneFourth),
            findRequiredView<AppCompatImageView>(R.id.ivDoneSecond),
            findRequiredView<AppCompatImageView>(R.id.ivDoneThird),
            findRequiredView<AppCompatImageView>(R.id.kyc_tip),
            findRequiredView<AppCompatTextView>(R.id.tvNextTime),
            findRequiredView<AppCompatTextView>(R.id.tvStartVerification),
            findRequiredView<AppCompatTextView>(R.id.tvSubTitleFirst),
            findRequiredView<AppCompatTextView>(R.id.tvSubTitleFourth),
            findRequiredView<AppCompatTextView>(R.id.tvSubTitleSecond),
            findRequiredView<AppCompatTextView>(R.id.tvSubTitleThird),
            findRequiredView<AppCompatTextView>(R.id.tvTitleFirst),
            findRequiredView<AppCompatTextView>(R.id.tvTitleFourth),
            findRequiredView<AppCompatTextView>(R.id.tvTitleSecond),
            findRequiredView<AppCompatTextView>(R.id.tvTitleThird)
        )
        setContentView(binding.root)
        // If the key is missing, the default is true, so the start button stays enabled until
        // verificationKey is explicitly stored as false.
        val verificationFlag : Boolean =  preferences.getBoolean(preferences.verificationKey,true)
        binding.tvStartVerification.isEnabled=verificationFlag
        // Both listeners hold this dialog, and the second argument (1 here, 0 for tvNextTime) is
        // the only thing that tells the two buttons apart.
        binding.tvStartVerification.setOnClickListener(
            KycBannerClickListener(
                this,
                1
            )
        )
        binding.tvNextTime.setOnClickListener(KycBannerClickListener(this, 0))
    }
}
