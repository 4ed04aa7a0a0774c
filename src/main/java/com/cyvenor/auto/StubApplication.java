/*
 * Hands the class name com.cyvenor.auto.AutoApplication to the HotFixApplication constructor and
 * adds nothing else.
 */
package com.cyvenor.auto;

import com.cyvenor.nunai.hotfix.app.HotFixApplication;

public class StubApplication extends HotFixApplication {
    public StubApplication() {
        super("com.cyvenor.auto.AutoApplication");
    }
}
