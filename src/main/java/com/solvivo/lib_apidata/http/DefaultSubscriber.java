/*
 * Base RxJava subscriber that turns the three Subscriber callbacks into two. onNext forwards each
 * item to onResponse, and onError picks one throwable from the error's cause chain and hands it to
 * onFailure. Completion is ignored.
 */
package com.solvivo.lib_apidata.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    protected DefaultSubscriber() {
    }

    @Override
    public void onCompleted() {

    }

    /**
     * The throwable kept is the one just above the root cause. For A caused by B caused by C, the
     * loop ends with preCause = B. For an error with no cause, preCause is e itself.
     */
    @Override
    public void onError(Throwable e) {
        Throwable cause = e;
        Throwable preCause = cause;
        while (cause.getCause() != null) { // stop at the throwable that wraps the root cause
            preCause = cause;
            cause = cause.getCause();
        }

        // Every branch resolves to onFailure(Exception), the only overload this class declares, so
        // subclasses get a single failure callback whatever the type.
        if (preCause instanceof HttpException) {
            onFailure((HttpException) preCause);
        } else if (preCause instanceof SocketTimeoutException) {
            onFailure((SocketTimeoutException) preCause);
        } else if (preCause instanceof JsonParseException || // gson error
                preCause instanceof JSONException || // json error
                preCause instanceof ParseException) {
            onFailure((Exception) preCause);
        } else if (preCause instanceof UnknownHostException) {
            onFailure((UnknownHostException) preCause);
        } else {

            onFailure((Exception) preCause);
        }

    }

    @Override
    public void onNext(T data) {
        onResponse(data);
    }

    protected abstract void onResponse(T data);

    protected abstract void onFailure(Exception exception);
}
