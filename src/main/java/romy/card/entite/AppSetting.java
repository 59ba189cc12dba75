/*
 * Maps the APP_SETTING table to a plain bean holding one named setting per row. Name and value are
 * both kept as strings, so any typed value has to be parsed by the caller.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "APP_SETTING")
public class AppSetting {

    /**
     * Assigned by the database on insert, so a setting built in code keeps this null until ORMLite
     * creates its row.
     */
    @DatabaseField(columnName = "ID_SETTING",generatedId = true)
    private Integer idSetting;

    @DatabaseField(columnName = "NAME_SETTING")
    private String nameSetting;

    @DatabaseField(columnName = "VAL_SETTING")
    private String valSetting;

    public Integer getIdSetting() {
        return idSetting;
    }

    public void setIdSetting(Integer idSetting) {
        this.idSetting = idSetting;
    }

    public String getNameSetting() {
        return nameSetting;
    }

    public void setNameSetting(String nameSetting) {
        this.nameSetting = nameSetting;
    }

    public String getValSetting() {
        return valSetting;
    }

    public void setValSetting(String valSetting) {
        this.valSetting = valSetting;
    }
}
