/*
 * Maps one row of the SUPRISE table to an ORMLite bean with a generated key, a separate id_suprise
 * value, a text description, an integer state and a date string. Each row points to its Society by
 * storing that society's generated ID, and ORMLite loads the full Society whenever a row is read.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SUPRISE")
public class Suprise {

    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    @DatabaseField(columnName = "ID_SUPRISE")
    private Integer id_suprise;

    /**
     * Because of foreignAutoRefresh, each Suprise read triggers a further query for its Society,
     * so loading many rows costs one extra lookup per row.
     */
    @DatabaseField(columnName = "ID_SOCIETY", foreign = true,foreignAutoRefresh = true)
    private Society society;

    @DatabaseField(columnName = "SUPRISE_DESCRIPTION")
    private String  suprise_description;

    @DatabaseField(columnName = "SUPRISE_ETAT")
    private Integer suprise_etat;

    /**
     * Stored as plain text, so the database applies no date parsing, and ordering on this column
     * is by characters, not by time.
     */
    @DatabaseField(columnName = "SUPRISE_DATE")
    private String suprise_date;


    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getId_suprise() {
        return id_suprise;
    }

    public void setId_suprise(Integer id_suprise) {
        this.id_suprise = id_suprise;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public String getSuprise_description() {
        return suprise_description;
    }

    public void setSuprise_description(String suprise_description) {
        this.suprise_description = suprise_description;
    }

    public String getSuprise_date() {
        return suprise_date;
    }

    public void setSuprise_date(String suprise_date) {
        this.suprise_date = suprise_date;
    }

    public Integer getSuprise_etat() {
        return suprise_etat;
    }

    public void setSuprise_etat(Integer suprise_etat) {
        this.suprise_etat = suprise_etat;
    }


}
