package hz.resfine.helpme_repair.model;

/**
 * Reply of OrderApi/SubmitOrder: flag and msg.
 */
public class SubmitOrder extends CurrencyModel {
}
