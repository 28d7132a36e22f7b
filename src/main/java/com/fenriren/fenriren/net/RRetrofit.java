/*
 * Builds one Retrofit client, with the JSON converter and RxJava 2 call adapter, in the
 * constructor that getInstance runs once. create then copies that client with the current base
 * address, so a newly saved address reaches every service created afterwards.
 */
package com.fenriren.fenriren.net;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.json.JsonConverterFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

public class RRetrofit {
    private static volatile RRetrofit INSTANCE;
    private static Retrofit retrofit;
    private RRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(API.BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    public static RRetrofit getInstance(){
        if (INSTANCE==null){
            // The lock is taken on Retrofit.class. The second null check inside it, together with
            // the volatile field, stops two racing first callers from both running the
            // constructor.
            synchronized (Retrofit.class){
                if (INSTANCE==null){
                    INSTANCE=new RRetrofit();
                }
            }
        }
        return INSTANCE;
    }

    public <T> T create(final Class<T> service) {
        // the address saved from the about-us page, API.BASE_URL when none is saved
        String saved = SharedPreferencesUtils.getString("base_url");
        // A saved address must end in '/', since Retrofit's baseUrl rejects one whose path does
        // not. Services created before a new address is saved keep the old one.
        return retrofit.newBuilder().baseUrl(saved.isEmpty() ? API.BASE_URL : saved).build().create(service);
    }

}
