/*
 * Extends the raw BaseHttpResult, so data is typed as Object; Config is a separate nested shape.
 */
package dotc.shop.sdk.http.dto;

public class ConfigHttpResult extends BaseHttpResult {

    public class Config {
        public String categories;
        public String h5;
    }
}
