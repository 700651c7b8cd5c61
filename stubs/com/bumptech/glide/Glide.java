// Stand-in for Glide: with(activity), then load(url).
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    private Glide() {}
    public static Glide with(Activity activity) { return new Glide(); }
    public RequestBuilder load(String url) { return new RequestBuilder(url); }
}
