package com.seldeno.android.create_store

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.createproduct.OnboardingHomeFragment
import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel
import com.tokoko.and.R

/**
 * The new store's first product: OnboardingHomeFragment, then CreateProductFragment (photos, stock,
 * prices, saved through the product API), then OnBoardingShareProductFragment (share card, then the
 * home screen). The fragments share this activity's view model.
 */
class OnBoardingAddProductActivity : AppCompatActivity() {
    val viewModel: OnBoardingAddProductViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_add_product)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, OnboardingHomeFragment()).commit()
        }
    }
}
