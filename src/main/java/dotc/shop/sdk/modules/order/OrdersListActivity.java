/*
 * Fetches the user's orders once the base list is ready and shows each as a row of album image,
 * order name, and a line joining number, total and state; the rows have no click action.
 */
package dotc.shop.sdk.modules.order;

import dotc.shop.sdk.base.RowAdapter;
import dotc.shop.sdk.base.SdkListActivity;
import dotc.shop.sdk.http.dto.OrdersListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop user's orders: album, name, total and state of each.
 */
public class OrdersListActivity extends SdkListActivity {

    @Override
    protected void onDataReady() {
        load(api().getOrdersList(), data -> {
            List<RowAdapter.Row> rows = new ArrayList<>();
            if (data.orders != null) {
                for (OrdersListDTO.Order order : data.orders) {
                    // For number 1001, total 30 and state 2 the line reads "1001  30  #2".
                    rows.add(new RowAdapter.Row(order.albumImg, order.orderName,
                            order.orderNumber + "  " + order.orderTotal + "  #" + order.orderState, null));
                }
            }
            return rows;
        });
    }
}
