/*
 * Maps one row of the SOCIETY table, the record that Annonce, Evenement, Promotion and Suprise all
 * point at through their ID_SOCIETY columns. ORMLite fills the bean through its annotations, and
 * the getters and setters copy values in and out without checks. It holds up to three phone
 * strings, an email, a website, an address and a photo string, all kept as text, beside an integer
 * state and a society_domaine string.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SOCIETY")
public class Society {

    /**
     * This generated key, not idSociety, is the value other tables store in their ID_SOCIETY
     * columns, because ORMLite keys a foreign field on the referenced class's id field.
     */
    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    /**
     * Despite its name, ORMLite gives this column no key role. It holds whatever value callers
     * set, and it is not what foreign references store.
     */
    @DatabaseField(columnName = "ID_SOCIETY")
    private Integer idSociety;

    @DatabaseField(columnName = "SOCIETY_DENOMINATION")
    private String  society_denomination;

    /**
     * Phone numbers are kept as strings, which preserves leading zeros and a leading plus sign
     * that a numeric column would drop.
     */
    @DatabaseField(columnName = "SOCIETY_PHONE1")
    private String society_phone1;

    @DatabaseField(columnName = "SOCIETY_PHONE2")
    private String society_phone2;

    @DatabaseField(columnName = "SOCIETY_PHONE3")
    private String society_phone3;

    @DatabaseField(columnName = "SOCIETY_EMAIL")
    private String society_email;

    @DatabaseField(columnName = "SOCIETY_WEBSITE")
    private String society_website;

    @DatabaseField(columnName = "SOCIETY_ADRESSE")
    private String society_adresse;

    @DatabaseField(columnName = "SOCIETY_PHOTO")
    private String society_photo;

    @DatabaseField(columnName = "SOCIETY_ETAT")
    private Integer society_etat;

    @DatabaseField(columnName = "SOCIETY_DOMAINE")
    private String society_domaine;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getIdSociety() {
        return idSociety;
    }

    public void setIdSociety(Integer idSociety) {
        this.idSociety = idSociety;
    }

    public String getSociety_denomination() {
        return society_denomination;
    }

    public void setSociety_denomination(String society_denomination) {
        this.society_denomination = society_denomination;
    }

    public String getSociety_phone1() {
        return society_phone1;
    }

    public void setSociety_phone1(String society_phone1) {
        this.society_phone1 = society_phone1;
    }

    public String getSociety_phone2() {
        return society_phone2;
    }

    public void setSociety_phone2(String society_phone2) {
        this.society_phone2 = society_phone2;
    }

    public String getSociety_phone3() {
        return society_phone3;
    }

    public void setSociety_phone3(String society_phone3) {
        this.society_phone3 = society_phone3;
    }

    public String getSociety_email() {
        return society_email;
    }

    public void setSociety_email(String society_email) {
        this.society_email = society_email;
    }

    public String getSociety_website() {
        return society_website;
    }

    public void setSociety_website(String society_website) {
        this.society_website = society_website;
    }

    public String getSociety_adresse() {
        return society_adresse;
    }

    public void setSociety_adresse(String society_adresse) {
        this.society_adresse = society_adresse;
    }

    public String getSociety_photo() {
        return society_photo;
    }

    public void setSociety_photo(String society_photo) {
        this.society_photo = society_photo;
    }

    public Integer getSociety_etat() {
        return society_etat;
    }

    public void setSociety_etat(Integer society_etat) {
        this.society_etat = society_etat;
    }

    public String getSociety_domaine() {
        return society_domaine;
    }

    public void setSociety_domaine(String society_domaine) {
        this.society_domaine = society_domaine;
    }
}
