/*
 * Process-wide singleton bus: post pushes any object into a PublishSubject wrapped in
 * SerializedSubject, so posts from several threads are delivered one at a time, and observe
 * filters the stream by class. Subscribers receive only events posted after they subscribe.
 */
package com.solvivo.lib_common.event;

import rx.Observable;

public class EventBus {
    private final rx.subjects.Subject<Object, Object> subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    private static volatile EventBus instance = null;

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null)
                    instance = new EventBus();
            }
        }

        return instance;
    }

    /**
     * 发送事件
     */
    public void post(Object object) {
        subject.onNext(object);
    }

    /**
     * 接收事件
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
