/*
 * Shows a wallpaper screen whose image grids and category lists come from a JSON list that a
 * server returns, and a panel of contacts that already have a video saved. onCreate finds the
 * views, then loadInitialData either uses the cached list or registers a NetworkChangeReceiver; a
 * fetch runs ss_fetchRemoteData, which reads the endpoint and password from Firebase Remote
 * Config, and then ss_GetData, which posts to that endpoint and stores the reply in
 * PreferenceHelper. ss_settabdata always rebuilds every adapter from those stored preference keys,
 * so a fetch must write them before the tabs are built. onActivityResult carries a gallery pick
 * through cropping into a preview screen, and it pushes a chosen contact number into all four
 * adapters.
 */
package com.mivevo.iosdialpad.activites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.contacts.dialpad.callerid.phonebook.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ads.AdManager;

import app.ui.CategoryAdapter;
import app.ui.CategoryHeaderAdapter;
import app.ui.CollapsedCategoryAdapter;
import adapters.HeaderComparator;
import app.ui.ImageGridAdapter;
import app.ui.TrendingAdapter;

import decoration.GridSpacingItemDecoration;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import model.CategoryItem;

import network.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import receiver.NetworkChangeReceiver;

import sorting.FileNameComparator;

import com.bumptech.glide.util.Util;

