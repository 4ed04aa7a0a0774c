/*
 * Contract for a startup job: run with a callback, reset, check backup API JSON, report
 * completion.
 */
package com.cyvenor.auto.booting;

import com.cyvenor.auto.booting.callback.IInitApiCallback;

public interface IAppInitialJob {

    void initial(IInitApiCallback callBack);

    void reset();

    void checkoutApiUpdate(String backUpApiJson);

    boolean isInitialed();
}
