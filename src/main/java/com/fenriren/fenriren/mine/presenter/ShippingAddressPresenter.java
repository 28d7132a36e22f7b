/*
 * Operations to load a user's take sites and to delete one take site by id.
 */
package com.fenriren.fenriren.mine.presenter;

public interface ShippingAddressPresenter {
    void getTakeSite(int userID);
    void deleteTakeSite(int takeSiteId);
}
