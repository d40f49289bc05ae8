// Stand-in for the live-chat SDK's article screen (the SDK is not served by any registry): shows
// the article named by the "article_id" extra in app/articles2/ArticleInfoFragment, under the
// toolbar of SalesIQActivity.
package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;

import com.tokoko.and.R;

import app.articles2.ArticleInfoFragment;

public class ArticlesActivity extends SalesIQActivity {
    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        findViewById(R.id.siq_tabs).setVisibility(android.view.View.GONE);
        findViewById(R.id.siq_viewpager).setVisibility(android.view.View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            ArticleInfoFragment fragment = new ArticleInfoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("article_id", getIntent().getStringExtra("article_id"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.siq_content, fragment).commit();
        }
    }

    @Override
    public boolean T1() {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
