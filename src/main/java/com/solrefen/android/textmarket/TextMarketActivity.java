/*
 * Runs the themes browser screen: a tabbed ViewPager of theme lists, toolbar buttons for market
 * category and language, a floating action button for uploads, and a navigation drawer. Every
 * secondary screen is added as a fragment over fragment_container and pushed onto the back stack
 * under its class-name tag. onCreate wires all views and listeners, copies language settings from
 * another package's preferences and schedules the rate dialog. onStart, onResume and
 * onBackStackChanged then keep the tabs, banner, FAB, drawer indicator and checked drawer item in
 * step with whether the back stack holds anything. Child fragments report back through
 * onFragmentStatus, which applies the chosen category or locale to the pager and title buttons and
 * then pops the picker.
 */
package com.solrefen.android.textmarket;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.android.gcm.GcmRegistrationIntentService;
import com.solrefen.android.utils.WebUtils;
import com.solrefen.graphics.providers.TypefaceStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solrefen.smileyart.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.ClassNameIdMap;
import unnamed.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.DonationFragment;
import unnamed.EmojiParser;
import unnamed.EmojiSettingsFragment;
import unnamed.ExternalLinks;
import unnamed.FeedbackMessage;
import unnamed.FlagUtils;
import unnamed.FragmentStatusListener;
import unnamed.IntroFragment;
import unnamed.KeyboardLayoutView;
import unnamed.LocaleUtils;
import unnamed.MarketContract;
import unnamed.MarketSyncAdapter;
import unnamed.PackagePreferences;
import unnamed.PackageUtils;
import unnamed.RateUsDialog;
import unnamed.ScreenTracker;
import unnamed.ServerConfigFetcher;
import unnamed.TextMarketFragment;
import unnamed.ThemeIdMap;
import unnamed.ThemeListFragment;
import unnamed.ThemePreviewView;
import unnamed.ThemesPagerAdapter;
import unnamed.UploadFragment;
import unnamed.ViewUtils;

@TargetApi(11)
public class TextMarketActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, FragmentManager.OnBackStackChangedListener, ViewPager.OnPageChangeListener, FragmentStatusListener {
    /**
     * Created lazily by the title click or the drawer's market item and reused after that;
     * onFragmentStatus reads its selected item id when LOADED_STATUS arrives.
     */
    protected TextMarketFragment textMarketFragment;
    /**
     * Language picker, also created lazily and reused; onFragmentStatus reads its public locale
     * field when LOCALE_SELECTED arrives.
     */
    protected KeyboardLayoutView languageFragment;
    protected FloatingActionButton fab;
    protected TextView languageButton;
    protected TextView marketTitleView;
    /**
     * Width of the market title view, captured once by the pre-draw listener in onCreate. Both
     * title buttons centre their text and icon against it, and it stays 0 until that first draw.
     */
    protected int marketTitleWidth;
    /**
     * Category last resolved through MarketContract; null means all items, and the pager category
     * is then set to null too.
     */
    protected FeedbackMessage selectedMarket;
    protected ViewPager pager;
    protected ThemesPagerAdapter pagerAdapter;
    /**
     * Taken from the "gotFromKeyboardFab" launch extra and handed to the pager adapter.
     */
    protected boolean fromKeyboardFab;
    /**
     * Base icon size in pixels: 12 scaled by DensityUtil.getScale, set in onCreate before any
     * fragment status can size an icon.
     */
    private int iconSize;
    /**
     * Language filter for the pager; null stands for all languages.
     */
    private Locale currentLocale;
    /**
     * Donate entries in the drawer and the options menu are hidden only when this and isPro are
     * both true.
     */
    private boolean isPaid;
    private boolean isPro;
    /**
     * Hidden while any fragment sits on the back stack, and shown again when the stack empties.
     */
    private ViewGroup bannerContainer;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Its indicator is turned off whenever the back stack is non-empty, so the home button then
     * reaches the up handling in onOptionsItemSelected.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Views a flavour activity may hide or narrow: the language button and the tab pager.
     */
    protected View secondaryView;
    protected View contentView;
    protected final ScreenTracker tracker = new ScreenTracker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch intent is read here for the keyboard flag and again at the end of onCreate
        // for "fromOtherBox".
        Intent intent = getIntent();
        if (intent != null) {
            this.fromKeyboardFab = intent.getBooleanExtra("gotFromKeyboardFab", false);
        }
        this.isPaid = PackageUtils.isAiTypeInstalled(this);
        this.isPro = PackageUtils.hasCompatibleVersion(this);