import util.AppConstants;
import utils.ContactInfo;
import prefs.PreferenceHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ss_WallpaperActivity extends AppCompatActivity implements NetworkChangeReceiver.NetworkListener, AppBarLayout.OnOffsetChangedListener {
    private static final int ss_REQUEST_ID = 1;
    public static boolean ss_call;
    public LinearLayout bannerLayout;
    public LinearLayout main_layout;
    public ShimmerFrameLayout shimmer_container_banner;
    public TextView selectImageText;
    public LinearLayout mineLayout;
    public LinearLayout mineCardLayout;
    public RecyclerView currentContRecycler;
    public TextView currentUseText;
    public ImageView themeImage;
    /**
     * Value of the "videouri" preference. ss_MineSection reads it, and onActivityResult reads it
     * again after requests 30, 9 or 50.
     */
    public String videoUri;
    /**
     * The password and endpoint fields stay null until a Remote Config fetch succeeds in
     * ss_fetchRemoteData, and only ss_GetData reads them.
     */
    private String ss_GetPassword;
    private String ss_GetURI;
    /**
     * Created in ss_MineSection. onActivityResult needs it to be set before it reloads the video
     * thumbnail.
     */
    public PreferenceHelper videoPrefs;
    public CurrentContAdapter currentContAdapter;
    public LinearLayout backButtonLayout;
    public LinearLayout ss_homeContLayout;
    public Animation actionDownAnim;
    public Animation actionUpAnim;
    /**
     * Parsed from the "list" preference, where each key name is a category name and each value is
     * an array of file names.
     */
    public JSONObject listJson;
    public Activity activity;
    private FrameLayout ss_adContainerView;
    private SegmentedButtonGroup ss_buttonGroup_type;
    private CategoryAdapter ss_categoriesVideoAdapter;
    private CollapsedCategoryAdapter ss_collapseCategoryAdapter;
    public Runnable hideRunnable;
    public TrendingAdapter photoAdapter;
    public ImageGridAdapter wallpaperAdapter;
    public Context appContext;
    public RecyclerView trendRecycler;
    public RelativeLayout trendLayout;
    private FirebaseRemoteConfig ss_mFirebaseRemoteConfig;
    public PreferenceHelper prefs;
    /**
     * Set in onCreate from "videouri" when "alvideo" is true, otherwise to a bundled raw video
     * resource.
     */
    public String videoPath;
    public ProgressBar progressBar;
    private RelativeLayout ss_rl_photo;
    private RelativeLayout ss_rl_video;
    public CategoryHeaderAdapter trendAdapter;
    public RecyclerView videoCategoryRecycler;
    public RecyclerView collapseCategoryRecycler;
    public RecyclerView photoListRecycler;
    public View expandingView;
    public View collapsingView;
    public LinearLayout collapseLayout;
    public View bannerTopLine;
    public View bannerBottomLine;
    /**
     * Base address from the "url" preference, passed to the trending and category adapters for
     * building item addresses.
     */
    public String urlBase = "";
    /**
     * The one format used both to write "videoNextCallDt" in ss_GetData and to parse it in
     * callData; the two must match or callData fails to parse.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    public Handler handler = new Handler();
    /**
     * Keys of the "VideoSave" preferences, each a contact number. CurrentContAdapter reads this
     * list directly by position, so changing it needs a new adapter or a notify call.
     */
    public ArrayList<String> videoContacts = new ArrayList<>();
    /**
     * Starts as "checkNum" until an intent extra or a 902 result replaces it. Adapters receive the
     * value when they are built, so a later change has to be pushed into each one.
     */
    public String contactNumber = "checkNum";
    /**
     * photoUrls and categoryKeys are parallel: entry i in photoUrls is a file from the category at
     * entry i in categoryKeys, with four entries per category.
     */
    public ArrayList<String> photoUrls = new ArrayList<>();
    public ArrayList<String> categoryKeys = new ArrayList<>();
    /**
     * categoryNames, categoryItems and categoryThumbs each get one entry per category, in the
     * order ss_settabdata visits them.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    public ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    public ArrayList<String> categoryThumbs = new ArrayList<>();
    /**
     * thumbUrls and fullUrls both hold null at index 0, and numbered image addresses from index 1.
     */
    public ArrayList<String> thumbUrls = new ArrayList<>();
    public ArrayList<String> fullUrls = new ArrayList<>();
    /**
     * After ss_settabdata runs, this holds the array of the last category it processed.
     */
    public JSONArray categoryArray = null;
    /**
     * One header per category. Each header's position is the index of that category's first item
     * in photoUrls.
     */
    public List<CategoryHeaderAdapter.HeaderItem> sections = new ArrayList<>();
    /**
     * Non-null only when loadInitialData found no cached list; onDestroy unregisters it only in
     * that case.
     */
    private NetworkChangeReceiver ss_networkChangeReceiver = null;
    /**
     * These are key names looked up in Firebase Remote Config, not the values themselves.
     */
    private String ss_API_URL = "API_URL_V2";
    private String ss_PassWord = "Password";
    /**
     * Main-looper handler that onOffsetChanged uses to defer the app bar fade work.
     */
    private Handler ss_mHandler = new Handler(Looper.getMainLooper());

    /**
     * Decides whether to fetch again: when no date is stored under key, or the current time is
     * past the stored date, it fetches; otherwise it builds the tabs from the cached preferences.
     */
    public void callData(String key) {
        String nextCallDate = this.prefs.pref.getString(key, null);
        if (nextCallDate != null) {
            try {
                // compareTo is positive only when the current time is strictly later than the
                // stored time; an equal time keeps the cache.
                if (new Date().compareTo(this.dateFormat.parse(nextCallDate)) > 0) {
                    ss_fetchRemoteData();
                } else {
                    ss_settabdata();
                }
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        }
        ss_fetchRemoteData();
    }

    /**
     * Looks a number up through ContactsContract.PhoneLookup. It returns null for a null or blank
     * number or on any exception, and a ContactInfo with unset fields when nothing matches.
     */
    public ContactInfo getContactDisplayNameByNumber(final String number, final Context context) {
        try {
            ContactInfo result = new ContactInfo();
            if (number == null || number.trim().isEmpty()) {
                return null;
            }
            // The filter URI takes the encoded number as its last path segment; the two projected
            // columns are read back by index 0 and 1.
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{"display_name", "number"}, null, null, null);
            if (cursor != null) {
                // Only the first matching contact row is used.
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    String phoneNumber = cursor.getString(1);
                    Log.i("ContactNumber", " : Form Data " + name);
                    result.name = name;
                    result.number = phoneNumber;
                }
                cursor.close();
            }
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 902 result carries a chosen contact number, which is copied into this activity and
        // into all four adapters. An exception, for instance when an adapter is still null because
        // ss_settabdata has not run, returns early and skips every branch below.
        if (resultCode == 902) {
            try {
                if (intent.getStringExtra("ContactNumber") != null) {
                    String contactNumber = intent.getStringExtra("ContactNumber");
                    this.contactNumber = contactNumber;
                    this.photoAdapter.contactNumber = contactNumber;
                    this.wallpaperAdapter.contactNumber = contactNumber;
                    this.ss_collapseCategoryAdapter.contactNumber = contactNumber;
                    this.ss_categoriesVideoAdapter.contactNumber = contactNumber;
                    hideMineLayout();
                }
            } catch (Exception ignored) {
                return;
            }
        }
        // Refreshes both image grids when a screen reports result 139 or RESULT_OK, or when
        // request 50 returns. A grid that ss_settabdata has not built yet (no list loaded) is skipped.
        if (resultCode == 139 || resultCode == RESULT_OK || requestCode == 50) {
            if (this.photoAdapter != null) {
                this.photoAdapter.notifyDataSetChanged();
            }
            if (this.wallpaperAdapter != null) {
                this.wallpaperAdapter.notifyDataSetChanged();
            }
        }
        // After requests 30, 9 or 50 the video thumbnail and the contact list are reloaded from
        // preferences, and a new CurrentContAdapter replaces the old one because the adapter reads
        // videoContacts by position.
        if (requestCode == 30 || requestCode == 9 || requestCode == 50) {
            this.videoUri = this.videoPrefs.pref.getString("videouri", null);
            Glide.with(getActivity()).load(this.videoPrefs.pref.getString("videoThumb", null)).apply(AppConstants.requestOptions).into(themeImage);
            if (this.videoContacts != null) {
                this.videoContacts.clear();
            }
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("VideoSave", MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String key = entry.getKey();
                // Keys containing "_blur" are left out here, while ss_MineSection adds every key.
                if (!key.contains("_blur")) {
                    this.videoContacts.add(key);
                }
            }
            if (this.videoContacts != null) {
                CurrentContAdapter currentContAdapter = new CurrentContAdapter(getActivity());
                this.currentContAdapter = currentContAdapter;
                this.currentContRecycler.setAdapter(currentContAdapter);
            }
        }
        // Request 40 is the gallery pick from ss_galleryImage. The picked item's "_data" column
        // must give a file path before cropping starts.
        if (requestCode == 40 && resultCode == RESULT_OK) {
            Uri data = intent.getData();
            String[] projection = {"_data"};
            Cursor cursor = getContentResolver().query(data, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String path = cursor.getString(columnIndex);
                cursor.close();
                if (path != null) {
                    setResult(RESULT_OK);
                    try {
                        CropImage.ActivityBuilder builder = CropImage.activity(intent.getData());
                        builder.setAspectRatio(9, 16);
                        builder.setGuidelines(CropImageView.Guidelines.ON);
                        // createTempFile makes a uniquely named "fromGallery…jpg" file in the
                        // app's private directory, which the crop screen writes into.
                        File file = File.createTempFile("fromGallery", ".jpg", new ContextWrapper(this).getDir(getResources().getString(R.string.app_dir), MODE_PRIVATE));
                        builder.setOutputUri(Uri.fromFile(file));
                        // The crop result comes back as request 203 and is handled just below.
                        startActivityForResult(builder.getIntent(this), 203);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    setResult(RESULT_CANCELED);
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                setResult(RESULT_CANCELED);
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        // On a successful crop it sets the "result" and "listData" preferences, opens the preview
        // screen for the cropped file, and finishes this activity so that back does not return
        // here.
        if (requestCode == 203) {
            CropImageView.CropResult cropResult = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                Uri uri = cropResult.getUri();
                Log.i("uriCropVVV", " 1 : " + uri.getPath());
                this.prefs.editor.putBoolean("result", true);
                this.prefs.editor.commit();
                this.prefs.editor.putString("listData", "nothing");
                this.prefs.editor.commit();
                String croppedPath = uri.getPath();
                // For example "/x/fromGallery123.jpg" gives the title "fromGallery123".
                String fileNameOnly = croppedPath.substring(croppedPath.lastIndexOf('/') + 1);
                String fileNameNoExt = fileNameOnly.substring(0, fileNameOnly.lastIndexOf('.'));
                Intent previewIntent = new Intent(this.activity, ss_PreviewSetActivity.class);
                previewIntent.putExtra("title", fileNameNoExt);
                previewIntent.putExtra("path", uri.getPath());
                previewIntent.putExtra("thumb", uri.getPath());
                previewIntent.putExtra("ContactNumber", this.contactNumber);
                previewIntent.putExtra("ext", ".jpg");
                startActivity(previewIntent);
                finish();
            } else if (requestCode == 204) {
                Objects.requireNonNull(cropResult);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        AdManager.showInterstitial(this);
        this.bannerLayout = findViewById(R.id.mr_kvllAdviewnm);
        this.shimmer_container_banner = findViewById(R.id.shimmer_container_banner);
        this.main_layout = findViewById(R.id.main_layout);
        this.bannerTopLine = findViewById(R.id.view1);
        this.bannerBottomLine = findViewById(R.id.view2);
        // A failed banner load hides both divider lines, the banner and main_layout; a successful
        // load shows the lines and the banner.
        AdManager.loadFixedBanner(this, this.bannerLayout, this.shimmer_container_banner, false, new AdManager.BannerCallback() {
            @Override
            public void onAdFail() {
                Log.d("bannerAds", "onfailad");

                bannerTopLine.setVisibility(View.GONE);
                bannerBottomLine.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
                main_layout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoad() {
                Log.d("bannerAds", "onlevellaoad");
                bannerTopLine.setVisibility(View.VISIBLE);
                bannerBottomLine.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });


        this.activity = this;
        this.prefs = new PreferenceHelper(this);
        // "GlideCache" defaults to true, so this block runs only on the first launch: it clears
        // Glide's caches and nulls "videoNextCallDt", which makes callData fetch, then sets the
        // flag to false.
        if (this.prefs.pref.getBoolean("GlideCache", true)) {
            clearImageCache();
            this.prefs.editor.putString("videoNextCallDt", null);
            this.prefs.editor.commit();
            this.prefs.editor.putBoolean("GlideCache", false);
            this.prefs.editor.commit();
        }
        ss_findViewId();
        findViewById(R.id.loutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ss_WallpaperActivity.this.onBackPressed();
            }
        });
        if (this.activity.getIntent().getStringExtra("ContactNumber") != null) {
            this.contactNumber = this.activity.getIntent().getStringExtra("ContactNumber");
        }
        // Segment 0 fades in the video panel and fades out the photo panel; any other segment does
        // the reverse.
        this.ss_buttonGroup_type.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public final void onPositionChanged(int position) {
                if (position == 0) {
                    ss_show(ss_rl_video);
                    ss_hide(ss_rl_photo);
                    return;
                }
                ss_show(ss_rl_photo);
                ss_hide(ss_rl_video);
            }
        });
        if (!AppConstants.isNetworkAvailable(getActivity())) {
            AppConstants.showNoInternetDialog(getActivity());
        }
        loadInitialData();
        if (this.prefs.pref.getBoolean("alvideo", false)) {
            this.videoPath = this.prefs.pref.getString("videouri", null);
        }
        // When no video is stored, the bundled raw resource becomes the default and is saved to
        // "videouri" so that the mine panel can show its thumbnail.
        if (this.videoPath == null) {
            this.videoPath = "android.resource://" + this.activity.getPackageName() + "/" + R.raw.a5;
            this.prefs.editor.putString("videouri", this.videoPath);
            this.prefs.editor.commit();
            this.prefs.editor.putBoolean("alvideo", true);
            this.prefs.editor.commit();
        }
        // All of ss_MineSection's work happens in its constructor, so the instance is not kept.
        new ss_MineSection();
    }

    @Override
    public void onNetworkDataReady() {
        try {
            if (this.prefs.pref.getString("list", null) == null) {
                if (AppConstants.isNetworkAvailable(getActivity())) {
                    ss_fetchRemoteData();
                } else {
                    ss_settabdata();
                    AppConstants.showNoInternetDialog(getActivity());
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Posts {password, cache} to ss_GetURI on an io thread. On success it stores the reply's
     * fields in preferences, and on the main thread it then rebuilds the tabs and schedules the
     * next fetch.
     */
    public void ss_GetData() {
        // Atomic holders let the io-thread callback write values that the main-thread onComplete
        // later reads, from inside anonymous classes that can only capture final locals.
        AtomicReference<String> response = new AtomicReference<>(null);
        final AtomicBoolean newDataStored = new AtomicBoolean(false);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        getActivity();
        newDataStored.set(false);
        Observable.just("").flatMap(new Function() {
            @Override
            public final Object apply(Object item) {
                // The stored "cache" value (0 when absent) is sent as a string, and a successful
                // reply replaces it with the server's new value.
                Integer cache = ss_WallpaperActivity.this.prefs.pref.getInt("cache", 0);
                try {
                    JSONObject ss_requestJson = new JSONObject();
                    ss_requestJson.put("password", ss_GetPassword);
                    ss_requestJson.put("cache", "" + cache);
                    response.set(new JsonParser().makeHttpRequest(ss_GetURI, "POST", ss_requestJson));
                    String ss_response = response.get();
                    if (ss_response != null) {
                        JSONObject ss_responseJson = new JSONObject(response.get());
                        Log.d("AppTestingJSONData", "jsonObject : " + ss_responseJson.toString());
                        // Only success == 1 writes preferences; any other reply leaves the cached
                        // list as it was.
                        if (ss_responseJson.getInt("success") == 1) {
                            PreferenceHelper preferenceHelper = ss_WallpaperActivity.this.prefs;
                            Integer newCache = ss_responseJson.getInt("cache");
                            preferenceHelper.editor.putInt("cache", newCache);
                            preferenceHelper.editor.commit();
                            String url = ss_responseJson.getString("url");
                            preferenceHelper.editor.putString("url", url);
                            preferenceHelper.editor.commit();
                            String list = ss_responseJson.getString("list");
                            preferenceHelper.editor.putString("list", list);
                            preferenceHelper.editor.commit();
                            String imgUrl = ss_responseJson.getString("imgUrl");
                            preferenceHelper.editor.putString("imgUrl", imgUrl);
                            preferenceHelper.editor.commit();
                            Integer imgCnt = ss_responseJson.getInt("imgCnt");
                            preferenceHelper.editor.putInt("imgCnt", imgCnt);
                            preferenceHelper.editor.commit();
                            preferenceHelper.editor.putBoolean("data", false);
                            preferenceHelper.editor.commit();
                            newDataStored.set(true);
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Log.d("AppTestingJSONData", "error : " + jsonException);
                }
                // An empty Observable means onNext never fires, so completion is the only signal
                // that reaches the observer.
                ArrayList noItems = new ArrayList<>();
                return Observable.fromIterable(noItems);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onComplete() {
                ss_settabdata();
                progressBar.setVisibility(View.GONE);
                // Any non-null response, even an unsuccessful one, pushes the next fetch one day
                // ahead.
                if (response.get() != null) {
                    PreferenceHelper preferenceHelper = ss_WallpaperActivity.this.prefs;
                    SimpleDateFormat simpleDateFormat = ss_WallpaperActivity.this.dateFormat;
                    Date now = new Date();
                    GregorianCalendar gregorianCalendar = new GregorianCalendar();
                    gregorianCalendar.setTime(now);
                    gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    String format = simpleDateFormat.format(gregorianCalendar.getTime());
                    preferenceHelper.editor.putString("videoNextCallDt", format);
                    preferenceHelper.editor.commit();
                    if (newDataStored.get()) {
                        clearImageCache();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String str) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Fetches and activates Remote Config, and calls ss_GetData only when that task succeeds; a
     * failed fetch shows the check-network toast instead.
     */
    public void ss_fetchRemoteData() {
        getActivity();
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        this.ss_mFirebaseRemoteConfig = mFirebaseRemoteConfig;
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Within 3600 seconds (one hour) of the last fetch, fetchAndActivate serves the values it
        // already holds.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings build = builder.build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(build);
        this.ss_mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this.activity, new OnCompleteListener() {
            @Override
            public final void onComplete(Task task) {
                if (!task.isSuccessful()) {
                    return;
                }
                ss_GetURI = ss_mFirebaseRemoteConfig.getString(ss_API_URL);
                ss_GetPassword = ss_mFirebaseRemoteConfig.getString(ss_PassWord);
                // Only whether the password is set is logged, never its value.
                Log.i("fetchRemoteData", " GetPassword: " + (ss_GetPassword != null ? "<set>" : "null"));
                Log.i("fetchRemoteData", " GetURI : " + ss_GetURI);
                ss_GetData();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                Toast.makeText(ss_WallpaperActivity.this.appContext, ss_WallpaperActivity.this.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called on the main thread, as onCreate and onComplete do; on any other thread
     * assertMainThread throws, the catch swallows it and the memory cache is not cleared.
     */
    public void clearImageCache() {
        try {
            // Disk cache has to be cleared off the main thread, memory caches on it.
            new Thread() {
                @Override
                public void run() {
                    Glide glide = Glide.get(ss_WallpaperActivity.this.getActivity());
                    if (Util.isOnBackgroundThread()) {
                        glide.clearDiskCache();
                        return;
                    }
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
            }.start();
            Glide glide = Glide.get(getActivity());
            Util.assertMainThread();
            glide.clearMemory();
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds the photo grid, the trending list with its category headers, and both category
     * strips, all from preferences stored by ss_GetData. Any exception stops the build at that
     * point, and adapters set before it stay in place.
     */
    public void ss_settabdata() {
        try {
            int imageCount = this.prefs.pref.getInt("imgCnt", 0);
            String imageUrl = this.prefs.pref.getString("imgUrl", null);
            this.thumbUrls.clear();
            this.fullUrls.clear();
            // Index 0 is null in both lists. With imgCnt 2 and imgUrl "u/", thumbUrls becomes
            // [null, "u/thum/1.jpg", "u/thum/2.jpg"] and fullUrls becomes [null, "u/1.jpg",
            // "u/2.jpg"].
            this.thumbUrls.add(null);
            this.fullUrls.add(null);
            for (int j = 0; imageCount > j; j++) {
                int imageNumber = j + 1;
                this.thumbUrls.add(imageUrl + "thum/" + imageNumber + ".jpg");
                this.fullUrls.add(imageUrl + imageNumber + ".jpg");
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

            this.photoListRecycler.setLayoutManager(layoutManager);

            // Two columns with 40 px spacing; clipToPadding false lets items scroll through the 40
            // px padding.
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 40);
            RecyclerView photoRecycler = this.photoListRecycler;
            photoRecycler.setClipToPadding(false);
            photoRecycler.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            photoRecycler.setPadding(40, 40, 40, 40);
            this.photoListRecycler.addItemDecoration(itemDecoration);

            ImageGridAdapter gridAdapter = new ImageGridAdapter(this, this.thumbUrls, this.fullUrls, this.contactNumber);
            this.wallpaperAdapter = gridAdapter;
            this.photoListRecycler.setAdapter(gridAdapter);

            this.listJson = new JSONObject(this.prefs.pref.getString("list", null));
            new JSONArray();
            // Categories are visited in the order JSONObject.names() returns them; the loop below
            // reads each one's array from a second parse of the same preference.
            JSONArray categories = this.listJson.names();

            sections = new ArrayList<>();
            JSONObject listObject = new JSONObject(this.prefs.pref.getString("list", "{}"));
            urlBase = this.prefs.pref.getString("url", null);

            int totalImages = 0;
            for (int m = 0; m < categories.length(); m++) {
                String category = categories.getString(m);
                this.categoryArray = listObject.getJSONArray(category);
                ArrayList<String> temp = new ArrayList<>();
                for (int j = 0; j < this.categoryArray.length(); j++) {
                    // The first category gets "IOSDefault.jpg" added before sorting, so
                    // FileNameComparator decides where it lands.
                    if (m == 0 && j == 0) {
                        temp.add("IOSDefault.jpg");
                    }
                    temp.add(this.categoryArray.getString(j));
                }
                Collections.sort(temp, FileNameComparator.INSTANCE);
                // Takes the first four files after sorting. A category with fewer than four files
                // (three for the first category) throws here, and that stops this category, the
                // ones after it and all adapters below.
                for (int k = 0; k < 4; k++) {

                    Log.d("dfasfgsaf", "settabdata: " + temp.get(k));

                    this.photoUrls.add(temp.get(k));
                    this.categoryKeys.add(categories.getString(m));
                }
                int sum = totalImages + 4;

                // Start position of this category's block of four items.
                int startIndex = 0;
                // Leaves startIndex at the largest multiple of 4 below totalImages + 4, which is
                // totalImages: with totalImages 8, k runs 0 to 11 and the last multiple hit is 8.
                for (int k = 0; k < totalImages + 4; k++) {
                    if (k % 4 == 0) {
                        startIndex = k;
                    }
                }

                List<CategoryHeaderAdapter.HeaderItem> list = this.sections;
                CategoryHeaderAdapter.HeaderItem headerItem = new CategoryHeaderAdapter.HeaderItem(startIndex, categories.getString(m));

                list.add(headerItem);
                this.categoryNames.add(categories.getString(m));
                // Each category's thumbnail is its first file after sorting.
                this.categoryItems.add(new CategoryItem(temp.get(0), categories.getString(m)));
                this.categoryThumbs.add(temp.get(0));
                totalImages = sum;
            }

            TrendingAdapter trendingAdapter = new TrendingAdapter(this.activity, this.photoUrls, this.categoryKeys, this.urlBase, this.trendLayout, this.contactNumber);

            photoAdapter = trendingAdapter;
            CategoryHeaderAdapter categoryHeaderAdapter = new CategoryHeaderAdapter(this.activity, R.layout.section_header, R.id.tvItem, this.trendRecycler, photoAdapter, this.contactNumber);
            this.trendAdapter = categoryHeaderAdapter;
            List<CategoryHeaderAdapter.HeaderItem> list2 = this.sections;
            CategoryHeaderAdapter.HeaderItem[] headerArray = list2.toArray(new CategoryHeaderAdapter.HeaderItem[list2.size()]);
            // Headers are cleared first, so their positions come only from this pass.
            categoryHeaderAdapter.headers.clear();

            Arrays.sort(headerArray, new HeaderComparator(categoryHeaderAdapter));
            int length = headerArray.length;
            int offset = 0;

            // Each header shifts the following positions by one.
            for (int k = 0; k < length; k++) {
                CategoryHeaderAdapter.HeaderItem headerItem = headerArray[k];
                int sum = headerItem.spanSize + offset;

                headerItem.position = sum;
                categoryHeaderAdapter.headers.append(sum, headerItem);
                offset++;
            }
            categoryHeaderAdapter.notifyDataSetChanged();
            this.trendRecycler.setAdapter(this.trendAdapter);
            // Both category strips get the contact number as it stands now; a 902 result later
            // copies a new number into them.
            CategoryAdapter categoryAdapter = new CategoryAdapter(this.activity, this.categoryItems, this.urlBase, this.contactNumber);

            this.ss_categoriesVideoAdapter = categoryAdapter;
            this.videoCategoryRecycler.setAdapter(categoryAdapter);
            CollapsedCategoryAdapter collapsedCategoryAdapter = new CollapsedCategoryAdapter(this.activity, this.categoryNames, this.contactNumber);

            this.ss_collapseCategoryAdapter = collapsedCategoryAdapter;
            this.collapseCategoryRecycler.setAdapter(collapsedCategoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a cached list, the app either checks the refresh date when online or builds from the
     * cache when offline. Without a list, it waits for a connectivity broadcast, which ends in
     * onNetworkDataReady.
     */
    public void loadInitialData() {
        if (this.prefs.pref.getString("list", null) != null) {
            if (AppConstants.isNetworkAvailable(this.activity)) {
                callData("videoNextCallDt");
            } else {
                ss_settabdata();
            }
        } else {
            this.ss_networkChangeReceiver = new NetworkChangeReceiver(this);
            this.activity.registerReceiver(this.ss_networkChangeReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * Fades the view to transparent over 250 ms and sets it to GONE only when that animation ends.
     */
    private void ss_hide(View view) {
        view.animate().alpha(0.0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * verticalOffset is zero or negative as the app bar collapses, so offset counts collapsed
     * pixels. Nothing changes until the bar and collapsingView have non-zero sizes.
     */
    private void ss_innerOnOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = -verticalOffset;

        try {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int measuredHeight = this.collapsingView.getMeasuredHeight();
            int titleThreshold = (int) (((float) totalScrollRange) * 0.1f);
            if (totalScrollRange > 0 && measuredHeight > 0) {
                float collapsedAlpha = 1.0f;
                // The expanded view fades linearly: with a range of 500 and offset 100, its alpha
                // is 0.8.
                float expandedAlpha = 1.0f - (((1.0f * ((float) offset)) / ((float) totalScrollRange)));
                if (expandedAlpha <= 0.0f) {
                    expandedAlpha = 0.0f;
                } else if (expandedAlpha >= 1.0f) {
                    expandedAlpha = 1.0f;
                }
                this.expandingView.setAlpha(expandedAlpha);
                // The collapsed title appears after 10% of the range. With range 500 the threshold
                // is 50, so offset 100 and a measured height of 100 give an alpha of (100 - 50) /
                // 100 = 0.5.
                if (offset >= titleThreshold) {
                    this.collapsingView.setVisibility(View.VISIBLE);
                    float alpha = ((1.0f * ((float) (offset - titleThreshold))) / ((float) measuredHeight));
                    if (alpha <= 0.0f) {
                        collapsedAlpha = 0.0f;
                    } else if (alpha < 1.0f) {
                        collapsedAlpha = alpha;
                    }
                    this.collapseLayout.setAlpha(collapsedAlpha);
                    return;
                }
                // Below the threshold the collapsed view stays INVISIBLE, so it keeps its layout
                // space.
                this.collapsingView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the view to VISIBLE before fading in over 200 ms. Setting a new listener replaces the
     * one from ss_hide, so a fade-out still running will not set the view to GONE at its end.
     */
    private void ss_show(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
    }

    public ss_WallpaperActivity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        if (mineLayout.getVisibility() == LinearLayout.VISIBLE) {
            hideMineLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkChangeReceiver receiver = this.ss_networkChangeReceiver;
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.ss_mHandler.post(new Runnable() {
            @Override
            public void run() {
                ss_WallpaperActivity.this.ss_innerOnOffsetChanged(appBarLayout, verticalOffset);
            }
        });
    }

    @Override
    public void onPause() {
        this.handler.removeCallbacks(this.hideRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the screen's views and wires the back, mine card and select-image clicks. It
     * registers this activity as the app bar offset listener and gives the trending grid two
     * columns and both category strips horizontal layouts.
     */
    public void ss_findViewId() {
        this.appContext = this.activity;
        this.ss_adContainerView = findViewById(R.id.adContainerView);
        TextView heading = findViewById(R.id.my_header_text);
        this.trendLayout = findViewById(R.id.reltrendmain);
        this.trendRecycler = findViewById(R.id.rcvtrend);
        this.photoListRecycler = findViewById(R.id.rv_photoList);
        this.mineLayout = findViewById(R.id.loutMineLayout);
        this.mineCardLayout = findViewById(R.id.loutMine);
        this.progressBar = findViewById(R.id.progressBar1);
        this.expandingView = findViewById(R.id.expandingView);
        this.collapsingView = findViewById(R.id.collapsingView);
        this.ss_homeContLayout = findViewById(R.id.loutHomeContent);
        this.collapseLayout = findViewById(R.id.loutCollaps);
        this.selectImageText = findViewById(R.id.txtSelectImage);
        this.ss_buttonGroup_type = findViewById(R.id.buttonGroup_type);
        this.ss_rl_video = findViewById(R.id.rl_video);
        this.ss_rl_photo = findViewById(R.id.rl_photo);
        this.actionDownAnim = AnimationUtils.loadAnimation(this.activity, R.anim.action_down);
        this.actionUpAnim = AnimationUtils.loadAnimation(this.activity, R.anim.action_up);
        this.backButtonLayout = findViewById(R.id.ivBack);
        ((TextView) findViewById(R.id.allHeaderText)).setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "Roboto-Medium.ttf"));
        this.backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ss_WallpaperActivity.this.hideMineLayout();
            }
        });
        this.mineCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ss_WallpaperActivity.this.showMineLayout();
            }
        });
        this.selectImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ss_WallpaperActivity.this.ss_galleryImage();
            }
        });
        ((AppBarLayout) findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(this);
        this.trendRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.trendRecycler.setVisibility(View.VISIBLE);
        this.videoCategoryRecycler = findViewById(R.id.rcvVideoCategory);
        this.collapseCategoryRecycler = findViewById(R.id.rcvCollapseCategory);
        this.videoCategoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.collapseCategoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The picked image returns as request 40 in onActivityResult, which starts cropping.
     */
    public void ss_galleryImage() {
        Intent gallery = new Intent("android.intent.action.PICK");

        gallery.setType("image/*");
        startActivityForResult(gallery, 40);
    }

    /**
     * The mine panel is made INVISIBLE, not GONE, and onBackPressed relies on that when it checks
     * for VISIBLE.
     */
    public void hideMineLayout() {
        try {
            this.mineLayout.startAnimation(this.actionDownAnim);
            this.mineLayout.setVisibility(View.INVISIBLE);
            this.videoCategoryRecycler.setVisibility(View.VISIBLE);
            this.ss_homeContLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    public void showMineLayout() {
        try {
            this.mineLayout.startAnimation(this.actionUpAnim);
            this.mineLayout.setVisibility(View.VISIBLE);
            this.videoCategoryRecycler.setVisibility(View.INVISIBLE);
            this.ss_homeContLayout.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the mine panel in its constructor: it loads the current video's thumbnail, lists every
     * "VideoSave" key as a contact, and hides the "current use" label when there are none.
     */
    public class ss_MineSection {
        public ss_MineSection() {
            try {
                ss_WallpaperActivity.this.videoPrefs = new PreferenceHelper(ss_WallpaperActivity.this.getActivity());
                // This resolves to the inner class's own ss_findViewId, which finds only the three
                // mine panel views.
                ss_findViewId();
                ss_WallpaperActivity.this.videoUri = ss_WallpaperActivity.this.videoPrefs.pref.getString("videouri", null);
                RequestBuilder request = Glide.with(getActivity()).load(videoUri);
                ((RequestBuilder) request.set(VideoDecoder.TARGET_FRAME, 2000000L)).apply(AppConstants.requestOptions).into(themeImage);
                if (videoContacts != null) {
                    videoContacts.clear();
                }
                SharedPreferences sharedPreferences = activity.getSharedPreferences("VideoSave", MODE_PRIVATE);
                for (Map.Entry entry : sharedPreferences.getAll().entrySet()) {
                    Log.i("XY-SharedPreferences", " : " + ((String) entry.getKey()) + " : " + entry.getValue().toString());
                    videoContacts.add((String) entry.getKey());
                }
                currentContRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
                // With no saved contacts, no adapter is set and the label stays hidden.
                if (videoContacts == null || videoContacts.isEmpty()) {
                    currentUseText.setVisibility(View.GONE);
                    return;
                }
                currentUseText.setVisibility(View.VISIBLE);
                CurrentContAdapter adapter = new CurrentContAdapter(getActivity());
                currentContAdapter = adapter;
                currentContRecycler.setAdapter(adapter);
            } catch (Exception ignored) {
            }
        }

        private void ss_findViewId() {
            currentContRecycler = findViewById(R.id.rcyCurrentCont);
            currentUseText = findViewById(R.id.txtCurrentUse);
            themeImage = findViewById(R.id.imgAllTheme);
        }
    }

    /**
     * Grid of contacts that have a saved video. It reads the activity's videoContacts directly,
     * and its item size comes from the screen width.
     */
    public class CurrentContAdapter extends RecyclerView.Adapter<CurrentContAdapter.MyViewHolder> {
        private Activity ss_activity;
        public float density;
        public int itemWidth;
        public int itemHeight;
        public SharedPreferences videoPrefs;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView thumbImage;
            public RelativeLayout parentLayout;
            public TextView numberText;
            public TextView nameText;

            public MyViewHolder(CurrentContAdapter adapter, View view) {
                super(view);
                this.thumbImage = view.findViewById(R.id.vidImage);
                this.cardView = view.findViewById(R.id.relMainView);
                this.parentLayout = view.findViewById(R.id.parentLyt);
                this.numberText = view.findViewById(R.id.numberTV);
                this.nameText = view.findViewById(R.id.nameTV);
            }
        }

        public CurrentContAdapter(Activity activity) {
            this.ss_activity = activity;
            activity.getSharedPreferences("app.VideoStatusPref", Context.MODE_PRIVATE).edit();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.density = activity.getResources().getDisplayMetrics().density;
            // Three columns with 48dp of total margins, thumbnails in a 507:750 ratio.
            this.itemWidth = (int) (displayMetrics.widthPixels - this.density * 48.0f) / 3;
            // Integer arithmetic throughout: a width of 1080 px and density 3 give (1080 - 144) /
            // 3 = 312 px wide and 312 * 750 / 507 = 461 px tall.
            this.itemHeight = this.itemWidth * 750 / 507;
            this.videoPrefs = this.ss_activity.getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
            try {
                myViewHolder.parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight));
                Log.i("getStringCont", " vvvxxx : " + videoContacts.get(position));
                String number = videoContacts.get(position);
                Log.i("getStringCont", " Value : " + this.videoPrefs.getString(number, null));
                String videoPath = this.videoPrefs.getString(number, null);
                String name = ss_WallpaperActivity.this.getContactDisplayNameByNumber(number, getActivity()).name;

                myViewHolder.numberText.setText(number);
                myViewHolder.nameText.setText(name);
                RequestBuilder request = Glide.with(this.ss_activity).asDrawable().load(videoPath);
                ((RequestBuilder) request.set(VideoDecoder.TARGET_FRAME, 2000000L)).apply(AppConstants.requestOptions).into(myViewHolder.thumbImage);

                // The click reads the holder's position at click time, so it follows the current
                // list. The preview returns as request 30, which rebuilds this list in
                // onActivityResult.
                myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intent intent = new Intent(ss_activity, ss_IndividualPreviewActivity.class);
                        intent.putExtra("VideoPath", videoPrefs.getString(videoContacts.get(myViewHolder.getAbsoluteAdapterPosition()), null));
                        intent.putExtra("ContNumber", videoContacts.get(myViewHolder.getAbsoluteAdapterPosition()));
                        intent.putExtra("ContName", getContactDisplayNameByNumber(videoContacts.get(myViewHolder.getAbsoluteAdapterPosition()), getActivity()).name);
                        ss_WallpaperActivity.this.startActivityForResult(intent, 30);
                    }
                });

            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // Item count follows videoContacts directly, so the list and this adapter have to be
            // changed together.
            return videoContacts.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates without attaching; RecyclerView adds the view to the parent itself.
            return new MyViewHolder(this, ((LayoutInflater) this.ss_activity.getSystemService("layout_inflater")).inflate(R.layout.current_cont_item, viewGroup, false));
        }
    }

}
