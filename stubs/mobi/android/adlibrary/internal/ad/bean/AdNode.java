/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad.bean;

import java.util.ArrayList;
import java.util.List;

/** One ad slot's settings: its flow layers, each a list of weighted platforms. */
public class AdNode {
    public String slot_id;
    public String slot_name;
    public boolean open_status;
    public List<ArrayList<Flow>> flow = new ArrayList<>();
}
