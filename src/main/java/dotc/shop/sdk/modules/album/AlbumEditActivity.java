/*
 * Builds the editor from the DraftAlbum intent extra. The cover, if there is one, comes first,
 * then each page, and every page becomes a PageLayout stacked in pagesView with one presenter per
 * photo, text and decoration item. Presenters edit only their own model items. Each photo and text
 * slot also registers a write-back that copies its presenter's state into the draft item, and save
 * runs all of them before storing the album. Only one photo slot is focused at a time, and the
 * shared controller follows that slot.
 */
package dotc.shop.sdk.modules.album;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dotc.shop.sdk.R;
import dotc.shop.sdk.ShopSdkCore;
import dotc.shop.sdk.base.SdkBaseActivity;
import dotc.shop.sdk.draft.DraftPage;
import dotc.shop.sdk.integration.vera.VeraAcquirer;
import dotc.shop.sdk.integration.vera.VeraAlbum;
import dotc.shop.sdk.integration.vera.VeraFile;
import dotc.shop.sdk.model.DraftAlbum;
import dotc.shop.sdk.model.ImageItem;
import dotc.shop.sdk.model.PhotoItem;
import dotc.shop.sdk.model.TextItem;
import dotc.shop.sdk.modules.album.presenter.PageController;
import dotc.shop.sdk.modules.album.presenter.Presentable;
import dotc.shop.sdk.modules.album.presenter.PresenterHost;
import dotc.shop.sdk.modules.album.presenters.ImagePresenter;
import dotc.shop.sdk.modules.album.presenters.PhotoPresenter;
import dotc.shop.sdk.modules.album.presenters.TextPresenter;
import dotc.shop.sdk.modules.album.widget.PageLayout;
import dotc.shop.sdk.modules.draft.repository.DraftRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The album editor: the album's pages one under another, a photo slot filled from the host's
 * albums, a text slot edited in place; "Save" keeps the album in the draft box.
 */
public class AlbumEditActivity extends SdkBaseActivity implements PresenterHost {

    private DraftAlbum album;
    private LinearLayout pagesView;
    private View removeButton;
    /**
     * Holds every presenter made through addItem, kept so that onDestroy can call onRelease on
     * each one.
     */
    private final List<Presentable> presenters = new ArrayList<>();
    /**
     * Holds one entry per photo or text slot, run in order by save. Until save runs, edits live
     * only in the presenters' items, not in album.
     */
    private final List<Runnable> writeBacks = new ArrayList<>();
    /**
     * The photo slot tapped last. It is null until the first tap, and later taps replace it;
     * nothing in this class sets it back to null.
     */
    private PhotoPresenter focused;

