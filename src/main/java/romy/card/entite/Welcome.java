/*
 * Maps rows of the WELCOME table, a standalone record with no foreign link. Each row holds a
 * generated key, an id_welcome value and three text fields for a photo, a color and a download
 * entry.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WELCOME")
public class Welcome {

    /**
     * Filled by the database when ORMLite inserts the row, so a Welcome built in code keeps this
     * null until then.
     */
    @DatabaseField(generatedId = true,columnName = "ID")
    private Integer ID;

    @DatabaseField(columnName = "ID_WELCOME")
    private  Integer id_welcome;

    @DatabaseField(columnName = "WELCOME_PHOTO")
    private  String welcome_photo;

    /**
     * Stored as free text, and this class neither checks nor parses the color format.
     */
    @DatabaseField(columnName = "WELCOME_COLOR")
    private  String welcome_color;

    @DatabaseField(columnName = "WELCOME_DOWNLOAD")
    private  String welcome_download;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getId_welcome() {
        return id_welcome;
    }

    public void setId_welcome(Integer id_welcome) {
        this.id_welcome = id_welcome;
    }

    public String getWelcome_photo() {
        return welcome_photo;
    }

    public void setWelcome_photo(String welcome_photo) {
        this.welcome_photo = welcome_photo;
    }

    public String getWelcome_color() {
        return welcome_color;
    }

    public void setWelcome_color(String welcome_color) {
        this.welcome_color = welcome_color;
    }

    public String getWelcome_download() {
        return welcome_download;
    }

    public void setWelcome_download(String welcome_download) {
        this.welcome_download = welcome_download;
    }


}
