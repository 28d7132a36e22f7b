// Stand-in for the 7moor customer-service SDK's init callback (not served by any registry).
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
