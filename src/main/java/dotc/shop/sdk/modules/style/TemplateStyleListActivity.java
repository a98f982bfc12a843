/*
 * Works through three levels on one screen. Styles load first, and a tapped style loads that
 * style's templates through the same load call. A tapped template fetches its full description and
 * opens AlbumEditActivity with a DraftAlbum built from it. The template request is added to the
 * base class's disposables.
 */
package dotc.shop.sdk.modules.style;

import android.content.Intent;
import android.widget.Toast;

import dotc.shop.sdk.R;
import dotc.shop.sdk.base.RowAdapter;
import dotc.shop.sdk.base.SdkListActivity;
import dotc.shop.sdk.http.dto.AlbumListDTO;
import dotc.shop.sdk.http.dto.AlbumStylesDTO;
import dotc.shop.sdk.modules.album.AlbumEditActivity;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo book's template styles; a style lists its templates, and a template opens in the
 * album editor as a new album.
 */
public class TemplateStyleListActivity extends SdkListActivity {

    @Override
    protected void onDataReady() {
        load(api().getAlbumStyles(), data -> {
            List<RowAdapter.Row> rows = new ArrayList<>();
            if (data.styles != null) {
                for (AlbumStylesDTO.AlbumStyle style : data.styles) {
                    // style.id arrives as text and is parsed for getAlbumList; each lambda
                    // captures its own style, so each row opens its own templates.
                    rows.add(new RowAdapter.Row(null, style.name, null, v -> showTemplates(Integer.parseInt(style.id))));
                }
            }
            return rows;
        });
    }

    private void showTemplates(int styleId) {
        load(api().getAlbumList(styleId), data -> {
            List<RowAdapter.Row> rows = new ArrayList<>();
            if (data.albums != null) {
                for (AlbumListDTO.Album album : data.albums) {
                    // The numeric template id is turned into a string for getTemplateInfo and
                    // fromTemplate.
                    rows.add(new RowAdapter.Row(album.cover, album.name, null, v -> openTemplate(String.valueOf(album.id))));
                }
            }
            return rows;
        });
    }

    private void openTemplate(final String templateId) {
        disposables.add(api().getTemplateInfo(templateId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Throwing in the success callback makes RxJava pass the error to the second
                    // callback, so a refused result shows the same load-failed toast as a network
                    // error.
                    if (!result.isSuccess()) {
                        throw new IllegalStateException(result.toString());
                    }
                    Intent intent = new Intent(this, AlbumEditActivity.class);
                    // The new album goes to the editor as an extra, together with an empty image
                    // list under imgList.
                    intent.putExtra("extra_album", DraftRepository.fromTemplate(templateId, result.data));
                    intent.putExtra("imgList", new ArrayList<String>());
                    startActivity(intent);
                }, e -> Toast.makeText(this, R.string.shopsdk_load_failed, Toast.LENGTH_SHORT).show()));
    }
}
