/*
 * Maps one row of the WINNER table, tying a winner to an Evenement rather than directly to a
 * Society. ORMLite stores the event's generated ID in ID_EVENEMENT and, through
 * foreignAutoRefresh, loads the full Evenement on each read. That in turn loads the event's
 * Society, within ORMLite's default limit of two auto-refresh levels.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WINNER")
public class Winner {

    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    @DatabaseField(columnName = "ID_WINNER")
    private Integer id_winner;

    @DatabaseField(columnName = "ID_EVENEMENT", foreign = true,foreignAutoRefresh = true)
    private Evenement evenement;

    /**
     * Kept as text, so a value with leading zeros or non-digit characters keeps its exact form.
     */
    @DatabaseField(columnName = "WINNER_NUMBER")
    private String winner_number;

    @DatabaseField(columnName = "WINNER_DESCRIPTION")
    private String winner_description;

    /**
     * Integer state with no range check here, so any value the caller sets is written as given.
     */
    @DatabaseField(columnName = "WINNER_ETAT")
    private Integer winner_etat;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }


    public Integer getId_winner() {
        return id_winner;
    }

    public void setId_winner(Integer id_winner) {
        this.id_winner = id_winner;
    }

    public Evenement getEvenement() {
        return evenement;
    }

    public void setEvenement(Evenement evenement) {
        this.evenement = evenement;
    }

    public String getWinner_number() {
        return winner_number;
    }

    public void setWinner_number(String winner_number) {
        this.winner_number = winner_number;
    }

    public String getWinner_description() {
        return winner_description;
    }

    public void setWinner_description(String winner_description) {
        this.winner_description = winner_description;
    }

    public Integer getWinner_etat() {
        return winner_etat;
    }

    public void setWinner_etat(Integer winner_etat) {
        this.winner_etat = winner_etat;
    }
}
