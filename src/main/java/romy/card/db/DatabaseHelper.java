/*
 * Opens the app's single SQLite file through ORMLite and, when the file is first created, creates
 * the tables for eight entity classes. The helper is generic over an entity type and a key type.
 * When built with a class, getEntiteDao hands back the ORMLite DAO for that class, which
 * DatabaseManager uses for its single-table queries.
 */
package romy.card.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.Serializable;
import java.sql.SQLException;

import romy.card.entite.Annonce;
import romy.card.entite.AppSetting;
import romy.card.entite.Evenement;
import romy.card.entite.Promotion;
import romy.card.entite.Society;
import romy.card.entite.Suprise;
import romy.card.entite.Welcome;
import romy.card.entite.Winner;

public class DatabaseHelper<T, PK extends Serializable> extends OrmLiteSqliteOpenHelper {

    /**
     * Within this class it is assigned only in onCreate, so it is set only in the process where
     * the database file was first created.
     */
    public static ConnectionSource MyconnectionSource;
    // name of the database file
    private static final String DATABASE_NAME = "romy.card.info.db";
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade on an existing file.
     */
    private static final int DATABASE_VERSION = 1;

    protected Class<T> type;
    private Context my_context;
    private Dao<T, PK> entiteDao = null;

    /**
     * Leaves type null, so getEntiteDao needs setType before use. DatabaseManager builds helpers
     * this way only to wrap them in a connection source for its join queries.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        my_context = context;

    }

    public DatabaseHelper(Context context, Class<T> type) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.type = type;

        my_context = context;

    }

    public Class<T> getType() {
        return type;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    /**
     * Asks ORMLite for the DAO of type on each call. On SQLException it prints the trace and
     * returns null, so a caller chaining a query onto the result gets a NullPointerException.
     */
    public Dao<T, PK> getEntiteDao() {


        if (entiteDao == null) ;
        try {
            entiteDao = getDao(type);
            return entiteDao;
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            DatabaseHelper.MyconnectionSource = connectionSource;

            TableUtils.createTable(connectionSource, AppSetting.class);
            TableUtils.createTable(connectionSource, Welcome.class);
            TableUtils.createTable(connectionSource, Promotion.class);
            TableUtils.createTable(connectionSource, Society.class);
            TableUtils.createTable(connectionSource, Annonce.class);
            TableUtils.createTable(connectionSource, Suprise.class);
            TableUtils.createTable(connectionSource, Evenement.class);
            TableUtils.createTable(connectionSource, Winner.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrowing makes the database open fail instead of leaving a file with only some of
            // the tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

    }

}
