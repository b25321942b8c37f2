/*
 * One line of a repair bill as a plain bean: five String properties whose getter names become the
 * JSON keys when it is serialized, so renaming a getter changes what is sent.
 */
package hz.resfine.helpme_repair.model;

/**
 * One line of a repair bill, sent as JSON by JSON.toJSONString, which reads the getters.
 */
public class AddRepair_Detailed {

    private String product;
    /**
     * Quantity and price are Strings, sent as entered; nothing here parses or checks them.
     */
    private String amount;
    private String unit;
    private String baoxiupolicy;
    private String price;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBaoxiupolicy() {
        return baoxiupolicy;
    }

    public void setBaoxiupolicy(String baoxiupolicy) {
        this.baoxiupolicy = baoxiupolicy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
