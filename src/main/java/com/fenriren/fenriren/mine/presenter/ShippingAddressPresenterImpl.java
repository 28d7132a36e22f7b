/*
 * Runs two network calls and reports each result to the view it holds. getTakeSite fetches the
 * list for a user id, and deleteTakeSite removes one entry by id. Each subscribes to an
 * HttpManager observable and answers through a matching success or fail method on
 * ShippingAddressView, passing either the list or the server message.
 */
package com.fenriren.fenriren.mine.presenter;

import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.fenriren.fenriren.mine.view.ShippingAddressView;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class ShippingAddressPresenterImpl implements ShippingAddressPresenter{
    /**
     * Held for the presenter's lifetime; the callbacks call it whenever a response arrives.
     */
    private ShippingAddressView view;

    public ShippingAddressPresenterImpl(ShippingAddressView view) {
        this.view = view;
    }

    @Override
    public void getTakeSite(int userID) {
        HttpManager.getTakeSite(userID).subscribe(new ResultDataSubscriber<List<ShippingAddress>>() {
            @Override
            public void onSuccess(String msg, List<ShippingAddress> shippingAddresses) {
                view.getTakeSiteSuccess(shippingAddresses);
            }

            @Override
            protected void onError(int code, String msg) {
                // The base error handling runs first, then the view gets the server message.
                super.onError(code, msg);
                view.getTakeSiteFail(msg);
            }
        });
    }

    @Override
    public void deleteTakeSite(int takeSiteId) {
        HttpManager.deleteTakeSite(takeSiteId).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // The view gets only the server message, not the returned object.
                view.deleteTakeSiteSuccess(msg);
            }

            @Override
            protected void onError(int code, String msg) {
                // As with loading, the base handler runs before the view is told of the failure.
                super.onError(code, msg);
                view.deleteTakeSiteFail(msg);
            }
        });
    }
}
