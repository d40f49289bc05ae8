/*
 * Shows the top landing page: onCreateView inflates the view binding, then onViewCreated gives the
 * toolbar and the activate text their own TopLandingPageClickListener, each built with this
 * fragment and a different index. The binding exists only between onCreateView and onDestroyView.
 */
package com.seldeno.android.ui.term_payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks.StoreSession
import com.tokoko.and.R
import databinding.FragmentTopLandingPageBinding
import ellavel.TopLandingPageClickListener
import org.koin.android.ext.android.inject

class TopLandingPageFragment : Fragment(R.layout.fragment_top_landing_page) {
    val storeMangr: StoreSession by inject()

    private var _binding: FragmentTopLandingPageBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopLandingPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnClickListener(TopLandingPageClickListener(this, 0))
        // Activate opens the activation steps (TermOfPaymentActivity).
        binding.tvActivateTop.setOnClickListener(TopLandingPageClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references while it outlives its view.
        _binding = null
    }
}