        // AppSettings must be initialised before the listener is registered on AppSettings.store
        // and before any store read further down.
        AppSettings.init(getApplicationContext());
        AppSettings.store.preferences.registerOnSharedPreferenceChangeListener(this);
        EmojiParser.setContext(getApplicationContext());
        ServerConfigFetcher.fetchConfig(getApplicationContext());
        MarketSyncAdapter.syncIfEmpty(getApplicationContext());

        boolean playServicesAvailable = false;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Only a non-SUCCESS result that the library calls user-resolvable shows its error dialog,
        // with request code 9000. Any other failure is silent, and the GCM registration service
        // starts only after SUCCESS.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(this, resultCode, 9000, null).show();
            }
        } else {
            playServicesAvailable = true;
        }

        if (playServicesAvailable) {
            startService(new Intent(this, GcmRegistrationIntentService.class));
        }

        setContentView(R.layout.activity_text_market);
        this.fab = findViewById(R.id.fab);
        // Pickers restored with a recreated activity report their picks to these fields.
        textMarketFragment = (TextMarketFragment) getSupportFragmentManager().findFragmentByTag(TextMarketFragment.class.getSimpleName());
        languageFragment = (KeyboardLayoutView) getSupportFragmentManager().findFragmentByTag(KeyboardLayoutView.class.getSimpleName());
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // While the boolean setting "hass" is false, the intro fragment is pushed and the FAB
        // hidden. Scanning the existing fragments first stops a second intro being added when a
        // recreated activity already has one restored.
        if (!AppSettings.store.getBoolean("hass", false)) {
            boolean introFragmentExists = false;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    introFragmentExists |= fragment instanceof IntroFragment;
                }
            }

            if (!introFragmentExists) {

                IntroFragment fragment = new IntroFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, fragment, IntroFragment.class.getSimpleName())
                        .addToBackStack(IntroFragment.class.getSimpleName())
                        .commit();
            }

            this.fab.hide();
        } else {
            this.fab.show();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);


        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been given the
        // toolbar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getTitleResId());
        // The loop runs after setTitle so that it reaches the title view; every TextView child of
        // the toolbar gets the Roboto Medium typeface.
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView title = (TextView) view;
                title.setTypeface(TypefaceStore.Fonts.ROBOTO_MEDIUM.loadTypeface(this), Typeface.NORMAL);
            }
        }
        this.languageButton = findViewById(R.id.language_button);
        this.marketTitleView = findViewById(R.id.market_title);
        this.pager = findViewById(R.id.view_pager);
        this.pagerAdapter = new ThemesPagerAdapter(this, getSupportFragmentManager(), fromKeyboardFab);
        this.pager.setAdapter(this.pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tabs take their titles and count from the adapter through the pager, so the adapter
        // must be set before setupWithViewPager.
        tabLayout.setupWithViewPager(this.pager);
        pager.addOnPageChangeListener(this);
        secondaryView = languageButton;
        contentView = pager;

        // Reads the first package's preferences and, if saveLanguagePreferences reports them
        // missing, falls back to the second package. The fallback's result is ignored, so nothing
        // is copied when neither exists.
        SharedPreferences prefs = PackagePreferences.getPackagePreferences(TextMarketActivity.this, "com.solrefen.android");
        if (!saveLanguagePreferences(prefs)) {
            prefs = PackagePreferences.getPackagePreferences(TextMarketActivity.this, "com.solrefen.android.p");
            saveLanguagePreferences(prefs);
        }
        // Seeds currentLocale from the saved user language. An empty value, a null parse result or
        // a parse exception (printed) all leave it null, which means all languages.
        String userLanguage = AppSettings.getUserLanguage();
        if (!TextUtils.isEmpty(userLanguage)) {
            try {
                Locale locale = LocaleUtils.parseLocale(userLanguage);
                if (locale != null) {
                    currentLocale = locale;
                    // Set before the pager creates its tabs, so their first load is filtered.
                    pagerAdapter.setLanguage(locale.getLanguage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The width is only known after layout, so the listener records it on the first pre-draw
        // and removes itself to run just once; returning true lets that draw go ahead.
        marketTitleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                marketTitleView.getViewTreeObserver().removeOnPreDrawListener(this);
                marketTitleWidth = marketTitleView.getWidth();
                // The language button is centred against that width too.
                if (currentLocale != null) {
                    updateLanguageView();
                }
                return true;
            }
        });
        if (this.marketTitleView != null) {
            // Each click adds the same lazily created TextMarketFragment under its class-name tag.
            // Using that name for the back stack entry lets ClassNameIdMap map it to a drawer item
            // later.
            this.marketTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textMarketFragment == null) {
                        textMarketFragment = new TextMarketFragment();
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, textMarketFragment, TextMarketFragment.class.getSimpleName())
                            .addToBackStack(TextMarketFragment.class.getSimpleName())
                            .commit();
                }
            });
        }
        // For example, when DensityUtil.getScale returns 2.0, iconSize is (int) 24.0 = 24 pixels.
        this.iconSize = (int) (12.0f * DensityUtil.getScale(this));
        if (this.languageButton != null) {
            // Same push pattern as the title button, using the lazily created KeyboardLayoutView.
            this.languageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (languageFragment == null) {
                        languageFragment = new KeyboardLayoutView();
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, languageFragment, KeyboardLayoutView.class.getSimpleName())
                            .addToBackStack(KeyboardLayoutView.class.getSimpleName())
                            .commit();
                }
            });
        }

        this.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadFragment fragment;
                // isEmojiMode() picks EmojiSettingsFragment, put into emoji mode, or a plain
                // UploadFragment; the tag is chosen from the same hook so it names the class
                // actually added.
                if (isEmojiMode()) {
                    fragment = new EmojiSettingsFragment();
                    fragment.setEmojiMode();
                } else {
                    fragment = new UploadFragment();
                }
                String tag = isEmojiMode() ? EmojiSettingsFragment.class.getSimpleName() : UploadFragment.class.getSimpleName();
                if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragment, tag)
                            .addToBackStack(tag).commit();
                }
            }
        });
        // On phones only, the up indicator is replaced and the overflow icon is tinted white to
        // match the toolbar text.
        if (!DisplayUtils.isTablet()) {
            actionBar.setHomeAsUpIndicator(ViewUtils.getDrawable(getResources(), R.drawable.home_as_up));
            toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        bannerContainer = findViewById(R.id.banner_container);
        // Three seconds after onCreate the posted runnable asks RateUsDialog.shouldShowRateDialog
        // and shows the dialog only if it agrees and the screen is still started; the decision is
        // made when the runnable runs, not now.
        bannerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateUsDialog dialog = new RateUsDialog();
                if (RateUsDialog.shouldShowRateDialog() && !getSupportFragmentManager().isStateSaved()) {
                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                }
            }
        }, 3000);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);


        final TextView tvName = navigationView.getHeaderView(0).findViewById(R.id.header_name);
        final ImageView ivUserPhoto =
                navigationView.getHeaderView(0).findViewById(R.id.header_photo);

        RoundedBitmapDrawable roundedBitmapDrawable = null;
        // The owner's profile name and thumbnail are read only on tablets with READ_CONTACTS
        // granted; otherwise the header gets the default photo and the app label.
        if (DisplayUtils.isTablet() && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            final String[] projection = new String[]{
                    ContactsContract.Profile._ID,
                    ContactsContract.Profile.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            };

            Uri profileUri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                    ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

            // Queries the profile's data rows. Indexes 1 and 2 follow the projection order
            // (display name, then thumbnail URI), only the first row is used, and the finally
            // block closes the cursor even if reading fails.
            Cursor cursor = getContentResolver().query(profileUri,
                    projection,
                    null,
                    null,
                    null);

            String profileName = null;
            String profileImage = null;
            try {
                if (cursor.moveToFirst()) {
                    profileName = cursor.getString(1);
                    profileImage = cursor.getString(2);
                }
            } finally {
                cursor.close();
            }
            // Fallbacks: no thumbnail URI, or a bitmap that fails to load, gives the default
            // photo; a null name gives the app label.
            if (profileImage != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(profileImage));
                    roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedBitmapDrawable.setCircular(true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // the default photo is shown below
                }
                if (roundedBitmapDrawable != null) {
                    ivUserPhoto.setImageDrawable(roundedBitmapDrawable);
                } else {
                    ivUserPhoto.setImageResource(R.drawable.default_user_photo);
                }
            } else {
                ivUserPhoto.setImageResource(R.drawable.default_user_photo);
            }
            if (profileName == null) {
                tvName.setText(PackageUtils.getAppLabel(this));
            } else {
                tvName.setText(profileName);
            }
        } else {
            ivUserPhoto.setImageResource(R.drawable.default_user_photo);
            tvName.setText(PackageUtils.getAppLabel(this));
        }

        final Menu menu = navigationView.getMenu();

        Context context = navigationView.getContext();
        // The version item shows the formatted about string with the version name appended
        // directly, with no separator added here.
        menu.findItem(R.id.nav_version).setTitle(getString(R.string.nav_about_format, PackageUtils.getAppLabel(context)) + PackageUtils.getVersionName(context));

        // Same isPaid and isPro rule as the options menu, so drawer and menu always agree on
        // donate visibility.
        if (isPaid && isPro) {
            menu.findItem(R.id.nav_donate).setVisible(false);
        } else {
            menu.findItem(R.id.nav_donate).setVisible(true);
        }

        // Under the package name checked here, the message box and emoji art items are hidden;
        // under any other package, emoji art and language are hidden. Emoji art is therefore
        // hidden in both cases.
        if ("com.solrefen.textmarket".equals(getPackageName())) {
            menu.findItem(R.id.nav_message_box).setVisible(false);
            menu.findItem(R.id.nav_emoji_art).setVisible(false);
        } else {
            menu.findItem(R.id.nav_emoji_art).setVisible(false);
            menu.findItem(R.id.nav_language).setVisible(false);
        }


        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Tapping the item that is already checked only closes the drawer and returns
                // false, so the selection stays as it is. Any other item is handled, then the
                // drawer closes and true marks it checked.
                if (menuItem.isChecked()) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    int id = menuItem.getItemId();
                    if (R.id.nav_home == id) {
                        FragmentManager fm = getSupportFragmentManager();
                        // popBackStack only queues a pop, so the entry count does not change
                        // during the loop and one pop is queued per entry, which empties the stack
                        // and returns to the tabs.
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }
                    } else if (R.id.nav_market == id) {
                        if (textMarketFragment == null) {
                            textMarketFragment = new TextMarketFragment();
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_container, textMarketFragment, TextMarketFragment.class.getSimpleName())
                                .addToBackStack(TextMarketFragment.class.getSimpleName())
                                .commit();

                    } else if (R.id.nav_language == id) {
                        if (languageFragment == null) {
                            languageFragment = new KeyboardLayoutView();
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_container, languageFragment, KeyboardLayoutView.class.getSimpleName())
                                .addToBackStack(KeyboardLayoutView.class.getSimpleName())
                                .commit();

                    } else if (R.id.nav_upload == id) {
                        UploadFragment fragment;
                        if (isEmojiMode()) {
                            fragment = new EmojiSettingsFragment();
                            fragment.setEmojiMode();
                        } else {
                            fragment = new UploadFragment();
                        }
                        String tag = isEmojiMode() ? EmojiSettingsFragment.class.getSimpleName() : UploadFragment.class.getSimpleName();
                        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragment_container, fragment, tag)
                                    .addToBackStack(tag).commit();
                        }

                    } else if (R.id.nav_info == id) {
                        showInfoFragment();
                    } else if (R.id.nav_donate == id) {
                        showDonateFragment();
                    } else if (R.id.nav_feedback == id) {
                        // Builds an ACTION_SEND message to the feedback address, with a subject
                        // naming the app and a body giving the client version, ANDROID_ID, brand,
                        // device, model and OS release and SDK. The chooser gets NEW_TASK as well.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setType("plain/text");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User feedback for " + getResources().getString(R.string.app_name));
                        // Stays "Unknown" if the package lookup throws NameNotFoundException.
                        String version = "Unknown";
                        try {
                            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\nClient version: " + version + "\nClientId: " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "\nDevice: " + android.os.Build.BRAND + " " + android.os.Build.DEVICE + " " + android.os.Build.MODEL + "\nAndroid version: " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK);
                        Intent intent = Intent.createChooser(emailIntent, getString(R.string.send_feedback_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (R.id.nav_message_box == id) {
                        // If the target package is installed, its activity is opened directly with
                        // the same "fromOtherBox" extra this activity checks at the end of
                        // onCreate; otherwise the store listing opens with "drawer" as the source.
                        if (PackageUtils.isPackageInstalled(getApplicationContext(), "com.solrefen.textmarket")) {
                            Intent intent = new Intent();
                            intent.putExtra("fromOtherBox", true);
                            intent.setClassName("com.solrefen.textmarket", "com.solrefen.messagebox.activity.MessegeboxActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ExternalLinks.openAppStore(getApplicationContext(), "com.solrefen.textmarket", "drawer");
                        }
                    } else if (R.id.nav_emoji_art == id) {
                        // Same install-or-store pattern as the message box item, for the emoji art
                        // package.
                        if (PackageUtils.isPackageInstalled(getApplicationContext(), "com.solrefen.smileyart")) {
                            Intent intent = new Intent();
                            intent.putExtra("fromOtherBox", true);
                            intent.setClassName("com.solrefen.smileyart", "com.solrefen.emojiart.activity.EmojiArtActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ExternalLinks.openAppStore(getApplicationContext(), "com.solrefen.smileyart", "drawer");
                        }
                    }

                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                }
                return false;
            }
        });
        // Opening or closing the drawer invalidates the options menu, so onCreateOptionsMenu
        // builds it again; 0 is passed for both accessibility description resources.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };
        // The toggle becomes the drawer's listener, so its open and close overrides above run on
        // every drawer move.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);

        // A launch carrying "fromOtherBox" as true opens with the drawer already showing.
        if (intent != null && intent.getBooleanExtra("fromOtherBox", false)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applies the same back-stack visibility rules as onBackStackChanged, for a back stack
        // that already holds restored entries when the activity starts, with no change callback to
        // report them.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            findViewById(R.id.tab_layout).setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            updateFabForBackStack();
            // The top entry's name is the tag passed to addToBackStack; ClassNameIdMap turns it
            // into a drawer item id, and an unmapped name leaves the checked item unchanged.
            Integer id = ClassNameIdMap.getIdForClassName(getTopBackStackName());
            if (id != null) {
                navigationView.setCheckedItem(id);
            }
            drawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);

            this.fab.show();
            bannerContainer.setVisibility(View.VISIBLE);
            navigationView.setCheckedItem(R.id.nav_home);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * Tablets only call hide(); phones also make the view INVISIBLE at once before hide() is
     * called.
     */
    private void updateFabForBackStack() {
        if (DisplayUtils.isTablet()) {
            this.fab.hide();
        } else {
            this.fab.setVisibility(View.INVISIBLE);
            this.fab.hide();
        }
    }

    // Extra scale for the compound drawables of the title buttons on hdpi and xhdpi screens.
    private double getDensityScale() {
        double scale = 1;
        // For example, a 240 dpi (hdpi) screen returns 1.7, so an 18-pixel iconSize gives an icon
        // height of (int) 30.6 = 30. Every density other than hdpi and xhdpi returns 1.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                scale = 1.7;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scale = 2;
                break;
        }
        return scale;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState after restore makes the indicator match the drawer's real open state; the
        // toggle is only null if onCreate did not reach its creation.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text_market_menu, menu);

        // Uses the same isPaid and isPro rule as the drawer's donate item.
        MenuItem menuItem = menu.findItem(R.id.menu_donate);
        if (isPaid && isPro) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // super runs first, but its result is returned only when drawerToggle is null.
        boolean success = super.onOptionsItemSelected(item);
        if (drawerToggle != null) {
            // The toggle handles home taps only while its indicator is enabled, meaning the back
            // stack is empty; otherwise home falls through to the android.R.id.home branch below.
            if (drawerToggle.isDrawerIndicatorEnabled() && drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
            int menuItemId = item.getItemId();
            if (menuItemId == R.id.menu_info) {
                showInfoFragment();
                return true;
            } else if (menuItemId == R.id.menu_donate) {
                // When the boolean setting "donon" is true (its default) the donation fragment
                // opens; otherwise a store page opens, with the package chosen by
                // DisplayUtils.isTablet.
                if (AppSettings.store.getBoolean("donon", true)) {
                    showDonateFragment();
                    return true;
                } else {
                    if (DisplayUtils.isTablet()) {
                        ExternalLinks.openAppStore(this, "com.solrefen.android", "TextMarketActivity");
                    } else {
                        ExternalLinks.openAppStore(this, "com.solrefen.android.p", "TextMarketActivity");
                    }
                    return true;
                }
            } else if (menuItemId == android.R.id.home) {
                // popBackStackImmediate pops the top fragment at once, so onBackStackChanged
                // restores the tabs and indicator when the stack becomes empty.
                getSupportFragmentManager().popBackStackImmediate();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return success;
    }

    /**
     * A new ThemePreviewView is pushed on every call under its class-name tag, so repeated taps
     * stack several copies.
     */
    final void showInfoFragment() {
        ThemePreviewView infoFragment = new ThemePreviewView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, infoFragment, ThemePreviewView.class.getSimpleName())
                .addToBackStack(ThemePreviewView.class.getSimpleName())
                .commit();

    }

    /**
     * Same push pattern with a new DonationFragment each time; its class-name tag is the back
     * stack name that ClassNameIdMap looks up.
     */
    final void showDonateFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new DonationFragment();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, DonationFragment.class.getSimpleName())
                .addToBackStack(DonationFragment.class.getSimpleName())
                .commit();

    }

    /**
     * Screen-view hook for the flavour activities.
     */
    protected void logScreenView() {
    }

    /**
     * Upload hook: whether the upload button and the drawer's Upload open the emoji-art editor.
     */
    protected boolean isEmojiMode() {
        return getResources().getBoolean(R.bool.emoji_mode);
    }

    /**
     * Used by onCreate for the toolbar title; it is public and not final, so a subclass can return
     * another string resource.
     */
    public int getTitleResId() {

        return R.string.text_market_title;
    }

    @Override
    public final void onFragmentStatus(String status) {
        // The loading status needs no action; only completed picks change state.
        if ("text_market_fragment_loading_status".equals(status)) {
            return;
        }

        // Looks up the chosen item by the picker's selected id. A null result clears the pager
        // category and titles the button "all items".
        if (TextMarketFragment.LOADED_STATUS.equals(status)) {
            selectedMarket = MarketContract.getCategoryById(getApplicationContext(), textMarketFragment.getSelectedItemId());
            pagerAdapter.setCategory(selectedMarket == null ? null : selectedMarket.contentType);

            if (this.marketTitleView != null) {
                this.marketTitleView.setText(selectedMarket == null ? getString(R.string.all_items) : selectedMarket.title);
                Drawable drawable = null;
                if (selectedMarket != null) {
                    // The category icon comes from ThemeIdMap by content type and falls back to
                    // ThemeIdMap.DEFAULT_ICON when the type has no entry.
                    Integer smallIcon = ThemeIdMap.CATEGORY_ICONS.get(selectedMarket.contentType);
                    if (smallIcon != null) {
                        drawable = ViewUtils.getDrawable(getResources(), smallIcon);
                    } else {
                        drawable = ViewUtils.getDrawable(getResources(), ThemeIdMap.DEFAULT_ICON);
                    }
                    float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                    drawable.setBounds(new Rect(0, 0, (int) (ratio * iconSize * getDensityScale()), (int) (iconSize * getDensityScale())));
                } else {
                    drawable = ViewUtils.getDrawable(getResources(), R.drawable.ic_all_markets);

                    float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                    drawable.setBounds(new Rect(0, 0, (int) (ratio * iconSize), iconSize));
                }
                this.marketTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                // Centres text and icon within marketTitleWidth: textStartX is text width plus
                // drawable padding, iconSize and 20 scaled units. With width 400, text 150,
                // padding 10, iconSize 24 and scale 2, that is 224, giving (400 - 224) / 2 = 88,
                // but never less than 8 scaled units (16 here).
                float textWidth = this.marketTitleView.getPaint().measureText(this.marketTitleView.getText().toString());
                int textStartX = (int) (textWidth + this.marketTitleView.getCompoundDrawablePadding() + iconSize + 20 * DensityUtil.getScale(marketTitleView.getContext()));
                int startPadding = (int) Math.max((marketTitleWidth - textStartX) / 2f, 8 * DensityUtil.getScale(marketTitleView.getContext()));
                this.marketTitleView.setPadding(startPadding, this.marketTitleView.getPaddingTop(), startPadding, this.marketTitleView.getPaddingBottom());
            }


            // Pops the market picker so the pager shows again with the new category.
            getSupportFragmentManager().popBackStack();
        } else if (KeyboardLayoutView.LOCALE_SELECTED.equals(status)) {
            if (languageFragment != null) {
                currentLocale = languageFragment.locale;
                this.updateLanguageView();
                getSupportFragmentManager().popBackStack();
            }

        }
    }

    public void updateLanguageView() {
        String label = getString(R.string.all_items);
        // isAllLanguages is fixed before the fallback, so a locale loaded from
        // AppSettings.getLastLang is stored for later calls while this call still shows all
        // languages and clears the pager filter.
        boolean isAllLanguages = currentLocale == null;
        if (currentLocale == null) {
            String lastKnownContentPackLang = AppSettings.getLastLang();
            if (!TextUtils.isEmpty(lastKnownContentPackLang))
                currentLocale = LocaleUtils.parseLocale(lastKnownContentPackLang);
        }
        this.languageButton.setText(isAllLanguages ? label : currentLocale.getDisplayLanguage(Locale.getDefault()));
        Drawable drawable = null;
        if (isAllLanguages) {
            drawable = ViewUtils.getDrawable(getResources(), R.drawable.ic_all_languages);
        } else {
            drawable = ViewUtils.getDrawable(getResources(), FlagUtils.getFlagResId(this, currentLocale.getLanguage()));
        }
        // setCompoundDrawables keeps these bounds. For example, a 60 by 40 flag with iconSize 24
        // and density scale 1.7 gives a width of (int) 61.2 = 61 and a height of (int) 40.8 = 40.
        float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        drawable.setBounds(new Rect(0, 0, (int) (ratio * iconSize * getDensityScale()), (int) (iconSize * getDensityScale())));
        languageButton.setCompoundDrawables(drawable, null, null, null);
        float textWidth = languageButton.getPaint().measureText(languageButton.getText().toString());
        int textStartX = (int) (textWidth + languageButton.getCompoundDrawablePadding() + iconSize);
        // Integer division with no lower bound, unlike the title button: a width of 400 and a
        // textStartX of 224 give 88 on each side.
        int startPadding = (marketTitleWidth - textStartX) / 2;
        languageButton.setPadding(startPadding, languageButton.getPaddingTop(), startPadding, languageButton.getPaddingBottom());
        // The pager filters by the language code, or by nothing when all languages are selected.
        pagerAdapter.setLanguage(isAllLanguages ? null : currentLocale.getLanguage());
    }

    @Override
    public void onBackStackChanged() {
        // Non-empty stack: the tabs, banner and FAB are hidden, the matching drawer item is
        // checked, and the indicator is turned off so home works as up. Empty stack: all of these
        // are restored and home is checked.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            findViewById(R.id.tab_layout).setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            updateFabForBackStack();
            Integer id = ClassNameIdMap.getIdForClassName(getTopBackStackName());
            if (id != null) {
                navigationView.setCheckedItem(id);
            }
            drawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);

            this.fab.show();
            bannerContainer.setVisibility(View.VISIBLE);
            navigationView.setCheckedItem(R.id.nav_home);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it pop the fragment
        // stack or finish the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The checked drawer item follows the top back stack entry, falling back to home when the
        // stack is empty or the name is unmapped; this is set before super.onResume.
        if (navigationView != null) {
            Integer id;
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                id = ClassNameIdMap.getIdForClassName(getTopBackStackName());
            } else {
                id = R.id.nav_home;
            }
            if (id == null) {
                navigationView.setCheckedItem(R.id.nav_home);
            } else {
                navigationView.setCheckedItem(id);
            }
        }
        super.onResume();
    }

    /**
     * Returns the name of the most recent entry, which is the tag given to addToBackStack, or null
     * when the stack is empty.
     */
    private String getTopBackStackName() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        String tag = null;
        if (backStackEntryCount > 0) {
            tag = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
        }
        return tag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These match the registrations made in onCreate, so no back stack, page or preference
        // callback reaches this activity after it is destroyed; pending web requests are cancelled
        // too.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        pager.removeOnPageChangeListener(this);
        AppSettings.store.preferences.unregisterOnSharedPreferenceChangeListener(this);
        WebUtils.cancelAllRequests();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the list on the newly selected tab; the cast requires every adapter item to be
        // a ThemeListFragment.
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment != null) {
            ((ThemeListFragment) fragment).refreshAdapter();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Copies the keyboard app's language choices into this app's settings; false if that app's preferences are missing.
    private static boolean saveLanguagePreferences(SharedPreferences prefs) {
        // When the keys are absent, the null values are passed on to "seleFrg" and "usrlng"
        // unchanged; only a null preferences object returns false.
        boolean saved = false;
        if (prefs != null) {
            String selectedLanguages = prefs.getString("selected_languages", null);
            AppSettings.store.putString("seleFrg", selectedLanguages);
            AppSettings.saveString("usrlng", prefs.getString("input_language", null));
            saved = true;
        }
        return saved;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to "lastLang" requests a manual market sync; every other key is ignored.
        if ("lastLang".equals(key)) {
            MarketSyncAdapter.requestManualSync(getApplicationContext());
        }
    }

}
