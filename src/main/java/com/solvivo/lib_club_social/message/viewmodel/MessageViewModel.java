package com.solvivo.lib_club_social.message.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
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
import rx.a.b.a_2;
import rx.g.b_2;

public class MessageViewModel extends BaseViewModel {
    private b_2 subscriptions = new b_2();
    private MesageRepository repository;

    private g<Boolean> loadFailed = new g<>();

    private g<List<MessageData>> messages = new g<>();

    private int nextPage = 1;

    public MessageViewModel(@NonNull Application application) {
        super(application);

        repository = new MesageRepository(application);
    }

    public g<List<MessageData>> getMessages() {
        return messages;
    }

    public g<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public void loadMessages() {
        String pid = UserInfo.getPid();
        Subscription subscription = repository.queryMsgList(pid, nextPage, Constants.APP_VER)
                .b(rx.e.a_2.b())
                .a(a_2.a())
                .b(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object object) {
                        handleResult((MessageBeanResult) object);
                    }

                    protected void handleResult(MessageBeanResult result) {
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

        subscriptions.a(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
