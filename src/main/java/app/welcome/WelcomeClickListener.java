/*
 * Handles a click on the welcome screen in one of two ways, chosen by kind. Kind 0 logs an
 * analytics event, opens AuthScreen and finishes the hosting activity so it is dropped from the
 * back stack. Any other kind smooth-scrolls the fragment's RecyclerView to its last item.
 */
package app.welcome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker2;

import binding.ItemLayoutBinding;

import com.seldeno.android.ui.AuthScreen;

public final class WelcomeClickListener implements View.OnClickListener {
  public final WelcomeFragment fragment;

  public final int kind;

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0: {
        AnalyticsTracker2.instance.logSimpleEvent("click_onboarding_daftar");
        fragment.startActivity(new Intent(fragment.requireContext(), AuthScreen.class));
        // getActivity returns null once the fragment is detached, and in that case finish is
        // skipped rather than throwing.
        Activity activity = fragment.getActivity();
        if (activity != null) {
          activity.finish();
        }
        break;
      }
      default: {
        // Jump to the last welcome page
        ItemLayoutBinding binding = fragment.binding;
        if (binding != null) {
          RecyclerView recyclerView = (RecyclerView) binding.fourthView;
          if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
          }
        }
        break;
      }
    }
  }

  public WelcomeClickListener(WelcomeFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }
}
