/*
 * Abstract SQLite open helper built on ORMLite. onCreate creates a table for each entity class the
 * subclass lists, and getDao caches one Dao per class name so DAOs such as BaseDao reuse it.
 * Subclasses define version upgrades and the entity list.
 */
package app.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyvenor.tv.lib.database.bean.UpgradeMessage;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public Map<String, Dao> daos = new HashMap<>();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A null list creates nothing, and createTableIfNotExists leaves tables that already
            // exist untouched.
            if (getTableClass() != null) {
                for (Class clazz : getTableClass()) {
                    Log.d("", "createTable~: " + clazz.getSimpleName());
                    TableUtils.createTableIfNotExists(connectionSource, clazz);
                }
            }
        } catch (SQLException e) {
            // Rethrown unchecked so that a table which can't be created reaches the code opening
            // the database instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public abstract List<UpgradeMessage> getUpgradeMessage();

    public abstract List<Class> getTableClass();

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);

        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }
}
