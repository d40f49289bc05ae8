/*
 * Shows one help article and its like/dislike row. onCreateView binds the views and tints the vote
 * drawables. onActivityCreated applies the configured locale, gives the vote buttons a borderless
 * selectable background and submits an ArticleLoadTask for the article_id argument to
 * ChatUtils.executor. While the fragment is resumed, a local broadcast receiver reloads the
 * article when an 'articles' message names it, and updates the vote row on 'articles_vote'.
 * updateVoteViews draws the row from article.ratedType; a tap sets voteLocked, starts a VoteTask
 * and plays animateVote. onResume also resizes the toolbar title and subtitle by reflection,
 * retrying on the main-thread handler after failures.
 */
package app.articles2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.ui.UiUtils;
import app.articles.VoteTask;
import app.conversation.Article;
import app.core.AppContext;

import com.tokoko.and.R;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.ui.customviews.ArticleWebView;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

public class ArticleInfoFragment extends ArticlesBaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public View bottomShadow;
    public RelativeLayout bottomView;
    public LinearLayout contentLayout;
    public Drawable dislikeDrawable;
    public ImageView dislikeIcon;
    public ImageView dislikeIconSelected;
    public LinearLayout dislikeLayout;
    public TextView dislikeText;
    public Drawable likeDrawable;
    public ImageView likeIcon;
    public ImageView likeIconSelected;
    public LinearLayout likeLayout;
    public TextView likeText;
    public ProgressBar progressBar;
    public TextView subtitleView;
    public TextView thanksText;
    public TextView titleView;
    public ArticleWebView webView;
    /**
     * Current article model. updateVoteViews dereferences it, so it must be set before that method
     * runs; the receiver replaces it from ChatUtils.getArticle after vote updates.
     */
    public Article article = null;
    /**
     * Read from the 'article_id' argument in onActivityCreated, and stays null without arguments.
     * The receiver matches incoming broadcasts against it, ignoring case.
     */
    public String articleId = null;
    /**
     * Blocks further vote taps. Each tap sets it, and otherwise only the 'status' extra of an
     * articles_vote broadcast changes it.
     */
    public boolean voteLocked = false;
    /**
     * Bound to the main looper, so delayed toolbar retries run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cap on toolbar styling retries; 30 retries at 50 ms apart add roughly 1.5 s of attempts.
     */
    public int maxRetries = 30;
    /**
     * Only applyToolbarStyle changes this and it only grows, so the cap covers all resumes of this
     * instance together.
     */
    public int retryCount = 0;
    /**
     * Handles 'receivearticles' broadcasts; the 'message' extra picks the case. 'articles' reloads
     * this article when 'article_id' matches. 'articles_vote' updates the vote row for the article
     * currently shown.
     */
    public BroadcastReceiver articleReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("message");
            if (stringExtra != null && stringExtra.equalsIgnoreCase("articles")) {
                String stringExtra2 = intent.getStringExtra("article_id");
                // A broadcast for a different article is dropped. A match resubmits the same
                // ArticleLoadTask that onActivityCreated starts.
                if (stringExtra2 != null && stringExtra2.equalsIgnoreCase(ArticleInfoFragment.this.articleId)) {
                    ArticleInfoFragment articleInfoFragment = ArticleInfoFragment.this;
                    ChatUtils.executor.submit(new ArticleLoadTask(articleInfoFragment, articleInfoFragment.articleId, 0));
                    return;
                }
                return;
            }
            if (stringExtra.equalsIgnoreCase("articles_vote")) {
                String stringExtra3 = intent.getStringExtra("articleId");
                Article article = ArticleInfoFragment.this.article;
                if (article != null && article.id.equalsIgnoreCase(stringExtra3)) {
                    String stringExtra4 = intent.getStringExtra("action");
                    // A 'viewed' action carries no vote change, so the lock, the model and the
                    // views are left as they are.
                    if (stringExtra4.equalsIgnoreCase("viewed")) {
                        return;
                    }
                    // A missing 'status' extra counts as false. The article is then re-read so its
                    // counts and ratedType reflect the vote.
                    ArticleInfoFragment.this.voteLocked = intent.getBooleanExtra("status", false);
                    ArticleInfoFragment.this.article = ChatUtils.getArticle(stringExtra3);
                    // Only an unlocked state redraws; while locked, the row is left untouched.
                    if (!ArticleInfoFragment.this.voteLocked) {
                        ArticleInfoFragment.this.updateVoteViews();
                    }
                }
            }
        }
    };

    /**
     * Plays web video full screen. onShowCustomView lays the video view over the whole activity
     * window and remembers the window's system UI flags and requested orientation;
     * onHideCustomView removes the view and restores both. As an inner class it can only be
     * created through an ArticleInfoFragment instance.
     */
    public class VideoChromeClient extends WebChromeClient {
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public int originalOrientation;
        public int originalUiVisibility;

        public VideoChromeClient() {
        }

        @Override // android.webkit.WebChromeClient
        public Bitmap getDefaultVideoPoster() {
            // With no application context there are no resources to decode, so null is returned
            // instead of a poster.
            if (MobilistenInitProvider.application().getApplicationContext() == null) {
                return null;
            }
            return BitmapFactory.decodeResource(MobilistenInitProvider.application().getApplicationContext().getResources(), 2130837573);
        }

        @Override // android.webkit.WebChromeClient
        public void onHideCustomView() {
            ((FrameLayout) AppContext.instance.activity.getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            AppContext.instance.activity.getWindow().getDecorView().setSystemUiVisibility(this.originalUiVisibility);
            AppContext.instance.activity.setRequestedOrientation(this.originalOrientation);
            // Tells WebView the custom view is gone, then drops the callback.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override // android.webkit.WebChromeClient
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            // A show request that arrives while a view is already attached closes that view and
            // ignores the new one, so at most one is attached at a time.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // Saved before the window is changed, so onHideCustomView can restore exactly these
            // values.
            this.originalUiVisibility = AppContext.instance.activity.getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = AppContext.instance.activity.getRequestedOrientation();
            this.customViewCallback = customViewCallback;
            ((FrameLayout) AppContext.instance.activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
            // Full-screen immersive flags while the video is shown
            AppContext.instance.activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Plays the vote feedback in two phases. First the unselected icon (imageView) fades out over
     * 200 ms. Then the selected icon (imageView2) fades in over 50 ms while it grows from 20% to
     * full size and rotates to ±10° and back over 200 ms, so the sequence lasts about 400 ms. z
     * true means dislike (dislikeDrawable, -10°) and false means like (likeDrawable, +10°). i,
     * which the click handlers pass as the count plus one, goes to FadeSequenceListener.
     */
    public static void animateVote(final ArticleInfoFragment articleInfoFragment, ImageView imageView, ImageView imageView2, boolean z, final int i) {
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f);
        objectAnimatorOfFloat.setDuration(200L);
        objectAnimatorOfFloat.setInterpolator(new LinearInterpolator());
        objectAnimatorOfFloat.addListener(new SpringDismissListener(articleInfoFragment, imageView, imageView2));
        imageView2.setVisibility(View.VISIBLE);
        if (z) {
            imageView2.setImageDrawable(articleInfoFragment.dislikeDrawable);
        } else {
            imageView2.setImageDrawable(articleInfoFragment.likeDrawable);
        }
        // The icon is already VISIBLE but starts fully transparent, so nothing shows until the
        // second phase fades it in.
        imageView2.setAlpha(0.0f);
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(imageView2, "alpha", 1.0f);
        objectAnimatorOfFloat2.setDuration(50L);
        objectAnimatorOfFloat2.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(imageView2, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.2f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.2f, 1.0f));
        objectAnimatorOfPropertyValuesHolder.setDuration(200L);
        objectAnimatorOfPropertyValuesHolder.setInterpolator(new LinearInterpolator());
        float f2 = z ? -10.0f : 10.0f;
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(imageView2, "rotation", 0.0f, f2, 0.0f);
        objectAnimatorOfFloat3.setDuration(200L);
        objectAnimatorOfFloat3.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // after(objectAnimatorOfFloat) holds the scale, fade-in and rotation back until the first
        // fade ends, then runs all three together.
        animatorSet.play(objectAnimatorOfPropertyValuesHolder).with(objectAnimatorOfFloat2).with(objectAnimatorOfFloat3).after(objectAnimatorOfFloat);
        animatorSet.addListener(new FadeSequenceListener(articleInfoFragment, z, i));
        animatorSet.start();
    }

    /**
     * State 2 shows only the progress bar. State 1 hides the progress bar and shows the content,
     * the bottom bar and its shadow. Any other value changes nothing.
     */
    public final void setLoadingState(int i) {
        if (i == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
            return;
        }
        if (i == 1) {
            this.progressBar.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.bottomView.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the vote row from article.ratedType. 0 means not yet voted and wires both buttons; 3
     * shows like as chosen; 4 shows dislike as chosen; any other value hides both buttons. The
     * thanks text is hidden first in every case. This needs the article and the views from
     * onCreateView.
     */
    public final void updateVoteViews() {
        this.thanksText.setVisibility(View.GONE);
        Article article = this.article;
        int i = article.ratedType;
        if (i == 0) {
            this.likeLayout.setVisibility(View.VISIBLE);
            this.dislikeLayout.setVisibility(View.VISIBLE);
            this.likeText.setText(String.valueOf(this.article.likeCount));
            this.dislikeText.setText(String.valueOf(this.article.dislikeCount));
            this.likeIcon.setVisibility(View.VISIBLE);
            this.dislikeIcon.setVisibility(View.VISIBLE);
            this.likeIconSelected.setVisibility(View.GONE);
            this.dislikeIconSelected.setVisibility(View.GONE);
            this.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ArticleInfoFragment articleInfoFragment = ArticleInfoFragment.this;
                    // The lock is set before the task starts. Clicks arrive on the UI thread, so a
                    // fast double tap sends only one vote.
                    if (articleInfoFragment.voteLocked) {
                        return;
                    }
                    articleInfoFragment.voteLocked = true;
                    // VoteTask gets the count as it stands, while animateVote gets it plus one.
                    // For example, 7 likes hands 8 to animateVote.
                    new VoteTask(articleInfoFragment.article.id, "liked", ArticleInfoFragment.this.article.likeCount).start();
                    ArticleInfoFragment articleInfoFragment2 = ArticleInfoFragment.this;
                    ArticleInfoFragment.animateVote(articleInfoFragment2, articleInfoFragment2.likeIcon, ArticleInfoFragment.this.likeIconSelected, false, ArticleInfoFragment.this.article.likeCount + 1);
                    String votedArticleId = ArticleInfoFragment.this.article.id;
                    ThreadPoolExecutor executor = ChatUtils.executor;
                }
            });
            this.dislikeLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ArticleInfoFragment articleInfoFragment = ArticleInfoFragment.this;
                    if (articleInfoFragment.voteLocked) {
                        return;
                    }
                    articleInfoFragment.voteLocked = true;
                    new VoteTask(articleInfoFragment.article.id, "disliked", ArticleInfoFragment.this.article.dislikeCount).start();
                    ArticleInfoFragment articleInfoFragment2 = ArticleInfoFragment.this;
                    ArticleInfoFragment.animateVote(articleInfoFragment2, articleInfoFragment2.dislikeIcon, ArticleInfoFragment.this.dislikeIconSelected, true, ArticleInfoFragment.this.article.dislikeCount + 1);
                    String votedArticleId = ArticleInfoFragment.this.article.id;
                    ThreadPoolExecutor executor = ChatUtils.executor;
                }
            });
            return;
        }
        if (i == 3) {
            this.likeText.setText(String.valueOf(article.likeCount));
            this.dislikeText.setText(String.valueOf(this.article.dislikeCount));
            this.likeIcon.setVisibility(View.GONE);
            this.likeIconSelected.setVisibility(View.VISIBLE);
            this.dislikeIconSelected.setVisibility(View.GONE);
            // The other button is dimmed to 38% opacity. The chosen like button loses its click
            // handler and its selectable background.
            this.dislikeLayout.setAlpha(0.38f);
            this.likeLayout.setOnClickListener(null);
            this.likeLayout.setBackground(null);
            return;
        }
        // Any ratedType other than 0, 3 or 4, for example 1 or 2, hides both buttons.
        if (i != 4) {
            this.likeLayout.setVisibility(View.GONE);
            this.dislikeLayout.setVisibility(View.GONE);
            return;
        }
        // ratedType 4 mirrors case 3, with dislike chosen and like dimmed.
        this.likeText.setText(String.valueOf(article.likeCount));
        this.dislikeText.setText(String.valueOf(this.article.dislikeCount));
        this.dislikeIcon.setVisibility(View.GONE);
        this.dislikeIconSelected.setVisibility(View.VISIBLE);
        this.likeLayout.setAlpha(0.38f);
        this.likeIconSelected.setVisibility(View.GONE);
        this.dislikeLayout.setOnClickListener(null);
        this.dislikeLayout.setBackground(null);
    }

    @Override
    public boolean usesParentToolbar() {
        return false;
    }

    /**
     * Sets the toolbar title and subtitle sizes in sp. Each view is styled once and cached in
     * titleView or subtitleView, so a later call only redoes the one still null. Reflection
     * failures end the attempt silently. Any other exception schedules a ToolbarStyleTask retry 50
     * ms later, while retryCount is below maxRetries.
     */
    public void applyToolbarStyle(int i, int i2) {
        try {
            ArticlesActivity articlesActivity = (ArticlesActivity) getActivity();
            Toolbar toolbar = articlesActivity.u;
            if (this.titleView == null) {
                styleTitle(i, toolbar);
            }
            if (this.subtitleView == null) {
                styleSubtitle(i2);
            }
        } catch (NoSuchFieldException | IllegalAccessException unused) {
        } catch (Exception unused2) {
            // The toolbar may not be ready yet; retry a limited number of times
            if (this.retryCount < this.maxRetries) {
                this.handler.postDelayed(new ToolbarStyleTask(this, i, i2), 50L);
            }
            // This counts every failure, including those past the cap, so no retries are posted
            // after the 30th.
            this.retryCount++;
        }
    }

    public final void styleSubtitle(int i) throws NoSuchFieldException, IllegalAccessException {
        Toolbar toolbar = ((ArticlesActivity) getActivity()).u;
        // The toolbar's subtitle view is only reachable through its private field
        Field declaredField = Toolbar.class.getDeclaredField("u");
        declaredField.setAccessible(true);
        TextView textView = (TextView) declaredField.get(toolbar);
        this.subtitleView = textView;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so i is a size in scaled pixels (12 when called
        // from onResume).
        textView.setTextSize(2, i);
        ViewGroup.MarginLayoutParams marginLayoutParams = (Toolbar.LayoutParams) this.subtitleView.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        // Moves the subtitle 1 dp down; styleTitle moves the title 1 dp up, which opens a small
        // gap between them.
        this.subtitleView.setTranslationY(UiUtils.dpToPx(1.0f));
    }

    /**
     * Caching the view in titleView is what stops applyToolbarStyle from styling the title again.
     * The size uses unit 2 (sp), which is 16 when called from onResume.
     */
    public final void styleTitle(int i, Toolbar toolbar) throws NoSuchFieldException, IllegalAccessException {
        // The toolbar's title view is only reachable through its private field
        Field declaredField = Toolbar.class.getDeclaredField("t");
        declaredField.setAccessible(true);
        TextView textView = (TextView) declaredField.get(toolbar);
        this.titleView = textView;
        textView.setTextSize(2, i);
        this.titleView.setTranslationY(-UiUtils.dpToPx(1.0f));
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            String localeString = ChatUtils.getLocaleString();
            if (localeString != null && localeString.trim().length() > 0) {
                // 'zh_TW' in either case becomes language zh with country TW. 'id' becomes 'in',
                // the legacy code that Java's Locale uses for Indonesian. Any other string is used
                // as the language as given, for example 'fr' gives Locale("fr").
                Locale locale = (localeString.equalsIgnoreCase("zh_TW") || localeString.equalsIgnoreCase("zh_tw")) ? new Locale("zh", "TW") : localeString.equalsIgnoreCase("id") ? new Locale("in") : new Locale(localeString);
                // This changes the JVM-wide default locale as well as this fragment's resources.
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getResources().updateConfiguration(configuration, null);
            }
        } catch (Exception e2) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean z = DebugFlags.enabled;
        }
        // Resolves the theme's borderless selectable background and applies it to both vote
        // buttons; a theme without it yields 0, which leaves them with no background. This relies
        // on the views from onCreateView.
        int[] iArr = {com.appsflyer.R.attr.selectableItemBackgroundBorderless};
        if (getActivity() != null) {
            TypedArray typedArrayObtainStyledAttributes = getActivity().obtainStyledAttributes(iArr);
            int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
            this.likeLayout.setBackgroundResource(resourceId);
            this.dislikeLayout.setBackgroundResource(resourceId);
            // A TypedArray must be recycled once read.
            typedArrayObtainStyledAttributes.recycle();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.articleId = arguments.getString("article_id");
        }
        // The task is submitted even without arguments, in which case it gets a null id.
        ChatUtils.executor.submit(new ArticleLoadTask(this, this.articleId, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the article layout and keeps references to its views. The like and dislike
        // drawables are tinted once here from theme attributes; the selected icons show them and
        // animateVote reuses them. The progress spinner is tinted with the accent color.
        View viewInflate = layoutInflater.inflate(R.layout.siq_fragment_article_info, viewGroup, false);
        this.webView = (ArticleWebView) viewInflate.findViewById(R.id.siq_article_webview);
        this.likeIcon = (ImageView) viewInflate.findViewById(R.id.siq_like_icon);
        this.dislikeIcon = (ImageView) viewInflate.findViewById(R.id.siq_dislike_icon);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.siq_like_icon_selected);
        this.likeIconSelected = imageView;
        this.likeDrawable = ChatUtils.loadTintedDrawable(imageView.getContext(), R.drawable.salesiq_vector_like_flat, ThemeUtils.resolveColor(this.likeIconSelected.getContext(), R.attr.siq_article_like_fill_color));
        this.dislikeDrawable = ChatUtils.loadTintedDrawable(this.likeIconSelected.getContext(), R.drawable.salesiq_vector_dislike_flat, ThemeUtils.resolveColor(this.likeIconSelected.getContext(), R.attr.siq_article_dislike_fill_color));
        this.likeIconSelected.setImageDrawable(this.likeDrawable);
        ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.siq_dislike_icon_selected);
        this.dislikeIconSelected = imageView2;
        imageView2.setImageDrawable(this.dislikeDrawable);
        TextView textView = (TextView) viewInflate.findViewById(R.id.siq_like_text);
        this.likeText = textView;
        textView.setTypeface(UiUtils.regularTypeface);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.siq_dislike_text);
        this.dislikeText = textView2;
        textView2.setTypeface(UiUtils.regularTypeface);
        this.likeLayout = (LinearLayout) viewInflate.findViewById(R.id.siq_like_layout);
        this.dislikeLayout = (LinearLayout) viewInflate.findViewById(R.id.siq_dislike_layout);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.siq_thanks_feedback);
        this.thanksText = textView3;
        textView3.setTypeface(UiUtils.boldTypeface);
        this.bottomView = (RelativeLayout) viewInflate.findViewById(R.id.siq_article_bottom_view);
        ProgressBar progressBar = (ProgressBar) viewInflate.findViewById(R.id.siq_articles_progress);
        this.progressBar = progressBar;
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeUtils.getAccentColor(getContext()), PorterDuff.Mode.SRC_ATOP);
        this.contentLayout = (LinearLayout) viewInflate.findViewById(R.id.siq_article_content_parent);
        this.bottomShadow = viewInflate.findViewById(R.id.siq_article_bottom_view_shadow);
        return viewInflate;
    }

    /**
     * This pairs with onResume: the receiver goes to LocalBroadcastManager there and here, and both steps are
     * skipped without an activity.
     */
    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.articleReceiver);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Title 16 sp and subtitle 12 sp are requested on every resume, but views that are
            // already cached are skipped.
            applyToolbarStyle(16, 12);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.articleReceiver, new IntentFilter("receivearticles"));
        }
    }
}
