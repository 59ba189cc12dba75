/*
 * Runs the app's ORMLite queries for one entity class at a time: each instance holds its class,
 * lazily builds a DatabaseHelper for it and sends single-table queries through that helper's DAO.
 * Several list methods keep only rows whose status column equals the string "1". Where a
 * single-table list method takes a sort column, an empty name means no sorting. The join methods
 * ignore the bound class and helper: each call builds its own helper and connection source, joins
 * two or three entity tables and closes the source. On SQLException the trace is printed and null
 * is returned, so callers must tell null apart from an empty list.
 */
package romy.card.db;

import android.content.Context;
import android.database.SQLException;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.io.Serializable;
import java.util.List;

import romy.card.entite.Annonce;
import romy.card.entite.Evenement;
import romy.card.entite.Promotion;
import romy.card.entite.Society;
import romy.card.entite.Suprise;
import romy.card.entite.Winner;

public class DatabaseManager<T, PK extends Serializable> {
    protected static DatabaseManager instance;
    protected DatabaseHelper<T, PK> helper;
    protected Class<T> type;
    protected Context ctx;

    /**
     * Protected, so a subclass fixes the entity class and with it the DAO type.
     */
    protected DatabaseManager(Context context, Class<T> type) {
        this.ctx = context;
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public void setType(Class<T> type) {
        this.type = type;
    }

    protected DatabaseHelper<T, PK> getHelper() {
        // One helper, and so one open database, serves all of this manager's calls.
        if (helper == null) helper = new DatabaseHelper(ctx, type);
        return helper;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public static void init(Context ctx) {
    }

    /**
     * Example: lister("EVENEMENT_DENOMINATION", true) sorts by that column ascending, and false
     * would sort descending. With "" every row comes back unsorted through queryForAll. A null
     * Champ throws NullPointerException at the equals check.
     */
    public List<T> lister(String Champ, Boolean etat) {
        List<T> liste = null;
        try {

            if (Champ.equals("")) {
                liste = getHelper().getEntiteDao().queryForAll();
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }

    /**
     * Same as lister but keeps only rows with SOCIETY_ETAT equal to "1", compared as a string.
     * orderBy may come before where because the query builder gathers both parts before it builds
     * the SQL.
     */
    public List<T> listerSociety(String Champ, Boolean etat) {
        List<T> liste = null;
        try {

            if (Champ.equals("")) {
                liste = getHelper().getEntiteDao().queryBuilder().where().eq("SOCIETY_ETAT", "1").query();
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).where().eq("SOCIETY_ETAT", "1").query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }


    /**
     * Filters on EVENEMENT_ETAT "1". With ("EVENEMENT_DENOMINATION", true), the arguments UWinner
     * passes to its service, the rows come sorted by that column ascending.
     */
    public List<T> listerEvenement(String Champ, Boolean etat) {
        List<T> liste = null;
        try {

            if (Champ.equals("")) {
                liste = getHelper().getEntiteDao().queryBuilder().where().eq("EVENEMENT_ETAT", "1").query();
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).where().eq("EVENEMENT_ETAT", "1").query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }



    /**
     * Condition names a column and Valeur its required value, ANDed with PRODUCT_ETAT "1". For
     * example ("", true, "X", "5") keeps rows with PRODUCT_ETAT "1" whose column X equals "5",
     * unsorted.
     */
    public List<T> listerProducts(String Champ, Boolean etat, String Condition, String Valeur) {
        List<T> liste = null;
        try {
            if (Champ.equals("")) {

                liste = getHelper().getEntiteDao().queryBuilder().where().eq("PRODUCT_ETAT", "1").and().eq(Condition, Valeur).query();
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).where().eq("PRODUCT_ETAT", "1").and().eq(Condition, Valeur).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }

    /**
     * No status filter; rows matching Condition = Valeur come back with the highest ID first.
     */
    public List<T> liste_image(String Condition, String Valeur) {
        List<T> liste = null;
        try {
            liste =getHelper().getEntiteDao().queryBuilder().orderBy("ID", false).where().eq(Condition, Valeur).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }

    /**
     * Same shape as listerProducts, with ANNONCE_ETAT as the status column.
     */
    public List<T> listerAnnonces(String Champ, Boolean etat, String Condition, String Valeur) {
        List<T> liste = null;
        try {
            if (Champ.equals("")) {

                liste = getHelper().getEntiteDao().queryBuilder().where().eq("ANNONCE_ETAT", "1").and().eq(Condition, Valeur).query();
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).where().eq("ANNONCE_ETAT", "1").and().eq(Condition, Valeur).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }


    /**
     * Returns surprises with SUPRISE_ETAT "1" whose linked society has SOCIETY_ETAT "1", ordered
     * by Champ. Here Champ goes straight to orderBy, with no branch for an empty name. The type
     * parameter and the cached helper play no part.
     */
    public List<Suprise> listerSuprises(Context context, String Champ, Boolean etat) {
        List<Suprise> surpriseList = null;
        try {

            DatabaseHelper dbhelper = new DatabaseHelper(context);

            // The connection source wraps a helper built for this call only and is closed once the
            // query has run.
            ConnectionSource connectionSource = new AndroidConnectionSource(dbhelper);
            if (connectionSource != null) {

                //the join db
                Dao<Society, Integer> societyDao = DaoManager.createDao(connectionSource, Society.class);
                Dao<Suprise, Integer> supriseDao = DaoManager.createDao(connectionSource, Suprise.class);

                //create query builders
                QueryBuilder<Society, Integer> societyQb = societyDao.queryBuilder();
                QueryBuilder<Suprise, Integer> supriseQb = supriseDao.queryBuilder();

                societyQb.distinct().where().eq("SOCIETY_ETAT", "1");
                supriseQb.orderBy(Champ, etat).where().eq("SUPRISE_ETAT", "1");
                // join makes ORMLite link the two tables through the foreign field between Suprise
                // and Society and add the society conditions to the surprise query.
                surpriseList = supriseQb.join(societyQb).query();
                connectionSource.close();


            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return surpriseList;
    }

    /**
     * Chains three tables. A winner is kept only if WINNER_ETAT is "1", its event has
     * EVENEMENT_ETAT "1" and that event's society has SOCIETY_ETAT "1"; results are ordered by
     * Champ.
     */
    public List<Winner> listeroldWinners(Context context, String Champ, Boolean etat) {
        List<Winner> winnerList = null;
        try {

            DatabaseHelper dbhelper = new DatabaseHelper(context);

            ConnectionSource connectionSource = new AndroidConnectionSource(dbhelper);
            if (connectionSource != null) {

                //the join db
                Dao<Society, Integer> societyDao = DaoManager.createDao(connectionSource, Society.class);
                Dao<Evenement, Integer> evenementDao = DaoManager.createDao(connectionSource, Evenement.class);
                Dao<Winner, Integer> winnerDao = DaoManager.createDao(connectionSource, Winner.class);

                //create query builders
                QueryBuilder<Evenement, Integer> evenementQb = evenementDao.queryBuilder();
                QueryBuilder<Society, Integer> societyQb = societyDao.queryBuilder();
                QueryBuilder<Winner, Integer> winnerQb = winnerDao.queryBuilder();

                evenementQb.distinct().where().eq("EVENEMENT_ETAT", "1");
                societyQb.distinct().where().eq("SOCIETY_ETAT", "1");
                winnerQb.orderBy(Champ, etat).where().eq("WINNER_ETAT", "1");


                // The inner join returns evenementQb itself, now carrying the society join, so the
                // outer join applies both the event and the society conditions.
                winnerList = winnerQb.join(evenementQb.join(societyQb)).query();

                connectionSource.close();

            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return winnerList;
    }



    /**
     * queryForId gives null when no row has this key; the catch blocks also leave null when the
     * query fails.
     */
    public T selectionner(PK id) {
        T entity = null;
        try {

            entity = getHelper().getEntiteDao().queryForId(id);

        } catch (SQLException e) {

            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * The cast throws ClassCastException for any open helper that is not a DatabaseHelper. Once a
     * helper is set, getHelper stops building its own.
     */
    public void setHelper(OrmLiteSqliteOpenHelper helper) {
        this.helper = (DatabaseHelper) helper;
    }


    /**
     * createOrUpdate inserts when the entity's id is absent or not found and updates otherwise.
     * The returned status tells which happened and how many rows changed, or is null on failure.
     */
    public Dao.CreateOrUpdateStatus setEntite(T entite) {
        Dao.CreateOrUpdateStatus entity = null;
        try {
            entity = getHelper().getEntiteDao().createOrUpdate(entite);
        } catch (SQLException e) {
            e.printStackTrace();

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }


        return entity;
    }


    /**
     * Exact match on one column, unsorted; no match gives an empty list, not null.
     */
    public List<T> testEntite(String NomChamp, String Valeur) {
        List<T> liste = null;
        try {

            liste =getHelper().getEntiteDao().queryForEq(NomChamp, Valeur);
        } catch (SQLException e) {

            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }

    /**
     * testEntite plus optional sorting: an empty Champ falls back to the unsorted queryForEq.
     */
    public List<T> testEntite2(String NomChamp1, String Valeur1, String Champ, Boolean etat) {
        List<T> liste = null;
        try {

            if (Champ.equals("")) {
                liste = getHelper().getEntiteDao().queryForEq(NomChamp1, Valeur1);
            } else {

                liste =getHelper().getEntiteDao().queryBuilder().orderBy(Champ, etat).where().eq(NomChamp1, Valeur1).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return liste;
    }

    /**
     * Returns societies with SOCIETY_ETAT "1" that have at least one Promotion row with
     * PRODUCT_ETAT "1", ordered by Champ. distinct keeps a society with several such promotions to
     * one row.
     */
    public List<Society> SocietyListPromotion(Context context, String Champ, Boolean etat) {
        List<Society> societies = null;
        try {

            DatabaseHelper dbhelper = new DatabaseHelper(context);

            ConnectionSource connectionSource = new AndroidConnectionSource(dbhelper);
            if (connectionSource != null) {

                //the join db
                Dao<Society, Integer> societyDao = DaoManager.createDao(connectionSource, Society.class);
                Dao<Promotion, Integer> productDao = DaoManager.createDao(connectionSource, Promotion.class);

                //create query builders
                QueryBuilder<Society, Integer> companyQb = societyDao.queryBuilder();
                QueryBuilder<Promotion, Integer> productQb = productDao.queryBuilder();

                companyQb.distinct().orderBy(Champ, etat).where().eq("SOCIETY_ETAT", "1");
                productQb.where().eq("PRODUCT_ETAT", "1");
                societies = companyQb.join(productQb).query();
                connectionSource.close();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return societies;
    }

    /**
     * Same as SocietyListPromotion, with Annonce rows and ANNONCE_ETAT as the status column.
     */
    public List<Society> SocietyListAnnonce(Context context, String Champ, Boolean etat) {
        List<Society> societies = null;
        try {

            DatabaseHelper dbhelper = new DatabaseHelper(context);

            ConnectionSource connectionSource = new AndroidConnectionSource(dbhelper);
            if (connectionSource != null) {

                //the join db
                Dao<Society, Integer> societyDao = DaoManager.createDao(connectionSource, Society.class);
                Dao<Annonce, Integer> annonceDao = DaoManager.createDao(connectionSource, Annonce.class);

                //create query builders
                QueryBuilder<Society, Integer> companyQb = societyDao.queryBuilder();
                QueryBuilder<Annonce, Integer> annonceQb = annonceDao.queryBuilder();

                companyQb.distinct().orderBy(Champ, etat).where().eq("SOCIETY_ETAT", "1");
                annonceQb.where().eq("ANNONCE_ETAT", "1");
                societies = companyQb.join(annonceQb).query();
                connectionSource.close();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return societies;
    }

    /**
     * Selects winners of the events whose column Champ equals Valeur, for example events whose
     * column X equals 7. It keeps WINNER_ETAT "1" and always sorts by WINNER_NUMBER ascending.
     * Unlike the other join methods, Champ here is a filter, not a sort column.
     */
    public List<Winner> listerWinners(Context context, String Champ, Integer Valeur) {
        List<Winner> winnerList = null;
        try {

            DatabaseHelper dbhelper = new DatabaseHelper(context);

            ConnectionSource connectionSource = new AndroidConnectionSource(dbhelper);
            if (connectionSource != null) {

                //the join db
                Dao<Evenement, Integer> evenementDao = DaoManager.createDao(connectionSource, Evenement.class);
                Dao<Winner, Integer> winnerDao = DaoManager.createDao(connectionSource, Winner.class);

                //create query builders
                QueryBuilder<Evenement, Integer> evenementQb = evenementDao.queryBuilder();
                QueryBuilder<Winner, Integer> winnerQb = winnerDao.queryBuilder();

                evenementQb.distinct().where().eq(Champ, Valeur);
                winnerQb.orderBy("WINNER_NUMBER", true).where().eq("WINNER_ETAT", "1");
                winnerList = winnerQb.join(evenementQb).query();

                connectionSource.close();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return winnerList;
    }

}
