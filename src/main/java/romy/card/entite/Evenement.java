/*
 * Maps one row of the EVENEMENT table to a bean that ORMLite reads and writes through its field
 * annotations. It keeps a generated row key beside a separate id_evenement value. Winner rows
 * point back here by storing this row's generated ID in their ID_EVENEMENT column.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "EVENEMENT")
public class Evenement {

    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    @DatabaseField(columnName = "ID_EVENEMENT")
    private Integer id_evenement;

    /**
     * Only the Society's generated ID is kept in ID_SOCIETY. foreignAutoRefresh makes ORMLite run
     * an extra query for each loaded event to fill in the rest of the Society.
     */
    @DatabaseField(columnName = "ID_SOCIETY", foreign = true,foreignAutoRefresh = true)
    private Society society;

    @DatabaseField(columnName = "EVENEMENT_DENOMINATION")
    private String evenement_denomination;

    @DatabaseField(columnName = "EVENEMENT_ETAT")
    private Integer evenement_etat;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getId_evenement() {
        return id_evenement;
    }

    public void setId_evenement(Integer id_evenement) {
        this.id_evenement = id_evenement;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public String getEvenement_denomination() {
        return evenement_denomination;
    }

    public void setEvenement_denomination(String evenement_denomination) {
        this.evenement_denomination = evenement_denomination;
    }

    public Integer getEvenement_etat() {
        return evenement_etat;
    }

    public void setEvenement_etat(Integer evenement_etat) {
        this.evenement_etat = evenement_etat;
    }


}
