/*
 * Process-wide event bus. register adds a new subject under a tag, post sends an object to every
 * subject under that tag, and unregister completes and removes them all. The map is only read or
 * changed under the instance lock.
 */
package com.dralalia.xldutils.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-based event bus: a post reaches every registration under its tag, on the posting thread.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Tag to its registrations; a tag can hold several.
     */
    private final Map<Object, List<Subject<Object>>> subjects = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            // A copy-on-write list lets post iterate outside the lock while register adds to it.
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // Serialized so that onNext calls from several threads are not delivered at the same time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        // ofType passes only posts that are instances of clazz; other objects posted under the tag
        // skip this observer.
        return subject.ofType(clazz);
    }

    /**
     * Completes and drops every registration under tag; unknown tags are ignored.
     */
    public synchronized void unregister(Object tag) {
        List<Subject<Object>> list = subjects.remove(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onComplete();
            }
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object>> list;
        synchronized (this) {
            // The lock covers only the lookup, so delivery runs without holding the bus lock. A
            // tag with no registrations drops the post.
            list = subjects.get(tag);
        }
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }
}