    /** Started by a focused slot that holds a local photo: shows "Remove" until deselected. */
    private final PageController controller = new PageController() {
        // Only onStart and onStop do anything here: they show and hide the remove button. Every
        // other hook does nothing or returns null.
        @Override public void onStart() { removeButton.setVisibility(View.VISIBLE); }
        @Override public void onStop() { removeButton.setVisibility(View.GONE); }
        @Override public void setZoomEnabled(boolean enabled) { }
        @Override public void setFocusable(boolean enabled) { }
        @Override public void setMaskVisible(boolean visible) { }
        @Override public void setSelectable(boolean enabled) { }
        @Override public void setEditable(boolean enabled) { }
        @Override public void onEnter() { }
        @Override public void onExit() { }
        @Override public void onPlay() { }
        @Override public void onPause() { }
        @Override public PageLayout getPageLayout() { return null; }
        // Both answers come from the focused slot's photo item, so they are null before any slot
        // has been tapped.
        @Override public String getImagePath() { return focused != null ? focused.getPhotoItem().photoPath : null; }
        @Override public String getImageUrl() { return focused != null ? focused.getPhotoItem().photoUrl : null; }
        @Override public void onShow() { }
        @Override public void onHide() { }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.shopsdk_activity_album_edit;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        pagesView = findViewById(R.id.pages);
        removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(v -> {
            // Works on whichever slot is focused: its photo is cleared first, then the slot loses
            // focus.
            focused.clearPhoto();
            focused.onDeselect();
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected void setupList() {
        // The intent must carry the album. Without it, album is null and the lines below throw.
        album = (DraftAlbum) getIntent().getSerializableExtra("extra_album");
        // Optional paths, handed out in order to photo slots that have no photo yet.
        List<String> imgList = getIntent().getStringArrayListExtra("imgList");
        // One index serves the whole album, so the paths carry on from page to page. For example,
        // with three paths, a cover with one empty slot and a page with three empty slots, the
        // cover gets path 0 and the page's slots get paths 1 and 2. The page's last slot keeps the
        // template's url.
        int next = 0;
        List<DraftPage> pages = new ArrayList<>();
        // The cover goes first, so it is attached above every other page.
        if (album.cover != null) {
            pages.add(album.cover);
        }
        pages.addAll(album.pages);
        // Each page is as wide as the screen, and PageLayout scales album units to that width.
        int pageWidth = getResources().getDisplayMetrics().widthPixels;
        for (DraftPage page : pages) {
            PageLayout layout = new PageLayout(this, album.width, album.height, pageWidth, page.background);
            for (final dotc.shop.sdk.draft.PhotoItem d : page.imageItems) {
                // Only empty slots take a path and advance next. The chosen path is written into
                // the draft item straight away, not at save.
                if (d.srcFilePath == null && imgList != null && next < imgList.size()) {
                    d.srcFilePath = imgList.get(next++);
                }
                PhotoItem item = new PhotoItem();
                item.photoPath = d.srcFilePath;
                item.photoUrl = d.srcFilePath == null ? d.url : null;
                item.maskImage = d.maskUrl;
                final PhotoPresenter presenter = new PhotoPresenter(this, this, layout, item);
                // At save, copies the presenter's current path back, so a replaced photo reaches
                // the draft.
                writeBacks.add(() -> d.srcFilePath = presenter.getPhotoItem().photoPath);
                addItem(layout, presenter, d.left, d.top, d.width, d.height).setOnClickListener(v -> focus(presenter));
            }
            for (final dotc.shop.sdk.draft.TextItem d : page.textItems) {
                TextItem item = new TextItem();
                // Earlier edits win over the template's text and font when the album is opened
                // again.
                item.text = d.editedText != null ? d.editedText : d.text;
                item.font = d.editedFont != null ? d.editedFont : d.font;
                item.textColor = d.color;
                item.align = d.gravity;
                item.textSize = d.size;
                final TextPresenter presenter = new TextPresenter(this, this, layout, item);
                writeBacks.add(() -> {
                    d.editedText = presenter.getTextItem().text;
                    d.editedFont = presenter.getTextItem().font;
                });
                // A tap opens the text dialog; text slots never take focus.
                addItem(layout, presenter, d.left, d.top, d.width, d.height).setOnClickListener(v -> editText(presenter));
            }
            // Decorations get no write-back and no click listener, so their draft items are never
            // changed.
            for (dotc.shop.sdk.draft.ImageItem d : page.decorationItems) {
                ImageItem item = new ImageItem();
                item.image = d.url;
                addItem(layout, new ImagePresenter(this, this, layout, item), d.left, d.top, d.width, d.height);
            }
            attachPage(layout);
        }
    }

    /**
     * Registers the presenter, creates its view and places it in album units. The view is returned
     * so the caller can attach a click listener to it.
     */
    private View addItem(PageLayout layout, dotc.shop.sdk.modules.album.presenter.Presenter presenter,
                         float left, float top, float width, float height) {
        addPresenter(presenter);
        View view = presenter.createView();
        layout.addItem(view, left, top, width, height);
        return view;
    }

    @Override
    protected void onDataReady() {
    }

    private void focus(final PhotoPresenter presenter) {
        // Deselecting the old slot first keeps only one slot focused. Tapping the focused slot
        // again deselects it, focuses it again and reopens the picker.
        if (focused != null) {
            focused.onDeselect();
        }
        focused = presenter;
        presenter.showFocus();
        pickPhoto(presenter);
    }

    /** Lets the user choose one of the host's albums, then one of its photos. */
    private void pickPhoto(final PhotoPresenter presenter) {
        VeraAcquirer acquirer = ShopSdkCore.getInstance().getVeraAcquirer();
        final List<VeraAlbum> albums = acquirer.getAlbums();
        // Each album is listed as its name and photo count, for example "Camera (42)". The
        // position in the list is what links a tap back to its album.
        String[] names = new String[albums.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = albums.get(i).name + " (" + albums.get(i).count + ")";
        }
        new AlertDialog.Builder(this).setTitle(R.string.shopsdk_pick_album).setItems(names, (d, which) -> {
            final List<VeraFile> files = acquirer.getFiles(albums.get(which).id);
            String[] paths = new String[files.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = files.get(i).path;
            }
            new AlertDialog.Builder(this).setTitle(R.string.shopsdk_pick_photo).setItems(paths, (d2, w2) -> {
                // Picking a photo replaces the slot's path and shows focus again. Dismissing
                // either dialog leaves the slot as it was.
                presenter.replacePath(paths[w2]);
                presenter.showFocus();
            }).show();
        }).show();
    }

    private void editText(final TextPresenter presenter) {
        final EditText input = new EditText(this);
        input.setText(presenter.getTextItem().text);
        // OK writes the typed text and keeps the current font; Cancel leaves the item unchanged.
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> presenter.updateText(input.getText().toString(), presenter.getTextItem().font))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void save() {
        // The write-backs run first, so the album carries every current edit before it is stored
        // off the main thread. The outcome shows only as a toast.
        for (Runnable writeBack : writeBacks) {
            writeBack.run();
        }
        Single.fromCallable(() -> DraftRepository.getInstance(this).saveDraftAlbum(album))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> Toast.makeText(this, R.string.shopsdk_draft_saved, Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(this, R.string.shopsdk_draft_not_saved, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void addPresenter(Presentable presentable) {
        presenters.add(presentable);
    }

    @Override
    public void attachPage(PageLayout pageLayout) {
        // Pages appear in the order they are attached, so the cover comes first.
        pagesView.addView(pageLayout);
    }

    @Override
    public void detachPage(PageLayout pageLayout) {
        pagesView.removeView(pageLayout);
    }

    @Override
    public void refreshPage(PageLayout pageLayout) {
        pageLayout.requestLayout();
    }

    @Override
    public PageController getController() {
        return controller;
    }

    @Override
    protected void onDestroy() {
        // Each presenter gets onRelease once, before the activity itself is torn down.
        for (Presentable presentable : presenters) {
            presentable.onRelease();
        }
        super.onDestroy();
    }
}
