// Stand-in for the customer-service demo module's peer chooser (7moor demo, not in the tree): lists the "Peers"
// argument and opens the chat with the chosen one.
package com.sinata.imkf.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public class PeerDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Peer> peers = (List<Peer>) getArguments().getSerializable("Peers");
        String[] ids = new String[peers.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = peers.get(i).getId();
        }
        return new AlertDialog.Builder(getActivity()).setItems(ids, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("PeerId", peers.get(which).getId()));
            }
        }).create();
    }
}
