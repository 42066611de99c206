/*
 * Sets up process-wide services once in onCreate: crash reporting, the Realm default
 * configuration, the Facebook SDK and logger, preferences, fonts, the Universal Image Loader
 * singleton and a saved locale. It also hands out lazily created shared objects: a Volley
 * RequestQueue and a Volley ImageLoader per instance, plus a static Retrofit that is built on a
 * static OkHttpClient, which is in turn built on a static logging interceptor. The static getters
 * getInstance and getAppContext return null until onCreate has assigned them, so callers that run
 * before that point see null.
 */
package com.meltavia.webserviceConstant;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.myclasscampus.meltavia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import com.meltavia.Utils.FontUtils;
import com.meltavia.common.cache.LimitedDiskCache;
import com.meltavia.database.RealmMigrationImpl;
import com.meltavia.network.VolleySingleton;
import com.meltavia.language.LocaleManager;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import com.storage.prefs.PrefsHelper;

public class MyApplication extends Application {

    public static final String TAG = "MyApplication";
    public static AppEventsLogger facebookLogger;
    /**
     * Counts requests queued with the tag "doUpload" in any letter case; the shown code only ever
     * increments it.
     */
    public static int uploadCount = 0;
    private static MyApplication instance;
    private static Context appContext;
    private static Retrofit retrofit = null;
    private static OkHttpClient okHttpClient = null;
    private static HttpLoggingInterceptor loggingInterceptor = null;
    /**
     * Created on the first call to getRequestQueue and reused afterwards.
     */
    private RequestQueue requestQueue;
    private ImageLoader cacheQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        // disabled(false) keeps crash reporting switched on regardless of build type.
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build();
        Fabric.with(this, crashlyticsKit);

        MultiDex.install(this);

        VolleySingleton.init(this);
        instance = this;

        Realm.init(this);
        // Realm compares schemaVersion 3 with the version stored in an existing app16.realm and
        // runs RealmMigrationImpl when the stored one is lower; a schema change needs both a
        // higher number here and a matching migration step.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("app16.realm").schemaVersion(3L).migration(new RealmMigrationImpl()).build();
        Realm.setDefaultConfiguration(realmConfiguration);
        // Reset the VM policy to an empty one
        StrictMode.VmPolicy.Builder policy = new StrictMode.VmPolicy.Builder();

        // Installs a VmPolicy built from an empty builder, with no detections or penalties, in
        // place of whatever VM policy was set before.
        StrictMode.setVmPolicy(policy.build());
        // Initialize the Facebook Android SDK
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Initialize the Facebook App Events logger
        AppEventsLogger.activateApp((Application) this);
        // Kept in a static field so getFacebookLogger can return it without a Context.
        facebookLogger = AppEventsLogger.newLogger((Context) this);

        PrefsHelper.init(this);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "fonts/CircularStd_Medium.otf");

        // Calligraphy uses the same font file as the default, and R.attr.fontPath is the attribute
        // a layout can set to override it for a single view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/CircularStd_Medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        initImageLoader();
        // appContext is assigned only here, late in onCreate; getLoggingInterceptor reads it, so
        // an interceptor created before this line gets level NONE and keeps it, because that
        // interceptor is cached.
        appContext = getApplicationContext();

        LocaleManager localeManager = new LocaleManager(this);
        // A locale is applied only when one was saved earlier; otherwise the system locale stays
        // in effect.
        if (localeManager.isLanguageSet()) {
            localeManager.setLocale(this, localeManager.getLanguage());
        }
    }

    /**
     * Configures the global Universal Image Loader once; its ImageLoader.getInstance() needs this
     * init before it can display images.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        // getMemoryClass is in megabytes, so the memory cache gets one eighth of the heap limit:
        // for a 128 MB class, 1024*1024*128/8 = 16,777,216 bytes.
        int memoryCacheSize = 1024 * 1024 * am.getMemoryClass() / 8;
        // The disk cache directory is on shared external storage, not in app-private storage.
        File cache = new File(Environment.getExternalStorageDirectory().getPath() + "/jiecao/cache");

        // Three loader threads and LIFO order mean the most recently requested images are loaded
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(createDiskCache(cache, 50 * 1024 * 1024))
                .imageDownloader(new BaseImageDownloader(this, 5000, 30000))
                .defaultDisplayImageOptions(options)
                .build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Returns null instead of throwing when the LRU disk cache cannot be opened, so the
     * IOException never leaves initImageLoader.
     */
    private static com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache(File cache, long maxSize) {
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cache,
                    new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), maxSize);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }

    /**
     * Built with the application context, so the queue holds no reference to an activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are installed before the classes in them
        // are first needed.
        MultiDex.install(this);
    }

    /**
     * A null or empty tag falls back to TAG, so every queued request carries a non-empty tag: tag
     * "" becomes "MyApplication", while "DOUPLOAD" is kept as given and also raises uploadCount.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if ("doUpload".equalsIgnoreCase(tag))
            uploadCount++;
        req.setTag(TextUtils.isEmpty(tag) ? (Object) TAG : (Object) tag);
        getRequestQueue().add(req);
    }

    public ImageLoader getCacheQueue() {
        // Called for its side effect, so requestQueue is non-null before it is passed to the
        // ImageLoader below.
        getRequestQueue();
        if (cacheQueue == null)
            cacheQueue = new ImageLoader(requestQueue, new LimitedDiskCache(getCacheDir(), 1000000));
        return cacheQueue;
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * All three static getters lock the class monitor; that lock is reentrant, so the nested
     * getOkHttpClient and getLoggingInterceptor calls from here do not block, and each object is
     * created only once.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://portal.example/api/")
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * One client is shared by every Retrofit call, with a one-minute limit on both connect and
     * read.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    // 1 min
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(getLoggingInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    public static synchronized HttpLoggingInterceptor getLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor();
            // Full request and response bodies are logged only when the app is built debuggable; a
            // null appContext counts as not debuggable.
            boolean debuggable = appContext != null
                    && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }

}
