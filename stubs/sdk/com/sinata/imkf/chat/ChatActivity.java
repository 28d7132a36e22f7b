// Stand-in for the customer-service demo module's chat screen (7moor demo, not in the tree): no service here,
// so it only says so.
package com.sinata.imkf.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("在线客服暂不可用");
        setContentView(text);
    }
}
