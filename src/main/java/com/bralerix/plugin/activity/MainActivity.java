/*
 * Main screen of a theme package: a preview image with an apply button, a bottom banner ad, and a
 * tab pager of recommended lockers, keyboards, fonts and launchers. onCreate builds the views,
 * tabs and pager, then feeds its own launch intent through onNewIntent, so first launches and
 * later intents share one path for push, idle and SmartCross extras. checkAndNavigate runs from
 * onPostCreate and from some onResume calls and may hand off to the install guide, a push detail
 * page or the splash screen and finish this page. Applying goes through an interstitial or native
 * ad when one is ready and runs applyTheme once that ad finishes. The skipAutoLaunch flag, set by
 * clicks and listeners and consumed by checkAndNavigate, decides whether returning to this page
 * triggers automatic navigation.
 */
package com.bralerix.plugin.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.AdConfig;
import com.minti.lib.AdDisplayManager;
import com.minti.lib.AnalyticsData;
import com.minti.lib.AnimatorFactory;
import com.minti.lib.AppLauncher;
import com.minti.lib.BackPressHandler;
import com.minti.lib.BannerAdLoader;
import com.minti.lib.DalHelper;
import com.minti.lib.DataSyncManager;
import com.minti.lib.DetailPageRegistry;
import com.minti.lib.FeatureConfig;
import com.minti.lib.FontListFragment;
import com.minti.lib.GsonProvider;
import com.minti.lib.InterstitialAdLoader;
import com.minti.lib.KeyboardListFragment;
import com.minti.lib.LauncherListAdapter;
import com.minti.lib.LauncherListFragment;
import com.minti.lib.LockerListAdapter;
import com.minti.lib.LockerListFragment;
import com.minti.lib.NativeAdListener;
import com.minti.lib.NativeAdManager;
import com.minti.lib.PrefUtils;
import com.minti.lib.PrefsProvider;
import com.minti.lib.RateEvent;
import com.minti.lib.RecommendListAdapter;
import com.minti.lib.RecommendPreloader;
import com.minti.lib.RemoteConfig;
import com.minti.lib.SmartCrossDialog;
import com.minti.lib.SplashPolicy;
import com.minti.lib.ThemeResources;
import com.minti.lib.ThemeUtils;
import com.minti.lib.Tracker;
import com.minti.lib.WallpaperHelper;
import com.monti.lib.kika.model.Launcher;
import com.monti.lib.kika.model.Locker;
import com.monti.lib.kika.model.Recommend;
import com.monti.lib.ui.BaseDetailActivity;
import com.monti.lib.ui.LauncherDetailActivity;
import com.monti.lib.ui.LockerDetailActivity;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.RippleImageButton;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面 Activity
 */
