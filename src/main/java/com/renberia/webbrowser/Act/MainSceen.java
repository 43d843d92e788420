/*
 * Hosts the home screen: a five-column grid of saved sites read from the bookmark database, a
 * search bar and a bottom navigation bar, with browser, downloads, status and bookmark/history
 * screens swapped in as fragments on a back stack. onCreate seeds the site table on first launch,
 * loads it into sitesList, builds the grid from that list, and wires listeners and static handlers
 * that each receive this activity. openBrowser pushes the browser fragment. onBackPressed unwinds
 * in order through the download overlay, a list over the browser, page history and open fragments,
 * and ends in an exit dialog. Static fields expose the fragment manager, the activity and the
 * handlers to code outside it.
 */
package com.renberia.webbrowser.Act;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import shared.ads.AdUtils;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.video.list.SitesAdapter;
import app.ui.listeners.OpenBrowserClickListener;
import app.ui.listeners.BookmarkHistoryHandler;
import app.ui.listeners.SiteMessageHandler;
import app.ui.listeners.SitesReloadHandler;
import app.ui.listeners.BookmarkFragmentHandler;
import app.ui.listeners.HistoryFragmentHandler;
import app.ui.listeners.BottomNavListener;
import app.ads.FacebookNativeAdListener;
import app.browser.ui.BookmarkHistoryFragment;
import app.browser.ui.BrowserFragment;
import app.browser.ui.DownloadsFragment;
import app.model.MediaInfo;
import app.database.BookmarkDatabase;
import app.status.StatusFragment;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renberia.webbrowser.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class MainSceen extends AppCompatActivity {
    /**
     * Set by openBrowser to the last browser fragment it created; onBackPressed does not use it
     * and looks the fragment up by its tag instead.
     */
    public BrowserFragment browserFragment;
    /**
     * Holds the exit dialog's ad placeholder once showExitDialog runs; onCreate uses a local
     * variable of the same name for the banner, so it never sets this field.
     */
    public FrameLayout adContainer;
    public String label;
    public String link;
    public RecyclerView sitesRecyclerView;
    public BottomNavigationView bottomNavigation;
    public RelativeLayout searchLayout;
    public ImageView moreButton;
    public BookmarkDatabase siteDatabase;
    public ArrayList<MediaInfo> sitesList;
    public int selectedSiteId;
    /**
     * Static handlers built in onCreate, each wrapping a callback that holds this activity; being
     * static, they can be reached without a reference to the activity.
     */
    public static Handler sitesReloadHandler;
    public static Handler openUrlHandler;
    /**
     * Assigned in onCreate; every back-stack pop and transaction in this class goes through it, so
     * it must be set before any back press or openBrowser call.
     */
    public static FragmentManager fragmentManager;
    public static Activity currentActivity;
    public static Handler siteClickHandler;
    public static Handler bookmarkHandler;
    public static Handler historyHandler;
    public static Handler loadUrlHandler;
    /**
     * Download root under the public Downloads folder, with imageDir as its Images subfolder; both
     * paths are resolved when the class loads, before onCreate runs.
     */
    public static File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Browser With Video Downloader");
    public static File imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Browser With Video Downloader" + File.separator + "Images");
    /**
     * Set to true when the bookmark/history list is opened from the more button; nothing in this
     * class resets it.
     */
    public static boolean bookmarkOpened = false;
    public static String pendingUrl = "";
    /**
     * Set when the activity starts with a data URI, just before that URI opens in the browser.
     */
    public static boolean launchedFromUri = false;

    /**
     * Handles one step back per press, and the first match wins. A visible overlay is hidden. With
     * a live web view, a list over it is popped, the page goes back, or the browser closes.
     * Without a web view, a visible downloads, status or bookmark/history fragment is popped;
     * otherwise the exit dialog appears.
     */
    @Override
    public void onBackPressed() {

        // Resetting the download icon and clearing the detected list happens on every press,
        // before any other branch is chosen.
        if (BrowserFragment.downloadButton != null) {
            BrowserFragment.downloadButton.setImageResource(R.drawable.download_but);
            BrowserFragment.downloadList.clear();
        }

        // This if has no braces, so the else further down pairs with this null check: with no
        // overlay at all, control goes straight to the fragment check.
        if (BrowserFragment.overlayLayout != null)
            if (BrowserFragment.overlayLayout.getVisibility() == View.VISIBLE) {
                BrowserFragment.overlayLayout.setVisibility(View.GONE);
            } else {

                if (BrowserFragment.webView != null) {
                    BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("browser");
                    // A list over the browser closes alone and leaves its web view; a visible page
                    // with history goes back a page; otherwise one fragment closes.
                    Fragment list = getSupportFragmentManager().findFragmentById(R.id.rep_bookmark_fragment);
                    if (list != null && list.isVisible()) {
                        fragmentManager.popBackStack();
                    } else if (browserFragment != null && browserFragment.isVisible()
                            && BrowserFragment.webView.canGoBack()) {
                        BrowserFragment.webView.goBack();
                    } else {
                        // Clearing the static web view first makes the next press take the branch
                        // without a web view, which checks the remaining fragments or offers exit.
                        BrowserFragment.webView = null;
                        fragmentManager.popBackStack();
                    }
                } else {
                    // The tags match those given when these fragments are added; a fragment that
                    // exists but is hidden does not count as open.
                    DownloadsFragment myDownloadsFragment = (DownloadsFragment) getSupportFragmentManager().findFragmentByTag("MyDownload");
                    StatusFragment whatsappFragment = (StatusFragment) getSupportFragmentManager().findFragmentByTag("Whatsapp");
                    BookmarkHistoryFragment bookmarkHistoryFragment = (BookmarkHistoryFragment) getSupportFragmentManager().findFragmentByTag("bookmarkhistory");
                    if ((whatsappFragment != null && whatsappFragment.isVisible())
                            || (bookmarkHistoryFragment != null && bookmarkHistoryFragment.isVisible())
                            || (myDownloadsFragment != null && myDownloadsFragment.isVisible())) {
                        fragmentManager.popBackStack();

                    } else {
                        showExitDialog();
                    }

                }
            }
        else {
            // Same fragment check as above, used when the browser has never created its overlay.
            final DownloadsFragment myDownloadsFragment =
                    (DownloadsFragment) getSupportFragmentManager().findFragmentByTag("MyDownload");
            StatusFragment whatsappFragment = (StatusFragment) getSupportFragmentManager().findFragmentByTag("Whatsapp");
            BookmarkHistoryFragment bookmarkHistoryFragment = (BookmarkHistoryFragment) getSupportFragmentManager().findFragmentByTag("bookmarkhistory");
            if ((whatsappFragment != null && whatsappFragment.isVisible())
                    || (bookmarkHistoryFragment != null && bookmarkHistoryFragment.isVisible())
                    || (myDownloadsFragment != null && myDownloadsFragment.isVisible())) {
                fragmentManager.popBackStack();

            } else {
                showExitDialog();
            }
        }
    }


    /**
     * Builds the home screen, and the order of steps matters: the database is opened before
     * seeding, seeding comes before loadSites, and loadSites and the view lookups come before
     * setupSitesGrid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main_sceen);
        // Assigned through this but static, so it refers to the most recently created instance.
        this.currentActivity = this;
        fragmentManager = getSupportFragmentManager();

        // setStatusBarColor exists only from API 21, which is why this version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_screen));
        }

        siteDatabase = new BookmarkDatabase(MainSceen.this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Seed the default sites on first launch
        if (!preferences.getBoolean("firsttime_app_Launch", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firsttime_app_Launch", true);
            editor.commit();
            // Each row holds a name, an address and the icon compressed to JPEG bytes, and the Add
            // row has an empty address; loadSites reads rows back with no ORDER BY, so the grid
            // follows the table's row order.
            siteDatabase.insertSite("Dailymotion", "https://www.dailymotion.com", drawableToBytes(getResources().getDrawable(R.drawable.dailymotion)));
            siteDatabase.insertSite("Facebook", "https://facebook.com", drawableToBytes(getResources().getDrawable(R.drawable.fb)));
            siteDatabase.insertSite("Vimeo", "https://vimeo.com/search", drawableToBytes(getResources().getDrawable(R.drawable.vimeo)));
            siteDatabase.insertSite("Whatsapp", "whatsapp.com", drawableToBytes(getResources().getDrawable(R.drawable.whatsapp)));
            siteDatabase.insertSite("Instagram", "https://www.instagram.com", drawableToBytes(getResources().getDrawable(R.drawable.instagram)));
            siteDatabase.insertSite("Add", "", drawableToBytes(getResources().getDrawable(R.drawable.add_sites)));
        }


        loadSites();

        // Both branches create the Images subfolder; mkdirs returns false when the folder already
        // exists, so after the first launch the else branch is the usual one.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Browser With Video Downloader");
        if (dir.mkdirs()) {
            imageDir.mkdir();
            System.out.println("Directory created");
        } else {
            imageDir.mkdir();
            System.out.println("Directory is not created");
        }
        // Exceptions from these directory calls are printed and ignored, so a storage error does
        // not stop startup.
        try {
            if (downloadDir.mkdirs()) {
                downloadDir.mkdir();
                System.out.println("Directory created");
            } else {
                downloadDir.mkdir();
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (imageDir.mkdirs()) {
                imageDir.mkdir();
                System.out.println("Directory created");
            } else {
                imageDir.mkdir();
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen height in pixels goes into AdUtils before the native ad is requested.
        AdUtils.displayHeight = displaymetrics.heightPixels;

        // This local variable shadows the adContainer field.
        FrameLayout adContainer = findViewById(R.id.fb_banner);

        AdUtils.smartNativeAd(MainSceen.this, adContainer, 180);

        searchLayout = findViewById(R.id.rel_search);
        sitesRecyclerView = findViewById(R.id.sites_recyclerview);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        moreButton = findViewById(R.id.more_fragment);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        // Each handler wraps a callback built with this activity and replaces any handler left by
        // an earlier instance.
        sitesReloadHandler = new Handler(new SitesReloadHandler(this));
        searchLayout.setOnClickListener(new OpenBrowserClickListener(this));
        openUrlHandler = new Handler(new BookmarkHistoryHandler(this));
        siteClickHandler = new Handler(new SiteMessageHandler(this));
        bookmarkHandler = new Handler(new BookmarkFragmentHandler(this));
        historyHandler = new Handler(new HistoryFragmentHandler(this));
        // Must come after loadSites, since the adapter is built from sitesList.
        setupSitesGrid();

        // launchedFromUri is set before the browser fragment is created, with the URI as the link
        // and an empty label.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                launchedFromUri = true;
                openBrowser(String.valueOf(uri), "", false);
            }

        }

    }

    /**
     * Builds the exit prompt. It inflates the exit layout, starts loading a native ad into it
     * through AdUtils's static fields, and wires the exit, cancel, WhatsApp and general share
     * buttons before showing the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainSceen.this, R.style.CustomAlertDialog);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Inflated against the content view to get layout parameters but not attached to it; the
        // dialog takes the view through setView.
        View dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exit_dialog, viewGroup, false);
        dialogView.setBackground(getResources().getDrawable(android.R.color.transparent));
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        Button shareButton = dialogView.findViewById(R.id.share);
        ImageView whatsappButton = dialogView.findViewById(R.id.whatsapp);
        Button exitButton = dialogView.findViewById(R.id.btnexit);
        NativeAdLayout adViewnative = dialogView.findViewById(R.id.nativeAd11);
        dialog.setView(dialogView);

        adContainer = dialogView.findViewById(R.id.fl_adplaceholder);
        // The ad layout and ad object are kept in static AdUtils fields and replaced each time the
        // dialog opens; FacebookNativeAdListener gets the load result along with the dialog's
        // placeholder.
        AdUtils.nativeAdLayout = adViewnative;
        AdUtils.nativeAd = new NativeAd(MainSceen.this, "_YOUR_PLACEMENT_ID");
        AdUtils.nativeAd.setAdListener(new FacebookNativeAdListener(MainSceen.this, adContainer));

        // Request an ad
        AdUtils.nativeAd.loadAd();

        // Created before the listeners so that each of them can dismiss this instance.
        final AlertDialog alertDialog = dialog.create();
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    alertDialog.dismiss();
                    // finish closes only this activity.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Because the intent names one package, a device without WhatsApp throws
                // ActivityNotFoundException; it is caught and ignored, so the tap does nothing.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + MainSceen.this.getPackageName() + "\n\n");
                try {
                    MainSceen.this.startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                }

            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, MainSceen.this.getResources().getString(R.string.app_name));
                    // The store link is built at runtime from this app's package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + MainSceen.this.getPackageName() + "\n\n");
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                } catch (Exception e) {

                }
            }
        });
        alertDialog.show();
    }


    /**
     * Rebuilds sitesList from every row of Sites_table, mapping column 0 to type, column 1 to
     * title, column 2 to url and column 3 to the icon bytes. It assigns a new list rather than
     * clearing the old one, so an adapter made earlier still holds the previous list. An empty
     * table gives an empty list, not null, plus a toast.
     */
    public void loadSites() {
        sitesList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = siteDatabase.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Sites_table", null);

        if (cursor.getCount() == 0) {
            Toast.makeText(MainSceen.this, "Sites data not found", Toast.LENGTH_SHORT).show();

        } else {
            StringBuffer buffer = new StringBuffer();
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                buffer.append("Id :" + cursor.getString(0) + "\n");
                buffer.append("Name :" + cursor.getString(1) + "\n");
                buffer.append("Surname :" + cursor.getString(2) + "\n");
                buffer.append("Marks :" + cursor.getBlob(3) + "\n\n");
                // Columns are read by position, so the table must keep the order id, name,
                // address, icon.
                mediaInfo.type = cursor.getInt(0);
                mediaInfo.title = cursor.getString(1);
                mediaInfo.url = cursor.getString(2);
                mediaInfo.data = cursor.getBlob(3);
                sitesList.add(mediaInfo);
            }
        }
        // Only the cursor is closed here; the database returned by getWritableDatabase stays open.
        cursor.close();
    }

    /**
     * Only bitmap drawables work, because the cast throws ClassCastException for any other
     * drawable type. The bitmap is compressed to JPEG at quality 100, a format that keeps no alpha
     * channel, and the resulting bytes are what insertSite stores.
     */
    public byte[] drawableToBytes(Drawable drawable) {
        BitmapDrawable bitDw = ((BitmapDrawable) drawable);
        Bitmap bitmap = bitDw.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bitMapData = stream.toByteArray();

        return bitMapData;
    }

    /**
     * Pushes a new browser fragment with link, label and adslink passed as param1 to param3. If a
     * browser fragment is already visible, nothing happens and the arguments go unused.
     */
    public void openBrowser(String link, String label, boolean adslink) {

        Fragment current = getSupportFragmentManager().findFragmentByTag("browser");
        if (current != null && current.isVisible()) {
            // The browser is already showing.
        } else {
            // A visible downloads screen is popped first so that it is not left beneath the
            // browser on the back stack.
            Fragment myDownloads = getSupportFragmentManager().findFragmentByTag("MyDownload");
            if (myDownloads != null && myDownloads.isVisible()) {
                fragmentManager.popBackStack();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BrowserFragment frg = new BrowserFragment();
            Bundle bd = new Bundle();
            bd.putString("param1", link);
            bd.putString("param2", label);
            bd.putBoolean("param3", adslink);
            frg.setArguments(bd);
            browserFragment = frg;
            // Using replace in replace_fragment together with addToBackStack lets one back press
            // pop the browser and restore what was there before.
            transaction.replace(R.id.replace_fragment, frg, "browser");
            // open transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("browser");
            transaction.commit();
        }


    }

    /**
     * Lays out the sites five per row and wires the more button. It expects sitesList to be filled
     * and the views to be found already, as onCreate does before calling it.
     */
    public void setupSitesGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        sitesRecyclerView.setLayoutManager(layoutManager);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainSceen.bookmarkOpened = true;
                FragmentTransaction frgmg =
                        fragmentManager.beginTransaction();
                // Goes into rep_bookmark_fragment, the container that onBackPressed checks first
                // while a web view is live, so one back press closes this list without touching
                // the page.
                frgmg.replace(R.id.rep_bookmark_fragment, new BookmarkHistoryFragment(), "bookmarkhistory");
                // open transition
                frgmg.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                frgmg.addToBackStack("bookmarkhistory");
                frgmg.commit();
            }
        });

        SitesAdapter sitesAdapter = new SitesAdapter(this, sitesList);
        sitesRecyclerView.setAdapter(sitesAdapter);
    }
}
