/*
 * Versioned config listing states by code and name. It is valid whenever the state list is
 * present, even if empty.
 */
package dotc.shop.sdk.config.bean;

import dotc.shop.sdk.config.core.VersionedConfig;
import dotc.shop.sdk.support.NoProguard;

import java.util.List;

/**
 * <p>功能描述：国家，行政区域列表配置<br/>
 */
public class CountryStateBean implements VersionedConfig, NoProguard {
    public String version;
    public String segment_id;
    public List<State> state;

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return state != null;
    }

    public class State {
        public String code;
        public String name;
    }
}