@BaseActivity.PageName(value = "page_main")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the splash screen; launchSplash finishes this activity right after starting
     * it.
     */
    private static final int REQUEST_CODE_SPLASH = 101;
    public static final int REQUEST_CODE_PREVIEW = 102;
    public static final int REQUEST_CODE_GUIDE_INSTALL = 103;
    /**
     * Used when a native ad is shown before applying; onActivityResult runs applyTheme when a
     * result with this code arrives.
     */
    public static final int REQUEST_CODE_APPLY = 104;

    /**
     * onActivityResult reopens the pending push target for this code; REQUEST_CODE_APPLY_LOCKER
     * leads to applyToLocker once the native ad returns.
     */
    public static final int REQUEST_CODE_LAUNCH_DETAIL = 105;
    public static final int REQUEST_CODE_APPLY_LOCKER = 106;

    /**
     * onResume runs checkAndNavigate when downloadClickCount is a multiple of this value, so with
     * 2 only every second download click leads to automatic navigation on return.
     */
    private static final int DOWNLOAD_CLICKS_PER_NAVIGATION = 2;

    public static final String MAIN_PAGE_NAME = "MAIN_PAGE";
    /**
     * These keys are both the tags on the tab views and SharedPreferences keys; a stored true
     * hides that tab's hint dot.
     */
    private static final String PREF_LAUNCHER = "prefLauncher";
    private static final String PREF_FONT = "prefFont";
    private static final String PREF_LOCKER = "prefLocker";
    private static final String PREF_KEYBOARD = "prefKeyboard";
    /**
     * Stored as the tag of the apply button by onResume and read by onClick and applyTheme to pick
     * the download or apply path.
     */
    private static final String TAG_APPLY = "apply";
    private static final String TAG_DOWNLOAD = "download";

    /**
     * Static, so the count lasts across instances of this activity within one process. It starts
     * at 1, so the first download click makes it 2, which is even and triggers navigation on the
     * next resume; the third makes it 3, which does not.
     */
    private static int downloadClickCount = 1;

    public static final String DEVELOPER_URL =
            "https://play.google.com/store/apps/developer?id=Example+Developer";


    /**
     * Pager positions of each recommendation tab, set once per process by the static block below
     * and used as keys in createTabs and createFragments.
     */
    private static int fontTabIndex = 0;
    private static int keyboardTabIndex = 0;
    private static int lockerTabIndex = 0;
    private static int launcherTabIndex = 0;


    static {
        // Starts at 1 because slot 0 goes to the tab that matches the theme type; it drops to 0
        // when that tab is disabled. For a launcher theme with all four features on: launcher 0,
        // locker 1, font 2, keyboard 3. With launcher off: locker 0, font 1, keyboard 2.
        int index = 1;
        // Only locker, launcher and wallpaper themes assign indices; for any other theme type
        // every index stays 0.
        if (ThemeUtils.isLockerTheme()) {

            if (FeatureConfig.LOCKER_ENABLED) {
                lockerTabIndex = 0;
            } else {
                index = 0;
            }

            if (FeatureConfig.LAUNCHER_ENABLED) {
                launcherTabIndex = index;
                index++;
            }
            if (FeatureConfig.FONT_ENABLED) {
                fontTabIndex = index;
                index++;
            }
            if (FeatureConfig.KEYBOARD_ENABLED) {
                // Keyboard is always the last tab, so index is not advanced after it.
                keyboardTabIndex = index;
            }

        } else if (ThemeUtils.isLauncherTheme() || ThemeUtils.isWallpaperTheme()) {

            if (FeatureConfig.LAUNCHER_ENABLED) {
                launcherTabIndex = 0;
            } else {
                index = 0;
            }
            if (FeatureConfig.LOCKER_ENABLED) {
                lockerTabIndex = index;
                index++;
            }
            if (FeatureConfig.FONT_ENABLED) {
                fontTabIndex = index;
                index++;
            }
            if (FeatureConfig.KEYBOARD_ENABLED) {
                keyboardTabIndex = index;
            }
        }
    }

    /**
     * Becomes true on the first banner result, loaded or failed, after which the loading view is
     * no longer shown.
     */
    private boolean adLoaded;
    private View adLoadingView;

    public static final String RATE_VIEW_SHOWN_KEY = "pref_rate_view_shown";

    private View rootView;
    private ImageView mainImage;
    private RippleImageButton applyButton;

    private RippleImageButton applyLauncherButton;
    private RippleImageButton applyLockerButton;
    private ImageView lockerAdIcon;
    private TextView applyTextView;

    private FrameLayout adContainer;
    private AdView adView;
    private TabLayout recommendTabs;
    private ViewPager recommendViewPager;
    private ViewStub rateViewStub;

    /**
     * Created and started in onCreate and released in onDestroy; onBackPressed asks it whether to
     * intercept the back press.
     */
    private BackPressHandler backHandler;

    /**
     * Taken from the "adId" extra of each intent handled by onNewIntent, possibly null;
     * checkAndNavigate shows it through AdDisplayManager when a push ad is pending and then clears
     * it.
     */
    private String pendingAdId;
    /**
     * Set when an interstitial finishes loading; a non-empty value makes the next apply click show
     * that interstitial instead of applying directly, and the click empties it again.
     */
    private String pendingInterstitialId;
    /**
     * Holds DetailPageRegistry's source while a detail page is shown so onPageClosed can put it
     * back.
     */
    private String savedSource;

    @Nullable
    private WeakReference<Dialog> guideDialogRef = null;
    private InterstitialAdLoader interstitialAdLoader;
    private BannerAdLoader bannerAdLoader;

    @Nullable
    ValueAnimator fingerAnimator = null;
    /**
     * When true, the next checkAndNavigate skips push ads and splash and only resets the flag, and
     * onResume and onPostResume skip their automatic navigation; item clicks, apply clicks and an
     * intercepted back press set it.
     */
    private boolean skipAutoLaunch = false;
    /**
     * Set by closeDialogReceiver; a true value forces checkAndNavigate on the next onResume
     * regardless of the download count.
     */
    private boolean systemDialogClosed = false;

    /**
     * Set once openPushTarget starts a detail page; download clicks made afterwards are logged
     * with source "push".
     */
    private boolean pushOpened = false;
    /**
     * Set on each RateEvent, even when the rate panel was already shown before; a normal back
     * press then calls ThemeUtils.handleExit.
     */
    private boolean rateRequested = false;

    /**
     * All four item listeners set skipAutoLaunch so that coming back from a tapped item does not
     * trigger the splash or push navigation; some of them also log the click.
     */
    private final LockerListAdapter.OnItemClickListener lockerItemListener = new LockerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Recommend recommend, int position) {
            skipAutoLaunch = true;
            Tracker.logEvent(MainActivity.this, "LOCKER", "ITEM_CLICK");
        }
    };

    /**
     * Unregistering a receiver that is not registered throws, so the exception is swallowed to let
     * onPause run when onResume never registered it.
     */
    private void unregisterCloseReceiver() {
        if (closeDialogReceiver != null) {
            try {
                unregisterReceiver(closeDialogReceiver);
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the flag only changes while this page
     * is in the foreground.
     */
    private void registerCloseReceiver() {
        if (closeDialogReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(closeDialogReceiver, intentFilter);
        }
    }

    private final RecommendListAdapter.OnItemClickListener keyboardItemListener = new RecommendListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Recommend keyboard, int position) {
            skipAutoLaunch = true;
        }
    };

    private final RecommendListAdapter.OnItemClickListener fontItemListener = new RecommendListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Recommend font, int position) {
            skipAutoLaunch = true;
            Tracker.logEvent(MainActivity.this, "FONT", "ITEM_CLICK");
        }
    };

    private final LauncherListAdapter.OnItemClickListener launcherItemListener = new LauncherListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Recommend launcher, int position) {
            skipAutoLaunch = true;
            Tracker.logEventWithParams(MainActivity.this, "LAUNCHER_THEME", "ITEM_CLICK", buildParams(launcher.pkgName));
        }
    };
    /**
     * The system sends ACTION_CLOSE_SYSTEM_DIALOGS when it asks temporary dialogs to close; the
     * receiver only records it and leaves the navigation to onResume.
     */
    private final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                systemDialogClosed = true;
            }
        }
    };

    /**
     * Set by applyTheme when it starts setting a live wallpaper; onResume then checks whether that
     * wallpaper became active.
     */
    private boolean wallpaperCheckPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference flag is written with commit before DalHelper.process runs on the worker
        // thread, so processing happens at most once for a stored flag, even if it then fails.
        if (DalHelper.shouldProcess()) {
            App.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    Context appContext = App.getInstance().getApplicationContext();
                    final SharedPreferences sharedPreferences = PrefsProvider.get(appContext);

                    boolean isDalProcessed =
                            sharedPreferences.getBoolean("IS_DAL_PROCESSED", false);

                    if (!isDalProcessed) {
                        sharedPreferences.edit().putBoolean("IS_DAL_PROCESSED", true).commit();
                        DalHelper.process(appContext);
                    }
                }
            });
        }
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(
            R.layout.main_hilocker_independent_package, null);
        setContentView(rootView);

        mainImage = findViewById(R.id.main_img);
        mainImage.setOnClickListener(this);
        applyButton = findViewById(R.id.btn_apply);
        applyLauncherButton = findViewById(R.id.btn_apply_launcher);
        applyLockerButton = findViewById(R.id.btn_apply_locker);
        lockerAdIcon = findViewById(R.id.ad_icon_apply_locker);
        applyTextView = findViewById(R.id.btn_apply_text);
        adContainer = findViewById(R.id.ad_container);
        recommendTabs = findViewById(R.id.recommend_tabs);
        recommendViewPager = findViewById(R.id.recommend_view_pager);
        adLoadingView = findViewById(R.id.ad_loading);
        adLoadingView.setVisibility(View.GONE);

        final View finger = findViewById(R.id.finger);
        startFingerAnimation(finger);
        loadHeaderImage();
        bindClickListeners();
        setupTabsAndPager();
        initPlaceholder();
        // The launch intent goes through the same handler as later intents, so push keys, ad ids
        // and SmartCross data from a cold start are read before onPostCreate calls
        // checkAndNavigate.
        onNewIntent(getIntent());
        backHandler = new BackPressHandler(this);
        backHandler.start();
        DetailPageRegistry.setDetailListener(detailListener);
        DetailPageRegistry.setDownloadListener(downloadListener);
        // Only logs the push click; onNewIntent and openPushTarget do the navigation.
        handleIdleIntent();

        // Hide the launcher and locker apply buttons
        if (applyLauncherButton != null) applyLauncherButton.setVisibility(View.GONE);
        if (applyLockerButton != null) applyLockerButton.setVisibility(View.GONE);
        if (lockerAdIcon != null) lockerAdIcon.setVisibility(View.GONE);
        // These two text views are hidden without a null check, so the layout must contain them.
        findViewById(R.id.btn_apply_launcher_text).setVisibility(View.GONE);
        findViewById(R.id.btn_apply_locker_text).setVisibility(View.GONE);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NativeAdManager.setAdShowing(false);
    }

    /**
     * Logs a push click only for intents that did not come from the splash screen, have
     * "extra_from_where" equal to "from_idle" and carry a non-empty item key. The logged theme
     * name is the part after "#!#" in the key, or the whole key when the separator is missing.
     */
    private void handleIdleIntent() {
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra("from_splash", false)) {
            String fromWhere = intent.getStringExtra("extra_from_where");
            if ("from_idle".equals(fromWhere)) {
                String itemKeyToLaunch = intent.getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
                if (!TextUtils.isEmpty(itemKeyToLaunch)) {
                    AnalyticsData.Params params = new AnalyticsData.Params();
                    String title = extractPushTitle(itemKeyToLaunch);
                    if (!TextUtils.isEmpty(title)) {
                        params.put("theme_name", title);
                    }
                    Tracker.logEventWithParams(App.getInstance(), "push_notification", "click", params);
                }
            }
        }
    }

    /**
     * Animates the finger view with a 1000 ms cycle over the finger_animation_translate_height
     * distance, when the layout has a finger view. Each repeat starts a ripple on the apply button
     * at the finger's offset from the button's left and top edges, so the finger looks like it is
     * tapping the button.
     */
    private void startFingerAnimation(@Nullable final View finger) {
        if (finger != null) {
            fingerAnimator = AnimatorFactory.createFingerAnimator(finger,
                finger.getContext().getResources().getDimensionPixelSize(
                    R.dimen.finger_animation_translate_height), 1000);
            fingerAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (applyButton != null) {
                        applyButton.startRipple(finger.getLeft() - applyButton.getLeft(),
                            finger.getTop() - applyButton.getTop());
                    }
                }
            });
            fingerAnimator.start();
        }
    }

    /**
     * Keys the tabs by the static indices instead of adding them in order, so the pager order
     * follows the theme type rather than the order of these if blocks.
     */
    @NonNull
    private SparseArray<TabLayout.Tab> createTabs() {
        SparseArray<TabLayout.Tab> tabs = new SparseArray<>();
        if (FeatureConfig.LOCKER_ENABLED) {
            View recommendLocker = createTabView(R.string.main_page_recommend_tab_locker);
            recommendLocker.setTag(PREF_LOCKER);
            tabs.put(lockerTabIndex, recommendTabs.newTab().setCustomView(recommendLocker));
        }
        if (FeatureConfig.KEYBOARD_ENABLED) {
            View recommendKeyboard = createTabView(R.string.main_page_recommend_tab_keyboard);
            recommendKeyboard.setTag(PREF_KEYBOARD);
            tabs.put(keyboardTabIndex, recommendTabs.newTab().setCustomView(recommendKeyboard));
        }
        if (FeatureConfig.FONT_ENABLED) {
            View recommendFont = createTabView(R.string.main_page_recommend_tab_font);
            recommendFont.setTag(PREF_FONT);
            tabs.put(fontTabIndex, recommendTabs.newTab().setCustomView(recommendFont));
        }
        if (FeatureConfig.LAUNCHER_ENABLED) {
            View recommendLauncher = createTabView(R.string.main_page_recommend_tab_launcher);
            recommendLauncher.setTag(PREF_LAUNCHER);
            tabs.put(launcherTabIndex, recommendTabs.newTab().setCustomView(recommendLauncher));
        }
        return tabs;
    }

    private View createTabView(@StringRes int recommendTabTitle) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_recommend_tab, null);
        TextView tvRecommendType = view.findViewById(R.id.tv_recommend_type);
        tvRecommendType.setText(recommendTabTitle);
        return view;
    }

    /**
     * A tab shows its hint dot until its preference key has been set to true; tabs without a
     * String tag are left unchanged.
     */
    private void updateTabHints() {
        if (recommendTabs != null) {
            SharedPreferences preferences = PrefsProvider.get(this);
            int tabsCount = recommendTabs.getTabCount();
            for (int i = 0; i < tabsCount; ++i) {
                TabLayout.Tab tab = recommendTabs.getTabAt(i);
                View view = tab.getCustomView();
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof String) {
                        boolean hinted = preferences.getBoolean((String) tag, false);
                        View hintDot = view.findViewById(R.id.recommend_hint_dot);
                        hintDot.setVisibility(hinted ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Uses the same static indices as createTabs, so the fragment at a position always matches the
     * tab at that position.
     */
    @NonNull
    private SparseArray<Fragment> createFragments() {
        SparseArray<Fragment> fragments = new SparseArray<>();
        if (FeatureConfig.LOCKER_ENABLED) {
            LockerListFragment lockerFragment = LockerListFragment.newInstance(0);
            lockerFragment.setOnItemClickListener(lockerItemListener);
            fragments.put(lockerTabIndex, lockerFragment);
        }
        if (FeatureConfig.KEYBOARD_ENABLED) {
            KeyboardListFragment fragment = KeyboardListFragment.newInstance(0);
            fragment.setOnItemClickListener(keyboardItemListener);
            fragments.put(keyboardTabIndex, fragment);
        }
        if (FeatureConfig.FONT_ENABLED) {
            FontListFragment fontFragment = FontListFragment.newInstance(0);
            fontFragment.setOnItemClickListener(fontItemListener);
            fragments.put(fontTabIndex, fontFragment);
        }
        if (FeatureConfig.LAUNCHER_ENABLED) {
            LauncherListFragment fragment = LauncherListFragment.newInstance(0);
            fragment.setOnItemClickListener(launcherItemListener);
            fragments.put(launcherTabIndex, fragment);
        }
        return fragments;
    }

    /**
     * Builds tabs and pages and links them both ways: selecting a tab moves the pager without
     * smooth scrolling, and swiping the pager selects the tab. The current-item and isSelected
     * checks stop the two listeners from calling each other in a loop.
     */
    private void setupTabsAndPager() {
        if (recommendTabs != null) {
            SparseArray<TabLayout.Tab> tabsSparseArray = createTabs();
            // SparseArray.get(i) looks up by key, not by position, so this walks keys 0 to size-1;
            // with three tabs at keys 0, 1 and 2 all three are added in key order.
            for (int i = 0; i < tabsSparseArray.size(); ++i) {
                TabLayout.Tab tab = tabsSparseArray.get(i);
                if (tab != null) {
                    recommendTabs.addTab(tab);
                }
            }
            recommendTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (recommendViewPager != null &&
                            recommendViewPager.getCurrentItem() != tab.getPosition()) {
                        recommendViewPager.setCurrentItem(tab.getPosition(), false);
                    }
                    updateTabHint(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        if (recommendViewPager != null) {
            List<Fragment> fragmentList = new ArrayList<>();
            SparseArray<Fragment> fragmentSparseArray = createFragments();
            // Same key walk as for the tabs, giving a list whose position i holds the fragment for
            // tab i.
            for (int i = 0; i < fragmentSparseArray.size(); ++i) {
                Fragment fragment = fragmentSparseArray.get(i);
                if (fragment != null) {
                    fragmentList.add(fragment);
                }
            }
            FragmentListPagerAdapter fragmentListPagerAdapter =
                    new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
            recommendViewPager.setAdapter(fragmentListPagerAdapter);
            recommendViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (recommendTabs != null) {
                        TabLayout.Tab tab = recommendTabs.getTabAt(position);
                        if (tab != null && !tab.isSelected()) {
                            tab.select();
                            updateTabHint(tab);
                        }
                    }
                    updateTabLog(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // The first tab counts as seen at once: its dot is hidden and its key is stored before
        // updateTabHints draws the dots of the other tabs.
        if (recommendTabs != null) {
            updateTabHint(recommendTabs.getTabAt(0));
        }
        updateTabHints();
        updateTabLog(0);
    }

    /**
     * Marks a tab as seen by hiding its dot and storing true under its tag key; updateTabHints
     * reads that key on later launches.
     */
    private void updateTabHint(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            View hintDot = view.findViewById(R.id.recommend_hint_dot);
            if (hintDot != null) {
                hintDot.setVisibility(View.INVISIBLE);
            }
            Object tag = view.getTag();
            if (tag instanceof  String) {
                String key = (String) tag;
                PrefsProvider.get(this).edit().putBoolean(key, true).apply();
            }
        }
    }

    /**
     * Finds the tab type by comparing the tab's title text with the four tab title strings. If
     * reading the title fails, tabName stays empty, no branch matches and nothing is logged.
     */
    private void updateTabLog(int position) {
        if (recommendTabs != null && position >= 0 && position < recommendTabs.getTabCount()) {
            String tabName = "";
            try {
                tabName = ((TextView)recommendTabs.getTabAt(position).getCustomView().findViewById(R.id.tv_recommend_type)).getText().toString();
            } catch (Exception e) { }

            if (getApplicationContext().getResources().getText(R.string.main_page_recommend_tab_locker).equals(tabName)) {
                Tracker.logEvent(getApplicationContext(), "MAIN_PAGE_LOCKER", "SHOW");
            } else if (getApplicationContext().getResources().getText(R.string.main_page_recommend_tab_keyboard).equals(tabName)) {
                Tracker.logEvent(getApplicationContext(), "MAIN_PAGE_KEYBOARD", "SHOW");
            } else if (getApplicationContext().getResources().getText(R.string.main_page_recommend_tab_font).equals(tabName)) {
                Tracker.logEvent(getApplicationContext(), "MAIN_PAGE_FONT", "SHOW");
            } else if (getApplicationContext().getResources().getText(R.string.main_page_recommend_tab_launcher).equals(tabName)) {
                Tracker.logEvent(getApplicationContext(), "MAIN_PAGE_THEME", "SHOW");
            }
        }
    }

    /**
     * A resource id of 0 or less means no preview image, and the header is left as the layout
     * draws it.
     */
    private void loadHeaderImage() {
        int headerRes = ThemeResources.getPreviewImageRes(this);
        if (headerRes > 0 && mainImage != null) {
            if (FeatureConfig.LIVE_WALLPAPER) {
                Glide.with(this).load(headerRes).into(mainImage);
            } else {
                Glide.with(this).load(headerRes).into(mainImage);
            }
        }
    }

    /**
     * Order matters: the live wallpaper check may finish the page, the close receiver is
     * registered again, then automatic navigation and the apply button text are updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (FeatureConfig.LIVE_WALLPAPER && wallpaperCheckPending) {
            // 查壁纸是否已经设置上
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            try {
                // getWallpaperInfo returns null when the current wallpaper is not a live one; the
                // exception from that case is caught and the page stays open.
                final String serviceName = wallpaperManager.getWallpaperInfo().getServiceName();
                if (PreviewActivity.LIVE_WALLPAPER_SERVICE.equals(serviceName)) {
                    finish();
                }
            } catch (Exception e) {
            }
        }
        registerCloseReceiver();
        // Example: after a single download click on a detail page, downloadClickCount is 2 and the
        // download listener cleared skipAutoLaunch, so 2 % 2 == 0 and checkAndNavigate runs; the
        // flags are reset first so checkAndNavigate sees a clear state.
        if (systemDialogClosed ||
                (downloadClickCount % DOWNLOAD_CLICKS_PER_NAVIGATION == 0 && !skipAutoLaunch)) {
            skipAutoLaunch = false;
            systemDialogClosed = false;
            checkAndNavigate();
        }
        // When the install check is disabled the button tag is never set, stays null and counts as
        // apply in onClick and applyTheme.
        if (!FeatureConfig.INSTALL_CHECK_DISABLED) {
            if (ThemeUtils.isDownloadMode(this)) {
                applyTextView.setText(R.string.download);
                applyButton.setTag(TAG_DOWNLOAD);
            } else {
                applyTextView.setText(R.string.main_page_apply_txt);
                applyButton.setTag(TAG_APPLY);
            }
        }
    }

    /**
     * Called from onPostCreate and from onResume. Within the first-launch window and without the
     * target app installed it opens the install guide, starts preloading and syncing, and
     * finishes. Otherwise a pending push ad wins over the splash screen, and a set skipAutoLaunch
     * is only consumed so that the next call can navigate.
     */
    private void checkAndNavigate() {
        if (isWithinFirstLaunchWindow(this)) {
            if (!AppLauncher.isInstalled(this, ThemeUtils.getTargetPackage())) {
                Intent intent = new Intent(this, GuideToInstallActivity.class);
                Intent myIntent = getIntent();
                if (myIntent != null) {
                    String itemKeyToLaunch =
                        myIntent.getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
                    intent.putExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH", itemKeyToLaunch);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                RecommendPreloader.getInstance().forCategory("launcher_theme").preload();
                DataSyncManager.getInstance(this).syncConfig();
                DataSyncManager.getInstance(this).syncRecommends();
                DataSyncManager.getInstance(this).syncAdConfig(this);
                DataSyncManager.getInstance(this).syncPushConfig(this);
                finish();
                return;
            }
        }
        if (!skipAutoLaunch) {
            // The push detail page is started before the ad is shown, and skipAutoLaunch is set so
            // that onPostResume does not open it again.
            if (NativeAdManager.getInstance().hasPendingPushAd()) {
                openPushTarget();
                AdDisplayManager.getInstance().show(pendingAdId);
                NativeAdManager.adState = NativeAdManager.AdState.SHOWED;
                pendingAdId = "";
                skipAutoLaunch = true;
            } else if (SplashPolicy.shouldShowSplash(this)) {
                boolean launchSplash = true;
                Intent intent = getIntent();
                if (intent != null && intent.getBooleanExtra("skip_splash", false)) {
                    launchSplash = false;
                }
                if (launchSplash) {
                    launchSplash();
                }
            }
        } else {
            skipAutoLaunch = false;
        }
    }

    /**
     * With no stored first launch time the default is now, giving an interval of 0, which is
     * inside the window for any positive threshold. Example: a threshold of 86400000 ms and a
     * first launch two hours ago gives 7200000 < 86400000, so the result is true. It is always
     * true when the install check is disabled.
     */
    public static boolean isWithinFirstLaunchWindow(Context context) {
        boolean inTime = true;
        if (!FeatureConfig.INSTALL_CHECK_DISABLED) {
            long timeThreshold = RemoteConfig.getInstance().getGuideInstallDuration();
            long now = System.currentTimeMillis();
            long timeFirstLaunch = PrefUtils.getLong(App.getInstance(),
                "pref_key_first_launch_time", now);
            long intervalSinceFirstLaunch = now - timeFirstLaunch;
            inTime = intervalSinceFirstLaunch < timeThreshold;
        }
        return inTime;
    }

    /**
     * Runs after onCreate has handled the launch intent through onNewIntent, so skipAutoLaunch and
     * pendingAdId already reflect that intent.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        checkAndNavigate();
    }

    /**
     * Moves the push item key from this intent to the splash intent, so this page cannot open it
     * again, and then finishes.
     */
    private void launchSplash() {
        final Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent myIntent = getIntent();
        if (myIntent != null) {
            String itemKey = myIntent.getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
            myIntent.removeExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
            if (!TextUtils.isEmpty(itemKey)) {
                intent.putExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH", itemKey);
            }
        }
        startActivityForResult(intent, REQUEST_CODE_SPLASH);
        finish();
    }

    /**
     * Runs on every resume: shows the loading view until the first banner result, loads a banner
     * only while none is held, requests an interstitial, opens a pending push target unless
     * navigation is skipped, and syncs remote data.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (!adLoaded) {
            adLoadingView.setVisibility(View.VISIBLE);
        }
        if (isFinishing()) {
            return;
        }
        // adView is only set by a loaded banner and cleared by releaseAdView, so the banner is
        // requested until one loads.
        if (adView == null) {
            //load广告
            bannerAdLoader = new BannerAdLoader(App.BANNER_AD_ID);
            bannerAdLoader.setListener(new BannerAdLoader.Listener() {
                @Override
                public void onAdLoaded(AdView ad, String dataKey) {
                    if (!adLoaded) {
                        adLoaded = true;
                        if (adLoadingView != null) {
                            adLoadingView.setVisibility(View.GONE);
                        }
                    }
                    adView = ad;
                    showAdView();
                }

                @Override
                public void onAdFailed(int error) {
                    // A failed banner also counts as a result, so the loading view is hidden and
                    // is not shown again on later resumes.
                    if (!adLoaded) {
                        adLoaded = true;
                        if (adLoadingView != null) {
                            adLoadingView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            bannerAdLoader.load();
        }
        if (FeatureConfig.INTERSTITIAL_ENABLED) {
            interstitialAdLoader = new InterstitialAdLoader(App.INTERSTITIAL_AD_ID);
            interstitialAdLoader.setListener(new InterstitialAdLoader.Listener() {
                @Override
                public void onAdLoaded(Object interstitialAd, String adId) {
                    pendingInterstitialId = adId;
                    ((InterstitialAd) interstitialAd).setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            // Applying after an interstitial happens only here, when the ad is
                            // closed; onClick skips applyTheme when it shows the interstitial.
                            applyTheme();
                        }
                    });
                }

                @Override
                public void onAdFailed(String dataKey) {
                    // If no interstitial loads, a native ad for the default apply placement is
                    // preloaded; its listener ignores all callbacks, and onClick later checks that
                    // placement with isAdReady.
                    NativeAdManager.getInstance().loadAd(App.getInstance(), AdConfig.Placement.Native_Apply_Default.ordinal(), new NativeAdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onAdFailed() {
                        }

                        @Override
                        public void onAdLoaded(boolean extraDataAvailable) {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                }
            });
            interstitialAdLoader.load();
        }
        // openPushTarget removes the item key it reads, so a push detail page opens at most once
        // per intent.
        if (!skipAutoLaunch) {
            openPushTarget();
            Tracker.logEvent(getApplicationContext(), MAIN_PAGE_NAME, "SHOW");
        }
        RecommendPreloader.getInstance().forCategory("launcher_theme").preload();
        DataSyncManager.getInstance(this).syncConfig();
        DataSyncManager.getInstance(this).syncRecommends();
        DataSyncManager.getInstance(this).syncAdConfig(this);
        DataSyncManager.getInstance(this).syncPushConfig(this);
    }


    /**
     * Reads the push and SmartCross extras of each intent, including the launch intent passed in
     * by onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String openType = intent.getStringExtra("openType");
            String fromWhere = intent.getStringExtra("extra_from_where");
            boolean fromIdle = "from_idle".equals(fromWhere);
            String pushThemePkg = intent.getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");

            // Overwritten for every intent, so a later intent without "adId" clears an id that was
            // not used yet.
            pendingAdId = intent.getStringExtra("adId");

            // A SmartCross push opens the install guide while the target app is missing inside the
            // first-launch window; otherwise it parses the JSON "data" extra with Gson and shows
            // it as a dialog over the root view.
            if (!TextUtils.isEmpty(openType) && "SmartCross".equals(openType)) {
                if (isWithinFirstLaunchWindow(this)
                        && !AppLauncher.isInstalled(this, ThemeUtils.getTargetPackage())) {
                    Intent guideIntent = new Intent(this, GuideToInstallActivity.class);
                    guideIntent.putExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH", pushThemePkg);
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(guideIntent);
                    finish();
                } else {
                    // "showAlert" defaults to true, which blocks automatic navigation while the
                    // dialog is open.
                    skipAutoLaunch = intent.getBooleanExtra("showAlert", true);

                    String data = intent.getStringExtra("data");
                    PushMsgContentSmartCrossList pushContent = GsonProvider.getInstance().getGson()
                            .fromJson(data, PushMsgContentSmartCrossList.class);
                    SmartCrossDialog.show(this, pushContent, rootView);
                    resetPending();
                }
            } else if (fromIdle) {
                resetPending();
            } else if (!TextUtils.isEmpty(pushThemePkg)) {
                // A push with an item key clears skipAutoLaunch so the next checkAndNavigate or
                // onPostResume can open the item.
                skipAutoLaunch = false;
            }
        }
    }

    private void resetPending() {
        // Intentionally does nothing
    }

    /**
     * Delivered on the main thread. The rate panel is inflated only once per install, tracked by
     * RATE_VIEW_SHOWN_KEY, while rateRequested is set on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RateEvent rate) {
        rateRequested = true;
        if (!PrefUtils.getBoolean(this, RATE_VIEW_SHOWN_KEY, false)) {
            PrefUtils.putValue(this, RATE_VIEW_SHOWN_KEY, true);
            rateViewStub = findViewById(R.id.view_stub_rate_me);
            // After inflate() the stub is no longer part of the layout, but ViewStub.setVisibility
            // still forwards to the inflated view, which is how the buttons below hide the panel;
            // setting the field to null marks it as gone for onBackPressed.
            rateViewStub.inflate();
            findViewById(R.id.btn_ok_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMarketPage();
                    if (rateViewStub != null) {
                        rateViewStub.setVisibility(View.GONE);
                        rateViewStub = null;
                    }
                }
            });

            findViewById(R.id.btn_not).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateViewStub != null) {
                        rateViewStub.setVisibility(View.GONE);
                        rateViewStub = null;
                    }
                }
            });
            findViewById(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateViewStub != null) {
                        rateViewStub.setVisibility(View.GONE);
                        rateViewStub = null;
                    }
                }
            });
        }
    }

    /**
     * Opens the store's market URI for this package and falls back to the web store page when no
     * app handles that URI.
     */
    private void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
        int flag = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 22) {
        }
        goToMarket.addFlags(flag);
        try {
            startActivity(goToMarket);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Releases everything started in onCreate and onPostResume: a dialog still held (logged with
     * an empty reason), the banner view, the back handler, the finger animation, both ad loaders
     * and the EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissGuideDialog("");
        releaseAdView();
        backHandler.release();
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
            fingerAnimator = null;
        }
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
        }
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first closes an open rate panel. Otherwise the back handler may intercept it, and
     * skipAutoLaunch is then set so the following resume does not navigate automatically.
     */
    @Override
    public void onBackPressed() {
        Tracker.logEvent(getApplicationContext(), MAIN_PAGE_NAME, "BACK_CLICK");
        if (rateViewStub != null) {
            rateViewStub.setVisibility(View.GONE);
            rateViewStub = null;
            return;
        }
        String currentPkg = ThemeUtils.getTargetPackage();
        if (backHandler.interceptBack(currentPkg)) {
            skipAutoLaunch = true;
        } else {
            if (rateRequested) {
                ThemeUtils.handleExit(this);
            }

            super.onBackPressed();
        }
    }

    /**
     * Apply order: a loaded interstitial first, then a ready native ad from Native_Apply, then
     * Native_Apply_Default, and a direct apply only when no ad was shown. An ad that is shown
     * defers the apply to its close callback or to onActivityResult.
     */
    @Override
    public void onClick(View view) {
        boolean applied = false;
        int readyPlacement = -1;
        AnalyticsData.Params params = new AnalyticsData.Params();
        switch (view.getId()) {
            case R.id.btn_apply:
            case R.id.btn_apply_launcher:
            case R.id.main_img:
                skipAutoLaunch = true;
                // Showing the interstitial counts as applied; its AdListener calls applyTheme on
                // close.
                if (!TextUtils.isEmpty(pendingInterstitialId)) {
                    AdDisplayManager.getInstance().show(pendingInterstitialId);
                    pendingInterstitialId = "";
                    applied = true;
                } else {
                    // Example: Native_Apply not ready but Native_Apply_Default ready gives that
                    // placement's ordinal; if showAd then returns false, applied stays false and
                    // the theme is applied directly.
                    if (NativeAdManager.getInstance().isAdReady(AdConfig.Placement.Native_Apply.ordinal())) {
                        readyPlacement = AdConfig.Placement.Native_Apply.ordinal();
                    } else if (NativeAdManager.getInstance().isAdReady(AdConfig.Placement.Native_Apply_Default.ordinal())) {
                        readyPlacement = AdConfig.Placement.Native_Apply_Default.ordinal();
                    }
                    // readyPlacement stays -1 when neither native placement is ready.
                    if (readyPlacement >= 0) {
                        applied = NativeAdManager.getInstance().showAd(readyPlacement, this, null, REQUEST_CODE_APPLY);
                    }
                }
                if (!applied) {
                    applyTheme();
                }
                params.put("theme_name", getPackageName());
                // The image click also reads the apply button's tag, so both log the same download
                // or apply event.
                if (TAG_DOWNLOAD.equals(applyButton.getTag())) {
                    Tracker.logEventWithParams(getApplicationContext(), MAIN_PAGE_NAME, "DOWNLOAD_LAUNCHER_CLICK", params);
                } else {
                    Tracker.logEventWithParams(getApplicationContext(), MAIN_PAGE_NAME, "APPLY_CLICK", params);
                }

                break;
            // Same native ad order as above, but the deferred result uses
            // REQUEST_CODE_APPLY_LOCKER so that onActivityResult runs applyToLocker.
            case R.id.btn_apply_locker:

                if (NativeAdManager.getInstance().isAdReady(AdConfig.Placement.Native_Apply.ordinal())) {
                    readyPlacement = AdConfig.Placement.Native_Apply.ordinal();
                } else if (NativeAdManager.getInstance().isAdReady(AdConfig.Placement.Native_Apply_Default.ordinal())) {
                    readyPlacement = AdConfig.Placement.Native_Apply_Default.ordinal();
                }

                skipAutoLaunch = true;
                if (readyPlacement >= 0) {
                    applied = NativeAdManager.getInstance().showAd(readyPlacement, this, null, REQUEST_CODE_APPLY_LOCKER);
                }
                if (!applied) {
                    applyToLocker();
                }
                params.put("theme_name", getPackageName());
                params.put("GO_TO_HILOCKER_GP", String.valueOf(ThemeUtils.shouldGoToLockerStore(this)));
                Tracker.logEventWithParams(getApplicationContext(), MAIN_PAGE_NAME, "APPLY_LOCKER_CLICK", params);
                break;
            default:
                break;
        }
    }

    /**
     * Either opens the locker app through AppLauncher, when ThemeUtils says to go to the locker
     * store, or sends the locker apply broadcast and then runs the normal applyTheme as well.
     */
    private void applyToLocker() {
        skipAutoLaunch = true;
        if (ThemeUtils.shouldGoToLockerStore(this)) {
            AppLauncher.open(this, "com.hilocker", "launchertheme_apply");
        } else {
            try {
                sendBroadcast(ThemeUtils.createLockerApplyIntent(this));
            } catch (Exception ex) {
            }
            applyTheme();
        }
    }

    /**
     * In download mode the target app is opened through AppLauncher, with "download" when the
     * button shows download and the apply referrer otherwise. Otherwise the apply broadcast is
     * sent and a failure to send is ignored.
     */
    private void applyTheme() {
        skipAutoLaunch = true;
        if (ThemeUtils.isDownloadMode(this)) {
            if (TAG_DOWNLOAD.equals(applyButton.getTag())) {
                AppLauncher.open(this, ThemeUtils.getTargetPackage(), "download");
            } else {
                AppLauncher.open(this, ThemeUtils.getTargetPackage(), ThemeUtils.getApplyReferrer());
            }
        } else {
            try {
                sendBroadcast(ThemeUtils.createApplyIntent(this));
            } catch (Exception ex) {
            }
            // For live wallpapers a locker theme stops after the broadcast; other themes set the
            // wallpaper and let onResume check it. Without live wallpaper the applied confirmation
            // page opens.
            if (FeatureConfig.LIVE_WALLPAPER) {
                if (!ThemeUtils.isLockerTheme()) {
                    wallpaperCheckPending = true;
                    WallpaperHelper.setLiveWallpaper(this);
                }
            } else {
                Intent applied = ThemeAppliedActivity.createIntent(this, true);
                startActivity(applied);
            }
        }
    }

    /**
     * The view is detached from its container before destroy; a failed removal still lets destroy
     * run.
     */
    private void releaseAdView() {
        if (adView != null) {
            if (adContainer != null) {
                try {
                    adContainer.removeView(adView);
                } catch (Exception ex) {
                }
            }
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Keeps the banner at child index 1 of the container, replacing any view already there, so the
     * first child stays in place; the banner is placed at the bottom at full width.
     */
    public void showAdView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (adView != null) {
            if (adContainer.getChildCount() > 1) {
                adContainer.removeViewAt(1);
            }
            adContainer.addView(adView, 1, lp);
        }
    }

    private void bindClickListeners() {
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        if (applyLauncherButton != null) {
            applyLauncherButton.setOnClickListener(this);
        }
        if (applyLockerButton != null) {
            applyLockerButton.setOnClickListener(this);
        }
    }

    private void initPlaceholder() {
        // Intentionally does nothing
    }

    /**
     * Logs a dismissal only when a dialog is still referenced, and clears the reference so a
     * second call does nothing.
     */
    private void dismissGuideDialog(@NonNull String reason) {
        if (guideDialogRef != null && guideDialogRef.get() != null) {
            guideDialogRef.get().dismiss();
            guideDialogRef = null;
            AnalyticsData.Params params = new AnalyticsData.Params();
            params.put("dismiss_reason", reason);
            if (App.getInstance() != null) {
                params.put("pkgName", App.getInstance().getPackageName());
            }
            Tracker.logEventWithParams(App.getInstance(), "store_page_guide_install_dialog", "dismiss", params);
        }
    }

    /**
     * Each code finishes the flow an ad or page started: a cancelled install guide closes this
     * page, the apply codes apply the theme after a native ad, and a closed detail page leads to
     * another try at the push target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GUIDE_INSTALL) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_APPLY) {
            applyTheme();
        } else if (requestCode == REQUEST_CODE_APPLY_LOCKER) {
            applyToLocker();
        } else if (requestCode == REQUEST_CODE_LAUNCH_DETAIL) {
            openPushTarget();
        }
    }

    /**
     * Reads and removes the push item key so it is used once, then opens a locker or launcher
     * detail page for the key with its "#!#" suffix removed.
     */
    private void openPushTarget() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String itemKeyToLaunch = intent.getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
        intent.removeExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH");
        if (!TextUtils.isEmpty(itemKeyToLaunch)) {
            final Intent detailIntent;
            if (ThemeUtils.isLockerTheme()) {
                Locker locker = new Locker();
                locker.key = stripPushSuffix(itemKeyToLaunch);
                detailIntent = LockerDetailActivity.createIntent(this, locker, null);
                detailIntent.setClass(this, LockerDetailActivity.class);
            } else {
                Launcher launcher = new Launcher();
                launcher.key = stripPushSuffix(itemKeyToLaunch);
                detailIntent = LauncherDetailActivity.createIntent(this, launcher, null, "Push");
                detailIntent.setClass(this, LauncherDetailActivity.class);
            }
            startActivity(detailIntent);
            pushOpened = true;
        }
    }

    /**
     * Example: "abc#!#Title" gives "abc"; a key without "#!#" is returned as is.
     */
    private String stripPushSuffix(String item) {
        final String separator = "#!#";
        int index = item.indexOf(separator);
        if (index != -1) {
            item = item.substring(0, index);
        }
        return item;
    }

    /**
     * Example: "abc#!#Title" gives "Title"; a key without "#!#" is returned whole and used as the
     * title.
     */
    private String extractPushTitle(String item) {
        final String separator = "#!#";
        int index = item.indexOf(separator);
        if (index != -1) {
            item = item.substring(index + separator.length());
        }
        return item;
    }

    /**
     * Hides the loading view while paused if no banner result has arrived; onPostResume shows it
     * again on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!adLoaded) {
            adLoadingView.setVisibility(View.GONE);
        }
        unregisterCloseReceiver();
    }

    /**
     * Positions match list indices, so the list order from setupTabsAndPager must match the tab
     * order. The constructor copies the list, so later changes to the caller's list do not reach
     * the pager.
     */
    class FragmentListPagerAdapter extends FragmentPagerAdapter {

        @NonNull
        final List<Fragment> fragments;

        FragmentListPagerAdapter(@NonNull FragmentManager fragmentManager,
                                 @NonNull List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = new ArrayList<>(fragments);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Registered in onCreate through DetailPageRegistry; only onPageShown and onPageClosed act, by
     * logging the page and swapping the registry source.
     */
    private final BaseDetailActivity.DetailListener detailListener = new BaseDetailActivity.DetailListener() {
        @Override
        public void onPagePaused(@NonNull BaseDetailActivity.Category category,
                      @Nullable String dataKey, @Nullable Bundle extras) {
            // ignore
        }

        @Override
        public void onPageClosed(@NonNull BaseDetailActivity.Category category,
                      @Nullable String dataKey, @Nullable Bundle extras) {
            DetailPageRegistry.setSource(savedSource);
        }

        @Override
        public void onPageStarted(@NonNull BaseDetailActivity.Category category,
                      @Nullable String dataKey, @Nullable Bundle extras) {

        }

        // The current source is kept in savedSource and marked as "push" while the detail page is
        // open. onPageClosed restores it.
        @Override
        public void onPageShown(@NonNull BaseDetailActivity.Category category,
                      @Nullable String dataKey, @Nullable String theme, @Nullable BaseDetailActivity.ShowReason reason,
                      @Nullable Bundle extras) {
            Tracker.logEventWithParams(MainActivity.this, getCategoryTag(category),
                    "SHOW", buildParams(dataKey));
            savedSource = DetailPageRegistry.getSource();
            DetailPageRegistry.setSource("push");
        }

        @Override
        public void onPageCreated(@NonNull BaseDetailActivity.Category category, @Nullable String dataKey,
                      @Nullable Bundle extras) {

        }

        @Override
        public void onPageDestroyed(@NonNull BaseDetailActivity.Category category,
                      @Nullable String dataKey, @Nullable Bundle extras) {
            // ignore
        }
    };

    /**
     * A download click on a detail page raises downloadClickCount and clears skipAutoLaunch, so
     * the next onResume may run checkAndNavigate; the click is logged with source "push" after a
     * push page was opened.
     */
    private final BaseDetailActivity.DownloadListener downloadListener = new BaseDetailActivity.DownloadListener() {
        @Override
        public void onDownloadClick(@NonNull BaseDetailActivity.Category category, @Nullable String dataKey, @Nullable Bundle extras) {
            AnalyticsData.Params params = buildParams(dataKey);
            if (pushOpened) {
                params.setSource("push");
            }
            downloadClickCount++;
            skipAutoLaunch = false;
            Tracker.logEventWithParams(MainActivity.this, getCategoryTag(category),
                    "DOWNLOAD_CLICK", params);
        }

        @Override
        public void onDownloadCompleted(@NonNull BaseDetailActivity.Category category, @Nullable String dataKey) {
            // ignore
        }
    };

    /**
     * Returns null for any category other than launcher, font and locker; that null is passed on
     * as the event category.
     */
    @Nullable
    private String getCategoryTag(@NonNull BaseDetailActivity.Category category) {
        String tag = null;
        switch (category) {
            case LAUNCHER:
                tag = "LAUNCHER_THEME";
                break;
            case FONT:
                tag = "FONT";
                break;
            case LOCKER:
                tag = "LOCKER";
                break;
            default:
                // ignore
                break;
        }
        return tag;
    }

    /**
     * Every item and detail event uses the same list tag, with the item package or data key as the
     * card target.
     */
    private AnalyticsData.Params buildParams(@NonNull String cardTarget) {
        AnalyticsData.Params params = new AnalyticsData.Params();
        params.put("list_tag", "MainLauncherList");
        params.put("CARD_TARGET", cardTarget);
        return params;
    }


}
