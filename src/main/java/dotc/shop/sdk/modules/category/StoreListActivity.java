/*
 * Fetches the product list once the base list screen reports its data ready, maps each product to
 * a row of first image, name and description, and makes every row open the template style list;
 * the mapping callback returns the finished rows to load.
 */
package dotc.shop.sdk.modules.category;

import android.content.Intent;

import dotc.shop.sdk.base.RowAdapter;
import dotc.shop.sdk.base.SdkListActivity;
import dotc.shop.sdk.http.dto.ProductDTO;
import dotc.shop.sdk.modules.style.TemplateStyleListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's home: its products; a product opens the photo-book template styles.
 */
public class StoreListActivity extends SdkListActivity {

    @Override
    protected void onDataReady() {
        load(api().getProductList(), data -> {
            List<RowAdapter.Row> rows = new ArrayList<>();
            if (data.list != null) {
                for (ProductDTO product : data.list) {
                    // Only the first product image is shown, and a null or empty image list gives
                    // a row with a null image.
                    String image = product.productImages != null && !product.productImages.isEmpty() ? product.productImages.get(0) : null;
                    rows.add(new RowAdapter.Row(image, product.productName, product.descrition,
                            v -> startActivity(new Intent(this, TemplateStyleListActivity.class))));
                }
            }
            return rows;
        });
    }
}
