package hz.resfine.helpme_repair.common;

public class Constants {

    /** Appended to every image load address of the file service. */
    public static final String pic_key = "";

    /** Which order flow opened the shop list: "Repair" for an order being repaired. */
    public static String OrderJumpIdentifier = "";
}
