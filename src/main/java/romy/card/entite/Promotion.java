/*
 * Maps rows of the PRODUCT table rather than a table named after the class, so queries through
 * this class read and write product records. ORMLite fills the bean through its annotations. Each
 * row links to a Society by that society's generated ID, and foreignAutoRefresh loads the full
 * Society on every query. Apart from the two keys, all product data, including price and state, is
 * stored as text.
 */
package romy.card.entite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PRODUCT")
public class Promotion {

    /**
     * The generated key lives in the IDPROD column, while the Java field is still named ID, so
     * column names in raw queries or query builders must use IDPROD.
     */
    @DatabaseField(generatedId = true,columnName = "IDPROD")
    private Integer ID;


    @DatabaseField(columnName = "ID_PRODUCT")
    private Integer id_product;

    @DatabaseField(columnName = "ID_SOCIETY", foreign = true,foreignAutoRefresh = true)
    private Society society;

    @DatabaseField(columnName = "PRODUCT_DENOMINATION")
    private String product_denomination;

    @DatabaseField(columnName = "PRODUCT_DESCRIPTION")
    private String  product_description;

    /**
     * Kept as a String, so the database never treats it as a number. Sorting on this column is
     * textual, which puts "10" before "9", and any arithmetic needs parsing first.
     */
    @DatabaseField(columnName = "PRODUCT_PRICE")
    private String product_price;

    @DatabaseField(columnName = "PRODUCT_UNITE")
    private String product_unite;

    @DatabaseField(columnName = "PRODUCT_PHOTO")
    private String product_photo;

    @DatabaseField(columnName = "PRODUCT_DATE")
    private String product_date;

    /**
     * Unlike the Integer state fields of the other entities, this state is stored as text.
     */
    @DatabaseField(columnName = "PRODUCT_ETAT")
    private String product_etat;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getId_product() {
        return id_product;
    }

    public void setId_product(Integer id_product) {
        this.id_product = id_product;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public String getProduct_denomination() {
        return product_denomination;
    }

    public void setProduct_denomination(String product_denomination) {
        this.product_denomination = product_denomination;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_unite() {
        return product_unite;
    }

    public void setProduct_unite(String product_unite) {
        this.product_unite = product_unite;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }

    public String getProduct_etat() {
        return product_etat;
    }

    public void setProduct_etat(String product_etat) {
        this.product_etat = product_etat;
    }
}
