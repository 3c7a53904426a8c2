/*
 * Runs the app's main screen: a side drawer menu, a five-tab bottom bar and a fragment container
 * whose content is swapped through Constant.loadFragment. onCreate builds the toolbar and drawer,
 * then initalization wires the drawer items, the tab listener and the custom tab views, selects
 * tab 0 and loads the first fragment, and launch extras can redirect to My Course, an institute, a
 * course or a quiz. Tab selection clears a set of back-navigation keys in shared preferences,
 * while onResume reads those same keys and the launch extras to decide which fragment to restore.
 * Each onCreate and onResume also starts a background fetch of the store page, and a dialog offers
 * an update when the version found there differs from the installed versionName.
 */
package com.dorvatec.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.adapter.ViewPagerAdapter;
import com.dorvatec.app.fragment.AboutUsFragment;
import com.dorvatec.app.fragment.CategoryFragment;
import com.dorvatec.app.fragment.ComboCourceFragment;
import com.dorvatec.app.fragment.ContactFragment;
import com.dorvatec.app.fragment.CourseDetailFragment;
import com.dorvatec.app.fragment.CourseFragment;
import com.dorvatec.app.fragment.HomeFragment;
import com.dorvatec.app.fragment.InstituteDetailFragment;
import com.dorvatec.app.fragment.InstituteFragment;
import com.dorvatec.app.fragment.MyCourseFragment;
import com.dorvatec.app.fragment.NotificationFragment;
import com.dorvatec.app.fragment.ProfileFragment;
import com.dorvatec.app.fragment.QuizStartFragment;
import com.dorvatec.app.fragment.SearchFragment;
import com.dorvatec.app.fragment.TransactionFragment;
import com.dorvatec.app.responsemodel.UpdateProfileResponse;
import com.dorvatec.app.retrofit.ApiHelper;
import com.dorvatec.app.retrofit.WebserviceCallBack;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.SharedPrefs;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements View.OnClickListener so that all eight drawer items share one onClick, which tells
 * them apart by comparing the clicked view with each stored item.
 */
public class MainNewActivity extends AppCompatActivity implements View.OnClickListener {

    DrawerLayout drawer;
    /**
     * Static so other classes can reach this view; it is reassigned in initalization, so it points
     * at the view of the instance that ran initalization last.
     */
    public static CardView layout_cart_button;
    /**
     * Static toolbar title view, set from the toolbar in initalization; the same last-instance
     * rule applies.
     */
    public static TextView tv_title;
    LinearLayout horizontalScrollView;
    /**
     * Static search icon; initalizaonclick gives it a click listener that opens the search screen
     * without changing the tab selection.
     */
    public static ImageView image_search;
    TextView tv_menu1;
    RelativeLayout rl_cart;
    ImageView img_cart;
    /**
     * Static bottom bar; every tab-coloring step in this class assumes it holds at least five tabs
     * with custom views inflated from custom_tab.
     */
    public static TabLayout tablayout;
    public static String Current_Screen = "MainNewActivity";
    /**
     * Position (0 to 4) of the last tab selected or reselected, written by the tab listener.
     */
    int current_tab = 0;
    /**
     * True only when the launch intent carries the fromMyCousrse extra set to true; initalization
     * then switches to tab 3 and loads My Course.
     */
    Boolean fromMyCourse = false;
    /**
     * Guards setupTabIconsAndTitle so the tab views are inflated once per instance; both branches
     * in initalization clear it.
     */
    Boolean isFirsttime = true;
    Boolean isFrombackground = false;
    FrameLayout container;
    LinearLayout itemCategory, itemInstitute, itemContact, itemProfile, itemLogout, itemterms, itemprivacy, itemAboutUs;
    /**
     * Passed with OldFileName to updateUserProfile; nothing else in this class assigns either
     * field.
     */
    String tempPath = "";
    String OldFileName = "";
    ApiHelper apiHelper;
    boolean doubleBackToExitPressedOnce = false;

    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    private ViewPagerAdapter viewPagerAdapter;
   /**
    * Parallel to title: index i gives the icon and the label of tab i, read for indexes 0 through
    * 4 in setupTabIconsAndTitle.
    */
   private int[] img = {R.drawable.nav_home, R.drawable.nav_transaction, R.drawable.nav_search, R.drawable.nav_course, R.drawable.nav_notification};
    private String[] title = {"Home", "Transaction", "Search", "My Course", "Notification"};


