/*
 * Holds one cookie string in a static field, shared across the process and kept only in memory.
 */
package hz.resfine.helpme_repair.utils;

/**
 * 临时 缓存
 * 
 */
public class DataCenter {
	private static String cookies;

	public static String getCookie() {
		return cookies;
	}

	public static void setCookie(String cks) {
		cookies = cks;
	}

}
