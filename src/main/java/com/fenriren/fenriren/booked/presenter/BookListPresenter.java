/*
 * Declares two requests a book-list presenter serves: loading reserved books and adding a book to
 * the shopping cart.
 */
package com.fenriren.fenriren.booked.presenter;

public interface BookListPresenter {
    void getReserveBook(int userId, int categoryId, int pageIndex);

    void saveShoppingCart(int userId, int bookId, int supplierId);
}
