/*
 * Holds a single string, ab_url_prefix, and prints it in toString.
 */
package dotc.shop.sdk.http.dto;

public class ConfigDTO {

    public String ab_url_prefix;

    @Override
    public String toString() {
        return "ConfigDTO{" +
                "ab_url_prefix='" + ab_url_prefix + '\'' +
                '}';
    }
}
