package hz.resfine.helpme_repair.model;

/**
 * Reply of the grab-order calls: flag and msg.
 */
public class GrabSingleBean extends CurrencyModel {
}
