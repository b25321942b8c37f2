package hz.resfine.helpme_repair.model;

/**
 * Reply of getPosition: flag, and msg holding the position as "lat,lon".
 */
public class LocationQueryBean extends CurrencyModel {
}
