/*
 * Loads the signed-in user's message list page by page and exposes it to the UI through LiveData.
 * Each loadMessages call queries the repository for nextPage on an IO thread and delivers the
 * result on the main thread. There it appends the page to the list already held and advances
 * nextPage from the response; a failure sets loadFailed instead. Pending requests are kept in a
 * CompositeSubscription and cancelled when the ViewModel is cleared.
 */
package com.solvivo.lib_club_social.message.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.message.MessageBeanResult;
import com.solvivo.lib_apidata.entities.message.MessageData;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.MesageRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.utils.UserInfo;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class MessageViewModel extends BaseViewModel {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MesageRepository repository;

    private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();

    private MutableLiveData<List<MessageData>> messages = new MutableLiveData<>();

    /**
     * Starts at 1 and is replaced by the response's np value after each success, so successive
     * calls follow the page order the server returns.
     */
    private int nextPage = 1;

    public MessageViewModel(@NonNull Application application) {
        super(application);

        repository = new MesageRepository(application);
    }

    public MutableLiveData<List<MessageData>> getMessages() {
        return messages;
    }

    public MutableLiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public void loadMessages() {
        String pid = UserInfo.getPid();
        Subscription subscription = repository.queryMsgList(pid, nextPage, Constants.APP_VER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object object) {
                        handleResult((MessageBeanResult) object);
                    }

                    protected void handleResult(MessageBeanResult result) {
                        // The first page's list becomes the held list; later pages are appended to
                        // that same list, and it is set again so observers are notified.
                        List<MessageData> messageData = messages.getValue();
                        if (messageData == null) {
                            messageData = result.getData();
                        } else {
                            messageData.addAll(result.getData());
                        }
                        messages.setValue(messageData);

                        nextPage = result.getNp();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loadFailed.setValue(true);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes any pending request so no callback writes to LiveData after
        // clearing.
        subscriptions.clear();
    }
}
