/*
 * Callback contract: loading take sites yields a ShippingAddress list or a failure message, and
 * deleting one yields a success or failure message.
 */
package com.fenriren.fenriren.mine.view;

import com.fenriren.fenriren.mine.model.ShippingAddress;

import java.util.List;

public interface ShippingAddressView {
    void getTakeSiteFail(String msg);

    void getTakeSiteSuccess(List<ShippingAddress> list);

    void deleteTakeSiteSuccess(String msg);

    void deleteTakeSiteFail(String msg);

}
