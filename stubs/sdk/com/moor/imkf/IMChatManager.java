// Stand-in for the 7moor customer-service SDK (not served by any registry): no service here, so init succeeds
// locally and there are no peers; callbacks arrive on the main thread.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InitListener initListener;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                initListener.oninitSuccess();
            }
        });
    }

    public void getPeers(final GetPeersListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new ArrayList<Peer>());
            }
        });
    }
}