    /**
     * Order matters: setContentView must come before any findViewById, the drawer toggle needs the
     * toolbar already set as the action bar, and initalizaonclick must follow initalization
     * because it uses image_search, which initalization assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        checkUpdateAvailble();

        // The key is read only when present, so a launch without it leaves fromMyCourse false.
        if (getIntent().hasExtra("fromMyCousrse"))
            fromMyCourse = getIntent().getBooleanExtra("fromMyCousrse", false);
        drawer = findViewById(R.id.drawer_layout);
        // A transparent scrim and zero elevation keep the main content visible next to the open
        // drawer, where onDrawerSlide moves and shrinks it.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(0f);
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shifts the content right by the drawer header width times slideOffset (0 closed,
                // 1 open); with a 300 px header at offset 0.5 the content moves 150 px.
                findViewById(R.id.main_container).setX(((int) (drawerView.findViewById(R.id.main_header_rl).getWidth() * slideOffset)));
                // Scale runs from 1 when closed to 0.9 when fully open: 1 - offset * 0.1, so
                // offset 0.5 gives 0.95 for both axes.
                final float scale = 1 - (slideOffset * (1 - 0.9f));
                findViewById(R.id.main_container).setScaleX(scale);
                findViewById(R.id.main_container).setScaleY(scale);
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // Hides the toolbar's built-in drawer indicator; the view with id drawer below acts as the
        // toggle instead.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(null);
        findViewById(R.id.drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard when an EditText has focus, so it does not stay open
                // over the drawer.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v2 = getCurrentFocus();
                if (v2 instanceof EditText) {
                    inputManager.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                }
                // isDrawerVisible is true even while the drawer is partly open, so a tap during
                // the slide closes it rather than reopening it.
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        drawer.addDrawerListener(drawerToggle);
        // Aligns the toggle with the drawer's current state once the listener is attached.
        drawerToggle.syncState();

        initalization();
        initalizaonclick();
    }


    // check update app or not
    private void checkUpdateAvailble() {

        // Stores the installed versionName in the outer currentVersion field, which GetVersionCode
        // compares with the store text; if the lookup fails the field keeps its previous value.
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            Log.e("Current Version", "::" + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An AsyncTask runs only once, so every call creates a new task; onCreate and onResume
        // both call this method, so the first start launches two checks.
        GetVersionCode getVersionCode = new GetVersionCode();
        getVersionCode.execute();
    }


    /**
     * Looks up the system boolean config_showNavigationBar by name; when the identifier is not
     * found it is 0 and the method returns false without reading it.
     */
    public boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }


    /**
     * Returns the system navigation_bar_height dimension in pixels, or 0 when the platform defines
     * no such resource.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Same lookup as getNavigationBarHeight, for status_bar_height, returning 0 when the resource
     * is absent.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Installed versionName, set by checkUpdateAvailble and read by GetVersionCode;
     * ForceUpdateAsync keeps its own field of the same name.
     */
    String currentVersion = "";

    /**
     * Binds views, registers the tab listener, inflates the tab views, picks the first fragment
     * and then applies any redirect from the launch extras, in that order, since each later step
     * relies on the earlier ones.
     */
    private void initalization() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Uses a local lookup of the same toolbar id and sets it as the action bar again.
        setSupportActionBar(toolbar);



        itemCategory = findViewById(R.id.itemCategory);
        itemInstitute = findViewById(R.id.itemInstitute);
        itemContact = findViewById(R.id.itemContact);
        itemProfile = findViewById(R.id.itemProfile);
        itemLogout = findViewById(R.id.itemLogout);
        itemAboutUs = findViewById(R.id.itemAboutUs);
        itemterms = findViewById(R.id.itemterms);
        itemprivacy = findViewById(R.id.itemprivacy);


        // All eight drawer items route to this activity's onClick(View).
        itemCategory.setOnClickListener(this);
        itemInstitute.setOnClickListener(this);
        itemContact.setOnClickListener(this);
        itemProfile.setOnClickListener(this);
        itemLogout.setOnClickListener(this);
        itemAboutUs.setOnClickListener(this);
        itemterms.setOnClickListener(this);
        itemprivacy.setOnClickListener(this);


        image_search = findViewById(R.id.image_search);

        tv_title = toolbar.findViewById(R.id.tv_title);
        horizontalScrollView = findViewById(R.id.horizontal);
        tablayout = findViewById(R.id.tablayout);
        rl_cart = findViewById(R.id.rl_cart);
        layout_cart_button = findViewById(R.id.layout_cart_button);
        img_cart = findViewById(R.id.img_cart);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // On a new selection: colors the tab accent, records its position, builds a fresh
            // fragment for it, clears the stored back-navigation keys and loads the fragment.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int pos = tab.getPosition();
                // getCustomView is non-null only after setupTabIconsAndTitle; the listener is
                // added first, but no selection reaches it before the views are set.
                View v = tablayout.getTabAt(pos).getCustomView();
                TextView title = v.findViewById(R.id.title);
                ImageView image = v.findViewById(R.id.image);
                title.setTextColor(getResources().getColor(R.color.colorAccent));
                image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                // Tab 2 is styled as a round button: white title, primary-colored cart icon on a
                // circle background, in all three callbacks, so it never takes the accent or gray
                // title of the other tabs.
                if (pos == 2) {
                    title.setTextColor(getResources().getColor(R.color.white));
                    img_cart.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    rl_cart.setBackground(getResources().getDrawable(R.drawable.bg_circle));
                }
                current_tab = tab.getPosition();
                Fragment fragment = null;
                // Positions 0 to 4 map to Home, Transaction, Search, My Course and Notification;
                // any other position leaves fragment null, and that null is passed to
                // loadFragment.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = new TransactionFragment();

                        break;
                    case 2:
                        fragment = new SearchFragment();
                        break;

                    case 3:
                        fragment = new MyCourseFragment();
                        break;


                    case 4:
                        fragment = new NotificationFragment();
                        break;
                }

                // Removing these keys stops onResume from restoring a course detail, category list
                // or combo screen after the user has picked a tab; each remove is committed
                // synchronously before the fragment loads.
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove("my_cource_back").commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove("search").commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.cource_details).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.Combo_Cource).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.cource_id_cource_detail).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.index_cource_detail).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.id_cource_detail).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_back).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_id).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_name).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_title).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.Combo_course_detail).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_trend).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.all_category_course_type).commit();
                SharedPrefs.getSharedPref(MainNewActivity.this).edit().remove(Constant.BuyNow_BackTo_Video).commit();


                Constant.loadFragment(fragment, MainNewActivity.this);
            }

            // Grays the label and icon of the tab being left, except that tab 2 keeps its white
            // title and circle styling.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                View v = tablayout.getTabAt(pos).getCustomView();
                TextView title = v.findViewById(R.id.title);
                ImageView image = v.findViewById(R.id.image);
                title.setTextColor(getResources().getColor(R.color.ColorGray));
                image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.ColorGray), PorterDuff.Mode.MULTIPLY);
                // Same tab 2 exception as in onTabSelected, so the round Search button looks the
                // same whether or not it is selected.
                if (pos == 2) {
                    title.setTextColor(getResources().getColor(R.color.white));
                    img_cart.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    rl_cart.setBackground(getResources().getDrawable(R.drawable.bg_circle));
                }
            }

            // Tapping the current tab again recolors it and loads a fresh fragment, but unlike
            // onTabSelected it leaves the stored back-navigation keys in place.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                View v = tablayout.getTabAt(pos).getCustomView();
                TextView title = v.findViewById(R.id.title);
                ImageView image = v.findViewById(R.id.image);
                title.setTextColor(getResources().getColor(R.color.colorAccent));
                image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                if (pos == 2) {
                    title.setTextColor(getResources().getColor(R.color.white));
                    img_cart.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    rl_cart.setBackground(getResources().getDrawable(R.drawable.bg_circle));
                }

                current_tab = tab.getPosition();
                Fragment fragment = null;
                switch (tab.getPosition()) {
                    case 0:
                        // Only a reselect of Home stores home_pages as "true" before the new
                        // HomeFragment loads.
                        SharedPrefs.getSharedPref(MainNewActivity.this).edit().putString("home_pages", "true").commit();
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = new TransactionFragment();

                        break;
                    case 2:
                        fragment = new SearchFragment();
                        break;

                    case 3:
                        fragment = new MyCourseFragment();
                        break;


                    case 4:
                        fragment = new NotificationFragment();
                        break;
                }
                Constant.loadFragment(fragment, MainNewActivity.this);
            }
        });

        // initalization runs once per instance from onCreate, so this branch is always taken
        // there; both branches leave the flag false.
        if (isFirsttime) {
            setupTabIconsAndTitle();
            isFirsttime = false;
        } else {
            isFirsttime = false;
        }


        // TabLayout reports selecting the already selected tab as a reselect, so if tab 0 is
        // already current this runs onTabReselected, which loads Home and stores home_pages.
        tablayout.getTabAt(0).select();

        // A fresh selection through onTabSelected removes my_cource_back before this check; the
        // key can only still read "true" here when the selection above was a reselect.
        if (SharedPrefs.getSharedPref(this).getString("my_cource_back", "").equals("true")) {
            Constant.loadFragment(new MyCourseFragment(), this);
        } else {
            Constant.loadFragment(new HomeFragment(), this);
        }


        // Colors tab 0 accent directly, whichever callback the selection above went through.
        View v = tablayout.getTabAt(0).getCustomView();
        TextView title = v.findViewById(R.id.title);
        ImageView image = v.findViewById(R.id.image);
        title.setTextColor(getResources().getColor(R.color.colorAccent));
        image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);


        // Selecting tab 3 runs onTabSelected (loading My Course and clearing the stored keys) and
        // onTabUnselected for tab 0, then My Course is loaded and colored again here.
        if (fromMyCourse) {
            tablayout.getTabAt(3).select();

            Constant.loadFragment(new MyCourseFragment(), this);
            View v1 = tablayout.getTabAt(3).getCustomView();
            // This local tv_title hides the static toolbar title field within this block.
            TextView tv_title = v1.findViewById(R.id.title);
            ImageView iv_icon = v1.findViewById(R.id.image);
            tv_title.setTextColor(getResources().getColor(R.color.colorAccent));
            iv_icon.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        }


        if (getIntent().hasExtra("isNotification")) {
            // fk_institute and fk_course are "0", or absent, for none. The institute wins when both
            // are set. Nothing is opened when both are none.
            if (!getIntent().getExtras().getString("fk_institute", "0").equalsIgnoreCase("0")) {
                Constant.loadFragment(InstituteDetailFragment.newInstance(getIntent().getExtras().getString("fk_institute"), getIntent().getExtras().getString("institute_name")), this);
            } else if (!getIntent().getExtras().getString("fk_course", "0").equalsIgnoreCase("0")) {
                Constant.loadFragment(CourseDetailFragment.newInstance(getIntent().getExtras().getString("fk_course"), " ", false), this);
            }
        } else if (getIntent().hasExtra("id")) {
            // The quiz is opened only when the intent has no isNotification extra; id, title and
            // description are passed as read from the extras.
            Constant.loadFragment(QuizStartFragment.newInstance(getIntent().getExtras().getString("id"), getIntent().getExtras().getString("title") , getIntent().getExtras().getString("description") ), this);
        }

    }


    /**
     * Inflates one custom_tab view for each of the five tabs and fills it from the title and img
     * arrays at the same index; getTabAt returns null when the bar has fewer tabs.
     */
    private void setupTabIconsAndTitle() {

        View tab = LayoutInflater.from(MainNewActivity.this).inflate(R.layout.custom_tab, null);
        TextView title = tab.findViewById(R.id.title);
        ImageView image = tab.findViewById(R.id.image);
        title.setText(this.title[0]);
        image.setImageResource(img[0]);
        tablayout.getTabAt(0).setCustomView(tab);

        View tab1 = LayoutInflater.from(MainNewActivity.this).inflate(R.layout.custom_tab, null);
        TextView title1 = tab1.findViewById(R.id.title);
        ImageView image1 = tab1.findViewById(R.id.image);
        title1.setText(this.title[1]);
        image1.setImageResource(img[1]);
        tablayout.getTabAt(1).setCustomView(tab1);


        View tab2 = LayoutInflater.from(MainNewActivity.this).inflate(R.layout.custom_tab, null);
        TextView title2 = tab2.findViewById(R.id.title);
        ImageView image2 = tab2.findViewById(R.id.image);
        title2.setText(this.title[2]);
        image2.setImageResource(img[2]);
        // Tab 2's label starts white to match the round Search button style the tab listener
        // keeps.
        title2.setTextColor(getResources().getColor(R.color.white));
        tablayout.getTabAt(2).setCustomView(tab2);

        View tab3 = LayoutInflater.from(MainNewActivity.this).inflate(R.layout.custom_tab, null);
        TextView title3 = tab3.findViewById(R.id.title);
        ImageView image3 = tab3.findViewById(R.id.image);
        title3.setText(this.title[3]);
        image3.setImageResource(img[3]);
        tablayout.getTabAt(3).setCustomView(tab3);

        View tab4 = LayoutInflater.from(MainNewActivity.this).inflate(R.layout.custom_tab, null);
        TextView title4 = tab4.findViewById(R.id.title);
        ImageView image4 = tab4.findViewById(R.id.image);
        title4.setText(this.title[4]);
        image4.setImageResource(img[4]);
        tablayout.getTabAt(4).setCustomView(tab4);


    }


    /**
     * Grays tabs 0, 1, 3 and 4 and leaves tab 2 alone; callers then color a single tab accent so
     * exactly one appears active.
     */
    private void setupGrayMenu() {

        // Reads the custom views set by setupTabIconsAndTitle, so this must not run before them.
        View tab = tablayout.getTabAt(0).getCustomView();
        TextView title = tab.findViewById(R.id.title);
        ImageView image = tab.findViewById(R.id.image);
        title.setTextColor(getResources().getColor(R.color.ColorGray));
        image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.ColorGray), PorterDuff.Mode.MULTIPLY);


        View tab1 = tablayout.getTabAt(1).getCustomView();
        TextView title1 = tab1.findViewById(R.id.title);
        ImageView image1 = tab1.findViewById(R.id.image);
        title1.setTextColor(getResources().getColor(R.color.ColorGray));
        image1.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.ColorGray), PorterDuff.Mode.MULTIPLY);


        View tab3 = tablayout.getTabAt(3).getCustomView();
        TextView title3 = tab3.findViewById(R.id.title);
        ImageView image3 = tab3.findViewById(R.id.image);
        title3.setTextColor(getResources().getColor(R.color.ColorGray));
        image3.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.ColorGray), PorterDuff.Mode.MULTIPLY);


        View tab4 = tablayout.getTabAt(4).getCustomView();
        TextView title4 = tab4.findViewById(R.id.title);
        ImageView image4 = tab4.findViewById(R.id.image);
        title4.setTextColor(getResources().getColor(R.color.ColorGray));
        image4.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.ColorGray), PorterDuff.Mode.MULTIPLY);


    }

    /**
     * The search icon loads a new SearchFragment directly, leaving the tab selection and tab
     * colors as they are.
     */
    private void initalizaonclick() {
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.loadFragment(new SearchFragment(), MainNewActivity.this);
            }
        });
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it, outside this activity.
     */
    private void CallUrl(String url) {
        Intent urlcall = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(urlcall);
    }


    /**
     * getSize reports the area available to the app, which leaves out system decorations such as
     * the navigation bar.
     */
    public android.graphics.Point getAppUsableScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        return size;
    }

    /**
     * Full physical display size: getRealSize on API 17 and above, the getRawWidth and
     * getRawHeight methods through reflection on API 14 to 16.
     */
    public android.graphics.Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();

        // If reflection fails the exceptions are ignored and the missing sides stay 0; below API
        // 14 the returned point is (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) android.view.Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) android.view.Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }
        return size;
    }

    public android.graphics.Point getNavigationBarSize(Context context) {
        // Difference between the two sizes: usable 1080 x 1920 with real 1080 x 2040 gives a
        // bottom bar of (1080, 120); the side case is checked first.
        android.graphics.Point appUsableSize = getAppUsableScreenSize(context);
        android.graphics.Point realScreenSize = getRealScreenSize(context);

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            return new android.graphics.Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new android.graphics.Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new android.graphics.Point();
    }


    /**
     * Runs after onCreate and on every return to the screen: restarts the version check, then
     * restores at most one fragment by the priority given below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Starts another store version check on every resume.
        checkUpdateAvailble();

        // Priority on resume is course detail, then category course list, then combo course, then
        // notification target, then quiz. The first three come from flags kept in shared
        // preferences. The last two come from the launching intent. The notification target is
        // loaded again only on the resume right after onCreate, which drops its extra; the quiz
        // extras stay set, so the quiz is reloaded on every resume.
        if (SharedPrefs.getSharedPref(this).getString(Constant.cource_details, "").equals("true")) {
            // The course id comes from the cource_id_cource_detail preference; the title argument
            // is a single space.
            Constant.loadFragment(CourseDetailFragment.newInstance(SharedPrefs.getSharedPref(this).getString(Constant.cource_id_cource_detail, ""), " ", false), this);
        } else if (SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_back, "").equals("true")) {
            Constant.loadFragment(CourseFragment.newInstance(
                    SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_id, ""),
                    SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_name, ""),
                    SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_type, ""),
                    SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_trend, ""),
                    SharedPrefs.getSharedPref(this).getString(Constant.all_category_course_title, "")
            ), this);
        } else if (SharedPrefs.getSharedPref(this).getString(Constant.Combo_Cource, "").equals("true")) {
            // The combo screen reads the same cource_id_cource_detail key as the course detail
            // branch.
            Constant.loadFragment(ComboCourceFragment.newInstance(SharedPrefs.getSharedPref(this).getString(Constant.cource_id_cource_detail, ""), " ", false), this);
        } else if (getIntent().hasExtra("isNotification")) {
            if (!getIntent().getExtras().getString("fk_institute", "0").equalsIgnoreCase("0")) {
                Constant.loadFragment(InstituteDetailFragment.newInstance(getIntent().getExtras().getString("fk_institute"), getIntent().getExtras().getString("institute_name")), this);
            } else if (!getIntent().getExtras().getString("fk_course", "0").equalsIgnoreCase("0")) {
                Constant.loadFragment(CourseDetailFragment.newInstance(getIntent().getExtras().getString("fk_course"), " ", false), this);
            }
            getIntent().removeExtra("isNotification");
        } else if (getIntent().hasExtra("id")) {
            Constant.loadFragment(QuizStartFragment.newInstance(getIntent().getExtras().getString("id"), getIntent().getExtras().getString("title") , getIntent().getExtras().getString("description") ), this);
        }
    }

    /**
     * super.onBackPressed runs first, so the fragment read next is the one left in the container
     * after the back step, and its tab is colored to match.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The Search fragment and other screens have no branch here, so the tab colors stay as
        // they were for them.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

        if (f instanceof HomeFragment) {

            setupGrayMenu();

            View v = tablayout.getTabAt(0).getCustomView();
            TextView title = v.findViewById(R.id.title);
            ImageView image = v.findViewById(R.id.image);
            title.setTextColor(getResources().getColor(R.color.colorAccent));
            image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        } else if (f instanceof TransactionFragment) {

            setupGrayMenu();

            View v = tablayout.getTabAt(1).getCustomView();
            TextView title = v.findViewById(R.id.title);
            ImageView image = v.findViewById(R.id.image);
            title.setTextColor(getResources().getColor(R.color.colorAccent));
            image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);


        } else if (f instanceof MyCourseFragment) {

            setupGrayMenu();

            View v = tablayout.getTabAt(3).getCustomView();
            TextView title = v.findViewById(R.id.title);
            ImageView image = v.findViewById(R.id.image);
            title.setTextColor(getResources().getColor(R.color.colorAccent));
            image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);


        } else if (f instanceof NotificationFragment) {

            setupGrayMenu();

            View v = tablayout.getTabAt(4).getCustomView();
            TextView title = v.findViewById(R.id.title);
            ImageView image = v.findViewById(R.id.image);
            title.setTextColor(getResources().getColor(R.color.colorAccent));
            image.setColorFilter(ContextCompat.getColor(MainNewActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else if (f instanceof ComboCourceFragment) {
            // Leaving from the combo screen drops the stored combo detail key; the tab colors are
            // not touched.
            SharedPrefs.getSharedPref(this).edit().remove(Constant.Combo_course_detail).commit();
        }


    }

    /**
     * Sends a profile update using the stored user code, auth token, name and email plus the
     * mobile number typed in the dialog; the two file fields go as they are held in this activity.
     */
    private void UpdateProfile(Dialog dialog, EditText edt_mobileno) {
        apiHelper = new ApiHelper(this);
        apiHelper.updateUserProfile(tempPath, OldFileName, SharedPrefs.getSharedPref(this).getString(Constant.INTGLCODE, ""), SharedPrefs.getSharedPref(this).getString(Constant.AUTH_TOKEN, ""), SharedPrefs.getSharedPref(this).getString(Constant.VAR_NAME, ""), SharedPrefs.getSharedPref(this).getString(Constant.VAR_EMAIL, ""), edt_mobileno.getText().toString(), new WebserviceCallBack() {
            @Override
            public void onResponse(Object response) {
                UpdateProfileResponse updateResponse = (UpdateProfileResponse) response;
                // Success is the string "1": the new number is saved as the stored phone and the
                // dialog closes; any other value keeps the dialog open and shows the server
                // message.
                if (updateResponse.getSuccess().equals("1")) {
                    SharedPrefs.getSharedPref(MainNewActivity.this).edit().putString(Constant.VAR_PHONE, edt_mobileno.getText().toString()).apply();
                    dialog.dismiss();
                } else {
                    Toast.makeText(MainNewActivity.this, updateResponse.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    /**
     * Reads the installed versionName and starts ForceUpdateAsync with this activity as its
     * context.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion, MainNewActivity.this).execute();
    }

    /**
     * Closes the drawer before acting, then compares the clicked view with each drawer item in
     * turn; only the first match runs.
     */
    @Override
    public void onClick(View v) {
        drawer.closeDrawers();
        if (itemCategory.equals(v)) {
            Constant.loadFragment(new CategoryFragment(), this);
        } else if (itemInstitute.equals(v)) {
            Constant.loadFragment(new InstituteFragment(), this);
        } else if (itemProfile.equals(v)) {
            Constant.loadFragment(new ProfileFragment(), this);
        } else if (itemContact.equals(v)) {
            Constant.loadFragment(new ContactFragment(), this);
        } else if (itemAboutUs.equals(v)) {
            Constant.loadFragment(new AboutUsFragment(), this);
        } else if (itemprivacy.equals(v)) {
            // Privacy and terms open Constant.BASE_URL followed by a fixed path in an external
            // viewer rather than a fragment.
            CallUrl(Constant.BASE_URL + "privacy_policy");
        } else if (itemterms.equals(v)) {
            CallUrl(Constant.BASE_URL + "terms_conditions");
        } else if (itemLogout.equals(v)) {
            // Logout asks for confirmation first; Cancel only dismisses the dialog.
            AlertDialog.Builder alertDialog
                    = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are you sure to logout?");
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Signs out of both the Facebook login and the Google sign-in client, so the
                    // next login starts from either provider afresh.
                    LoginManager.getInstance().logOut();
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                    GoogleSignIn.getClient(MainNewActivity.this, gso).signOut();
                    // Clears the stored login flag, which marks the user as logged out for the
                    // next start.
                    SharedPrefs.getSharedPref(MainNewActivity.this).edit().putBoolean(Constant.ISLOGIN, false).apply();
                    // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from
                    // the login screen cannot return here.
                    startActivity(new Intent(MainNewActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Compares a given version with the text read from the store page and, when they differ, shows
     * an update dialog that cannot be cancelled; it is an inner class, so it uses the outer
     * activity for the toast.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {
        private String latestVersion;
        /**
         * Version to compare, set by the constructor; it hides the outer activity field of the
         * same name.
         */
        private String currentVersion;
        private Context context;


        public ForceUpdateAsync(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        /**
         * Runs on a worker thread and always returns an empty JSONObject; the real result travels
         * in latestVersion, which onPostExecute reads on the main thread.
         */
        @Override
        protected JSONObject doInBackground(String... params) {

            // Network and parse errors end up in the IOException handler, leaving latestVersion
            // null so no update message appears; the timeout is 30000 ms, that is 30 seconds.
            try {
                // read the version shown on the store page
                // latestVersion stays null when the page holds no such element.
                Element version = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName()+ "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first();
                // Only the element's own text is taken, without the text of its children.
                if (version != null)
                    latestVersion = version.ownText();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned object carries no data; onPostExecute passes it to the superclass only.
            return new JSONObject();
        }

        /**
         * Acts only when a version was read and it differs from currentVersion, ignoring case, so
         * "1.2A" and "1.2a" count as equal.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // The toast always uses the outer activity, whatever context was passed in.
                    Toast.makeText(MainNewActivity.this, "update is available.", Toast.LENGTH_LONG).show();
                    // The dialog is shown only when context is not SplashActivity and is neither
                    // finishing nor destroyed. The cast requires context to be an Activity.
                    if (!(context instanceof SplashActivity)) {
                        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            showForceUpdateDialog();
                        }
                    }
                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * Builds the message from two string resources with the store version placed between them,
         * then shows it through the given context.
         */
        public void showForceUpdateDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.youAreNotUpdatedTitle));
            builder.setMessage(context.getString(R.string.youAreNotUpdatedMessage) + " " + latestVersion +
                    context.getString(R.string.youAreNotUpdatedMessage1));

            // Not cancelable, so Back or an outside tap cannot close it; the only button sends the
            // user to the store.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the store's market URI for this package, then cancels the dialog.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }





    /**
     * Fetches the store page in the background and returns the version text found next to the
     * label "Current Version", or null when it is not found or the fetch fails.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null when the request throws or no matching element is found.
            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Every sibling text overwrites newVersion, so the result is the text of the
                    // last sibling of the last matching element; a match with siblings A and B
                    // yields B.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Null or empty text means nothing was found, and then no dialog appears; the log line
            // below still runs.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Exact, case-sensitive match against the installed versionName. Any difference
                // shows the dialog, unless the screen has been left or recreated meanwhile.
                if (!onlineVersion.equals(currentVersion) && !isFinishing() && !isDestroyed()) {
                    // show dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(MainNewActivity.this).create();
                    alertDialog.setTitle("Update");
                    alertDialog.setIcon(R.mipmap.ic_launcher);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("New Features Are Out. Please Update Your App Now.");
                    // Tries the https store page first and falls back to the market URI only when
                    // no app can open that link.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update",
                            (dialog, which) -> {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                }
                            });

                    alertDialog.show();
                }
            }
            // Logs both versions on every run, including when the online version is null.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
}
