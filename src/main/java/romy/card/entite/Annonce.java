/*
 * Maps one row of the ANNONCE table to a mutable bean that ORMLite fills through its implicit
 * no-argument constructor and its field annotations. The getters and setters only read and write
 * the fields, with no checks. A row links to its Society by storing that society's generated ID,
 * and foreignAutoRefresh makes ORMLite load the full Society on each query.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ANNONCE")
public class Annonce {

    /**
     * Null until the row is created: with generatedId, ORMLite takes the value the database
     * assigns on insert and writes it back into this field.
     */
    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    @DatabaseField(columnName = "ID_ANNONCE")
    private  Integer id_annonce;

    @DatabaseField(columnName = "ID_SOCIETY", foreign = true,foreignAutoRefresh = true)
    private Society society;

    @DatabaseField(columnName = "ANNONCE_DESCRIPTION")
    private String  annonce_description;

    @DatabaseField(columnName = "ANNONCE_ETAT")
    private Integer annonce_etat;

    @DatabaseField(columnName = "ANNONCE_DATE")
    private String annonce_date;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getId_annonce() {
        return id_annonce;
    }

    public void setId_annonce(Integer id_annonce) {
        this.id_annonce = id_annonce;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public String getAnnonce_description() {
        return annonce_description;
    }

    public void setAnnonce_description(String annonce_description) {
        this.annonce_description = annonce_description;
    }

    public Integer getAnnonce_etat() {
        return annonce_etat;
    }

    public void setAnnonce_etat(Integer annonce_etat) {
        this.annonce_etat = annonce_etat;
    }

    public String getAnnonce_date() {
        return annonce_date;
    }

    public void setAnnonce_date(String annonce_date) {
        this.annonce_date = annonce_date;
    }


}
