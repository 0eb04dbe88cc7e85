/*
 * Provides one process-wide event bus. post pushes any object into a serialized publish subject,
 * and observe returns that stream filtered to one class, so a subscriber sees only matching events
 * posted after it subscribes.
 */
package com.solvivo.module_gallery.common;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;

    /**
     * SerializedSubject lets post be called from several threads at once without breaking onNext
     * ordering.
     */
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Lazy singleton with double-checked locking on the volatile field; the local copy keeps the
     * common path to one volatile read.
     */
    public static RxBus getInstance() {

        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    instance = rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public <T> Observable<T> observe(Class<T> type) {

        return subject.ofType(type);
    }
}
