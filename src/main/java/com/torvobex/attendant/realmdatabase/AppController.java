package com.torvobex.attendant.realmdatabase;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import io.realm.Realm;

/**
 * The application class. It opens Realm once for the whole app and holds the one Volley queue
 * that the screens send their requests through. getInstance is null until onCreate has run.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Realm.init(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is made on the first request. A request sent without a tag gets TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
