/*
 * Robolectric test for the play-history database helper. It checks that getDao returns the same
 * cached Dao on a repeat call, then writes one row through that Dao and reads it back.
 */
package app.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.database.PlayHistoryDBHelper;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The ORMLite helper that play history stands on: its table is created, written and read through the cached Dao. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsTableAndReadsBackThroughCachedDao() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayHistoryDBHelper helper = new PlayHistoryDBHelper(app);
        Dao<PlayHistoryModel, Integer> dao = helper.getDao(PlayHistoryModel.class);
        // assertSame, not assertEquals: the second call must return the very same object, which
        // shows the Dao is cached.
        assertSame(dao, helper.getDao(PlayHistoryModel.class));

        PlayHistoryModel model = new PlayHistoryModel();
        model.vid = 42;
        model.watchTime = 1234;
        // On a fresh database createOrUpdate inserts, so exactly one row is expected back.
        dao.createOrUpdate(model);

        List<PlayHistoryModel> rows = dao.queryForAll();
        assertEquals(1, rows.size());
        assertEquals(1234, rows.get(0).watchTime);
        helper.close();
    }
}
