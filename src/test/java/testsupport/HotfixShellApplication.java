package testsupport;

import android.app.Application;
import android.content.Intent;

import com.cyvenor.nunai.hotfix.app.HotFixApplication;
import com.cyvenor.nunai.hotfix.app.HotFixApplicationLike;

/**
 * The Tinker shell of StubApplication around a bare HotFixApplicationLike, for tests of the hotfix SDK alone.
 */
public class HotfixShellApplication extends HotFixApplication {

    public HotfixShellApplication() {
        super("testsupport.HotfixShellApplication$Like");
    }

    public static class Like extends HotFixApplicationLike {
        public Like(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long elapsed, long millis,
                    Intent tinkerResultIntent) {
            super(application, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, tinkerResultIntent);
        }
    }
}
