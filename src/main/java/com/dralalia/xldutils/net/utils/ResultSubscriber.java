package com.dralalia.xldutils.net.utils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Base subscriber; requests nothing itself, subclasses decide how much to pull.
 */
public abstract class ResultSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
