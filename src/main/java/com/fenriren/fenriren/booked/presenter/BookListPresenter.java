package com.fenriren.fenriren.booked.presenter;

/**
 * Actions the book list screen asks for; results go back through a view.
 */
public interface BookListPresenter {
    void getReserveBook(int marketId, int teacherId, int state);

    void saveShoppingCart(int teacherId, int bookId, int supplierId);
}
