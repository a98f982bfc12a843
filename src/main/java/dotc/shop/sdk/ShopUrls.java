/*
 * Fixed base addresses for the config, API, feedback and one more endpoint. The config loader
 * reads CONFIG_URL.
 */
package dotc.shop.sdk;

public class ShopUrls {
    public static final String CONFIG_URL = "https://cf.sample-store.example/p/config";
    public static final String API_URL = "https://api.sample-store.example/";
    public static final String CPP_URL = "https://cpp.uc.sample-store.example/";
    public static final String FEEDBACK_URL = "https://ufeedback.sample-store.example/newfeedback/report";
}
