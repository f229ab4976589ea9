/*
 * Lets the user draw, edit and submit a geofence as a circle, rectangle or polygon on a Google
 * map, with detail fields, selection dialogs and place search around the map. onCreate reads the
 * geofence id from the intent, obtains the view model and wires the dialogs, buttons and radius
 * seek bar. onMapSetup relies on that view model: it builds the three shape editors, observes the
 * view model's live data and starts either a category load or a record load behind a shimmer
 * placeholder. Map taps go through MapClickHandler, which uses the view model's categoryId to
 * choose an editor and stores the shape's coordinates in the view model's latLngs. The editors
 * report edits back through the listener interfaces this class implements; taps and the center and
 * corner callbacks set the view model's saved flag, which onBackPressed turns into a discard
 * confirmation.
 */
package com.welratec.minitrakzee.ui.addgeofence;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.Places;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.model.GeoFenceCategoryBean;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.base.MapActivity;
import app.helpers.StringHelper;
import app.map.AppHelpersKt;
import app.map.MapProvider;
import app.ui.addgeofence.listeners.AddGeoFenceCancelListener;
import app.ui.addgeofence.listeners.AddGeoFenceObserver;
import app.ui.addgeofence.listeners.AddGeoFenceRecordObserver;
import app.ui.addgeofence.listeners.AddGeoFenceResultObserver;
import app.ui.addgeofence.listeners.CloseDialogListener;
import app.ui.addgeofence.listeners.GeofenceSearchObserver;
import app.ui.addgeofence.listeners.SearchSuggestionsObserver;
import app.ui.addgeofence.listeners.SeekBarChangeHandler;
import app.viewmodel.AddGeoFenceViewModel;
import app.viewmodel.GeoFenceRecordCoroutineKt;
import app.viewmodel.GetGeoFenceCategoryCoroutineKt;
import app.viewmodel.SearchPlaceViewModel;
import app.ui.filter.SingleSelectDialog;
import app.ui.filter.SingleSelectionDialog;
import app.map.shape.MapShapeController;
import app.map.shape.ShapeOverlay;
import app.map.shape.SquareEditor;

import unnamed.GeoFenceDialogShowAction;
import unnamed.GeoFenceSelectionHandler;
import unnamed.IndexedClickListener;

/**
 * Implements the shape, center and corner listeners so the three editors can report edits back
 * here, and the marker drag listener so dragged handle markers reach the rectangle or circle
 * editor.
 */
public final class AddGeoFenceActivity extends MapActivity implements
        ShapeOverlay.ShapeListener,
        MapShapeController.CenterListener,
        SquareEditor.CornersListener,
        GoogleMap.OnMarkerDragListener {

    public static final int defaultIndex = 0;

    /**
     * Single-choice dialogs built in onCreate, each given its own GeoFenceSelectionHandler case
     * and opened from a detail row through GeoFenceDialogShowAction.
     */
    public SingleSelectionDialog toleranceDialog;
    public SingleSelectionDialog typeDialog;
    public SingleSelectionDialog categoryDialog;
    /**
     * Holds the drawing state shared by every handler: categoryId picks the shape, latLngs holds
     * its coordinates, loading is raised by a tap and lowered by clearDrawings, and saved marks
     * changes made since opening.
     */
    public AddGeoFenceViewModel viewModel;
    /**
     * Read from the intent extra "id" in onCreate, 0 when the extra is absent; onMapSetup compares
     * it with 0 to choose what to load.
     */
    public int geoFenceId;
    /**
     * The three editors are created in onMapSetup and are null until then, so clearDrawings,
     * setDrawingEnabled, updateDraggedMarker and the tap handler must only run after the map is
     * set up.
     */
    public MapShapeController draggableCircle;
    public ShapeOverlay draggablePolygon;
    public SquareEditor draggableRectangle;
    public Object pendingState;
    public SingleSelectDialog placeSearchDialog;
    /**
     * Created on first use by findCachedViewById; maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    public Hashtable<String, GeoFenceCategoryBean> geoFenceCategories = new Hashtable<>();

    public AddGeoFenceActivity() {
        super(R.layout.activity_add_geofence);
    }

    /**
     * Removes all drawn shapes and handle markers of the three editors and empties the stored
     * coordinates, returning the map to its state before the first tap.
     */
    public static final void clearDrawings(AddGeoFenceActivity activity) {
        AddGeoFenceViewModel viewModel = activity.viewModel;
        // Lowering loading lets MapClickHandler empty latLngs and place a new circle or rectangle
        // on the next tap.
        viewModel.setLoading(false);
        viewModel.getLatLngs().clear();
        ShapeOverlay draggablePolygon = activity.draggablePolygon;
        // Points are emptied before the listener is notified below, so it receives the list in its
        // empty state.
        ArrayList<Object> points = draggablePolygon.getPoints();
        if (points != null) {
            if (points.size() > 0) {
                ArrayList<Object> currentPoints = draggablePolygon.getPoints();
                currentPoints.clear();
            }
        }
        Object polygon = draggablePolygon.getShape();
        if (polygon != null) {
            draggablePolygon.removeShape(polygon);
        }
        ArrayList<Object> positions = draggablePolygon.getVertices();
        if (positions != null) {
            positions.clear();
        }
        List<Object> markers = draggablePolygon.getMarkers();
        if (markers != null) {
            if (markers.size() > 0) {
                List<Object> polygonMarkers = draggablePolygon.getMarkers();
                // Each marker is removed from the map first; the list itself is then emptied so it
                // holds no references to removed markers.
                for (Object marker : polygonMarkers) {
                    draggablePolygon.removeMarker(marker);
                }
                List<Object> removedMarkers = draggablePolygon.getMarkers();
                removedMarkers.clear();
            }
        }
        // When the listener is this activity, as set in onMapSetup, onPointsChanged receives the
        // emptied list and hides the undo button and its view.
        ShapeOverlay.ShapeListener pointsListener = draggablePolygon.getListener();
        if (pointsListener != null) {
            pointsListener.onPointsChanged(draggablePolygon.getPoints());
        }
        SquareEditor draggableRectangle = activity.draggableRectangle;
        Object rectangle = draggableRectangle.getPolygon();
        if (rectangle != null) {
            draggableRectangle.removeOverlay(rectangle);
            draggableRectangle.setPolygon(null);
        }
        // The center marker is removed only when corner markers exist and its reference is kept,
        // while the corners list is emptied in every case.
        if (draggableRectangle.getMarkers().size() > 0) {
            for (Object marker : draggableRectangle.getMarkers()) {
                draggableRectangle.removeMarker(marker);
            }
            draggableRectangle.getMarkers().clear();
            Object centerMarker = draggableRectangle.getCenterMarker();
            if (centerMarker != null) {
                draggableRectangle.removeMarker(centerMarker);
            }
        }
        draggableRectangle.getCorners().clear();
        // The circle's shape and center marker references are nulled after removal, so the
        // getShape check in setDrawingEnabled then finds no circle.
        MapShapeController draggableCircle = activity.draggableCircle;
        Object shape = draggableCircle.getShape();
        if (shape != null) {
            draggableCircle.removeShape(shape);
            draggableCircle.setShape(null);
        }
        Object centerMarker = draggableCircle.getCenterMarker();
        if (centerMarker != null) {
            draggableCircle.removeMarker(centerMarker);
            draggableCircle.setCenterMarker(null);
        }
    }

    /**
     * Static accessors through which handler code reaches the activity's editors, view model and
     * dialogs; MapClickHandler uses them for every access.
     */
    public static final MapShapeController getDraggableCircle(AddGeoFenceActivity activity) {
        return activity.draggableCircle;
    }

    public static final ShapeOverlay getDraggablePolygon(AddGeoFenceActivity activity) {
        return activity.draggablePolygon;
    }

    public static final SquareEditor getDraggableRectangle(AddGeoFenceActivity activity) {
        return activity.draggableRectangle;
    }

    public static final AddGeoFenceViewModel getViewModel(AddGeoFenceActivity activity) {
        return activity.viewModel;
    }

    public static final SingleSelectionDialog getCategoryDialog(AddGeoFenceActivity activity) {
        return activity.categoryDialog;
    }

    public static final SingleSelectDialog getPlaceSearchDialog(AddGeoFenceActivity activity) {
        return activity.placeSearchDialog;
    }

    @Override
    public void onMapSetup() {
        BaseApplication.Companion companion = BaseApplication.Companion;
        BaseApplication instance = BaseApplication.instance;
        MapProvider mapProvider = MapProvider.MAP_PROVIDER_GOOGLE;
        GoogleMap circleMap = getMGoogleMap();
        // Circle and rectangle share the center-move icon; the rectangle also gets an arrow icon
        // and the polygon an edge icon for its vertices.
        Drawable circleCenterDrawable = getResources().getDrawable(R.drawable.ic_center_move, null);
        BitmapDescriptor circleCenterIcon = BitmapDescriptorFactory.fromBitmap(AppHelpersKt.drawableToBitmap(circleCenterDrawable));
        // All three editors take stroke and fill colors from the same view model getters, so each
        // shape is drawn in the same colors.
        String circleStrokeColor = viewModel.getStrokeColor();
        String circleFillColor = viewModel.getFillColor();
        this.draggableCircle = new MapShapeController(this, circleMap, mapProvider, circleCenterIcon, circleStrokeColor,
                circleFillColor);
        GoogleMap rectangleMap = getMGoogleMap();
        Drawable rectangleCenterDrawable = getResources().getDrawable(R.drawable.ic_center_move, null);
        BitmapDescriptor rectangleCenterIcon = BitmapDescriptorFactory.fromBitmap(AppHelpersKt.drawableToBitmap(rectangleCenterDrawable));
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_vertical_arrow, null);
        BitmapDescriptor arrowIcon = BitmapDescriptorFactory.fromBitmap(AppHelpersKt.drawableToBitmap(arrowDrawable));
        String rectangleStrokeColor = viewModel.getStrokeColor();
        String rectangleFillColor = viewModel.getFillColor();
        this.draggableRectangle = new SquareEditor(this, rectangleMap, mapProvider, rectangleCenterIcon, arrowIcon,
                rectangleStrokeColor, rectangleFillColor);
        GoogleMap polygonMap = getMGoogleMap();
        Drawable edgeDrawable = getResources().getDrawable(R.drawable.ic_circle_edge, null);
        BitmapDescriptor edgeIcon = BitmapDescriptorFactory.fromBitmap(AppHelpersKt.drawableToBitmap(edgeDrawable));
        String polygonStrokeColor = viewModel.getStrokeColor();
        String polygonFillColor = viewModel.getFillColor();
        this.draggablePolygon = new ShapeOverlay(this, polygonMap, mapProvider, edgeIcon, polygonStrokeColor,
                polygonFillColor);

        // Observers are registered before any load is launched below, so results delivered by
        // those coroutines have a receiver.
        viewModel.getGeoFenceCategoriesLiveData().observe(this, new AddGeoFenceObserver<>(this));
        viewModel.getGeoFenceRecordLiveData().observe(this, new AddGeoFenceRecordObserver<>(this));
        viewModel.getAddResultLiveData().observe(this, new AddGeoFenceResultObserver<>(this));

        // A zero id whose categories are not yet in the live data starts a category load;
        // otherwise the record for geoFenceId is loaded. Every branch turns the detail panel
        // invisible, shows the shimmer and hides save and delete.
        if (this.geoFenceId == 0) {
            if (viewModel.getGeoFenceCategoriesLiveData().getValue() == null) {
                // Launched in the view model's scope, so the fetch keeps running across activity
                // recreation and ends when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> GetGeoFenceCategoryCoroutineKt.getGeoFenceCategory(viewModel, continuation));
                LinearLayout panelDetail = (LinearLayout) findCachedViewById(R.id.panelDetail);
                // INVISIBLE keeps the panel's space in the layout, while GONE on the save and
                // delete icons drops theirs.
                panelDetail.setVisibility(View.INVISIBLE);
                FrameLayout shimmerAddGeoFence = (ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddGeoFence);
                shimmerAddGeoFence.setVisibility(View.VISIBLE);
                ImageView ivSave = (AppCompatImageView) findCachedViewById(R.id.ivSave);
                ivSave.setVisibility(View.GONE);
                ImageView ivDelete = (AppCompatImageView) findCachedViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.GONE);
            } else {
                // Shows the radius seek bar only when categoryId is 1 and hides the undo controls
                // before the record load starts.
                updateControlVisibility();
                int id = this.geoFenceId;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> GeoFenceRecordCoroutineKt.geoFenceRecordCoroutine(viewModel, id, continuation));
                LinearLayout panelDetail = (LinearLayout) findCachedViewById(R.id.panelDetail);
                panelDetail.setVisibility(View.INVISIBLE);
                FrameLayout shimmerAddGeoFence = (ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddGeoFence);
                shimmerAddGeoFence.setVisibility(View.VISIBLE);
                ImageView ivSave = (AppCompatImageView) findCachedViewById(R.id.ivSave);
                ivSave.setVisibility(View.GONE);
                ImageView ivDelete = (AppCompatImageView) findCachedViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.GONE);
            }
        } else {
            updateControlVisibility();
            int id = this.geoFenceId;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> GeoFenceRecordCoroutineKt.geoFenceRecordCoroutine(viewModel, id, continuation));
            LinearLayout panelDetail = (LinearLayout) findCachedViewById(R.id.panelDetail);
            panelDetail.setVisibility(View.INVISIBLE);
            FrameLayout shimmerAddGeoFence = (ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddGeoFence);
            shimmerAddGeoFence.setVisibility(View.VISIBLE);
            ImageView ivSave = (AppCompatImageView) findCachedViewById(R.id.ivSave);
            ivSave.setVisibility(View.GONE);
            ImageView ivDelete = (AppCompatImageView) findCachedViewById(R.id.ivDelete);
            ivDelete.setVisibility(View.GONE);
        }

        // Draws or extends the shape of the selected type at the tapped position
        final class MapClickHandler extends Lambda<Unit> implements Function1<LatLng, Unit> {
            @Override
            public Unit invoke(LatLng latLng) {
                AddGeoFenceActivity activity = AddGeoFenceActivity.this;
                // Each tap first hides the keyboard for the description field.
                AppHelpersKt.hideKeyboard(activity,
                        (DetailScreenEditText) activity.findCachedViewById(R.id.dsEtDescription));
                // Before a shape is placed, latLngs is emptied so the branch below refills it for the
                // chosen shape.
                if (!AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).isLoading()) {
                    AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).getLatLngs().clear();
                }
                int shapeType = AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).getCategoryId();
                // categoryId picks the shape: 1 is the circle, 2 the rectangle and 3 the polygon.
                // Any other value only clears latLngs (as above) and raises isLoading.
                if (shapeType != 1) {
                    if (shapeType != 2) {
                        if (shapeType == 3) {
                            // Polygon taps are not gated by loading, so each tap offers a new
                            // vertex to the polygon editor and latLngs is then replaced by the
                            // polygon's coordinates.
                            AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).setSaved(true);
                            AddGeoFenceActivity polygonActivity = AddGeoFenceActivity.this;
                            BaseApplication.Companion companion = BaseApplication.Companion;
                            BaseApplication instance = BaseApplication.instance;
                            ShapeOverlay draggablePolygon = polygonActivity.draggablePolygon;
                            draggablePolygon.addPointIfValid(latLng, false);
                            AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this)
                                    .setLatLngs(AddGeoFenceActivity.getDraggablePolygon(AddGeoFenceActivity.this).getLatLngs());
                        }
                    } else if (!AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).isLoading()) {
                        // A rectangle is created only while loading is false; later taps leave it
                        // alone, and its corner list becomes latLngs.
                        AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).setSaved(true);
                        AddGeoFenceActivity.getDraggableRectangle(AddGeoFenceActivity.this).createShape(latLng, null, false);
                        AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this)
                                .setLatLngs(AddGeoFenceActivity.getDraggableRectangle(AddGeoFenceActivity.this).getCorners());
                    }
                } else if (!AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).isLoading()) {
                    AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).setSaved(true);
                    MapShapeController draggableCircle = AddGeoFenceActivity.getDraggableCircle(AddGeoFenceActivity.this);
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    SeekBar seekBarCircle = (AppCompatSeekBar) AddGeoFenceActivity.this
                            .findCachedViewById(R.id.seekBarCircle);
                    // Radius is the seek bar progress times 10: progress 50 gives 500, and the
                    // maximum progress 10000 gives 100000.
                    draggableCircle.showCircle(latitude, longitude, seekBarCircle.getProgress() * 10, false);
                    // latLngs was emptied above because loading was false, so it now holds just
                    // the circle's center.
                    AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).getLatLngs().add(latLng);
                }
                // Raising loading after a tap makes later circle and rectangle taps draw nothing
                // until clearDrawings lowers it again.
                if (!AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).isLoading()) {
                    AddGeoFenceActivity.getViewModel(AddGeoFenceActivity.this).setLoading(true);
                }
                return Unit.INSTANCE;
            }

            public MapClickHandler() {
                // Arity 1 matches the single LatLng argument that Function1 passes to invoke.
                super(1);
            }
        }
        setOnMapClick(new MapClickHandler());

        // Listeners are attached only after the editors exist; the marker drag listener routes
        // handle drags to the drag callbacks below.
        draggablePolygon.setListener(this);
        draggableCircle.setListener(this);
        draggableRectangle.setListener(this);
        getMGoogleMap().setOnMarkerDragListener(this);
    }

    /**
     * Switches the editing look around a drag: for a rectangle it shows or hides the handles; for
     * a drawn circle it restores its fill or sets a fully transparent one, "#00000000" being ARGB
     * with zero alpha. Other categories are left unchanged.
     */
    public final void setDrawingEnabled(boolean dragEnabled) {
        int shapeType = viewModel.getCategoryId();
        if (shapeType != 1) {
            if (shapeType == 2) {
                draggableRectangle.setHandlesVisible(dragEnabled);
            }
        } else {
            if (draggableCircle.getShape() != null) {
                if (dragEnabled) {
                    draggableCircle.setColors(draggableCircle.getFillColor(), draggableCircle.getStrokeColor(), true);
                } else {
                    draggableCircle.setColors("#00000000", draggableCircle.getStrokeColor(), false);
                }
            }
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Editing look is restored first, then the marker's final position is applied to the
        // shape.
        setDrawingEnabled(true);
        updateDraggedMarker(marker);
    }

    /**
     * Moves the moved corner marker, and updates shape accordingly
     */
    public final void updateDraggedMarker(Object marker) {
        // Only categories 1 and 2 react; for a polygon or any other category the dragged marker is
        // not passed to an editor here.
        int shapeType = viewModel.getCategoryId();
        if (shapeType != 1) {
            if (shapeType == 2) {
                draggableRectangle.onMarkerMoved(marker);
            }
        } else {
            draggableCircle.onCenterMarkerMoved(marker);
        }
    }

    /**
     * Resets controls for the current category: the radius seek bar only for circles, and undo
     * hidden until points are reported.
     */
    public final void updateControlVisibility() {
        SeekBar seekBarCircle = (AppCompatSeekBar) findCachedViewById(R.id.seekBarCircle);
        seekBarCircle.setVisibility(viewModel.getCategoryId() == 1 ? View.VISIBLE : View.GONE);
        ImageView ivUndo = (AppCompatImageView) findCachedViewById(R.id.ivUndo);
        ivUndo.setVisibility(View.GONE);
        View viewUndo = findCachedViewById(R.id.viewUndo);
        viewUndo.setVisibility(View.GONE);
    }

    @Override
    public void onCenterChanged(LatLng latLng) {
        // Circle center moved: latLngs becomes a one-item list holding the new center and the
        // change is marked as unsaved.
        viewModel.setSaved(true);
        viewModel.getLatLngs().clear();
        viewModel.getLatLngs().add(latLng);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Editing look is switched off before the first position update of the drag is applied.
        setDrawingEnabled(false);
        updateDraggedMarker(marker);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        updateDraggedMarker(marker);
    }

    @Override
    public void onPointsChanged(List<? extends Object> points) {
        // A null list leaves the undo controls as they are; an empty one hides them, as happens
        // after clearDrawings.
        if (points != null) {
            if (!points.isEmpty()) {
                ImageView ivUndo = (AppCompatImageView) findCachedViewById(R.id.ivUndo);
                ivUndo.setVisibility(View.VISIBLE);
                View viewUndo = findCachedViewById(R.id.viewUndo);
                viewUndo.setVisibility(View.VISIBLE);
            } else {
                ImageView ivUndo = (AppCompatImageView) findCachedViewById(R.id.ivUndo);
                ivUndo.setVisibility(View.GONE);
                View viewUndo = findCachedViewById(R.id.viewUndo);
                viewUndo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // saved is set by taps and by center and corner changes, so any such edit makes back ask
        // for confirmation first.
        if (viewModel.isSaved()) {
            AppCompatDialog mBottomSheetDialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
            View rootView = View.inflate(this, R.layout.lay_msg_two_button_dialog, null);
            Window window = mBottomSheetDialog.getWindow();
            if (window != null) {
                StringHelper.setWindowBackgroundColor(0, window);
            }
            TextView tvTitle = (AppCompatTextView) StringHelper.attachAndFindView(mBottomSheetDialog, rootView,
                    rootView, "rootView", R.id.tvTitle);
            tvTitle.setText(getString(R.string.discard_changes));
            TextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.discard_changes_label));
            Button btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.ok));
            Button btnCancel = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
            btnCancel.setText(getString(R.string.cancel));
            // With cancelable off, the back key does not dismiss the dialog; only its two buttons
            // act.
            mBottomSheetDialog.setCancelable(false);
            ((AppCompatButton) rootView.findViewById(R.id.btnOk))
                    .setOnClickListener(new AddGeoFenceCancelListener(this, mBottomSheetDialog));
            ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                    .setOnClickListener(new CloseDialogListener(mBottomSheetDialog));
            mBottomSheetDialog.show();
            // Returning here skips super.onBackPressed, so the activity stays open while the
            // dialog is shown.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMarkersDisabled(true);
        // Places is initialized once per process; later launches skip it.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key));
        }
        geoFenceId = getIntent().getIntExtra("id", 0);
        // ViewModelProvider returns the same view model after recreation, so the drawing state and
        // flags survive rotation.
        this.viewModel = new ViewModelProvider(this).get(AddGeoFenceViewModel.class);
        SeekBar seekBarCircle = (AppCompatSeekBar) findCachedViewById(R.id.seekBarCircle);
        // Progress runs from 0 to 10000 and is scaled by 10 when a circle is drawn.
        seekBarCircle.setMax(10000);
        ((AppCompatImageButton) findCachedViewById(R.id.ivBack)).setOnClickListener(new IndexedClickListener(5, this));
        SingleSelectionDialog newCategoryDialog = this.categoryDialog = new SingleSelectionDialog(this,
                R.style.FullScreenDialogUpDownAnimation);
        newCategoryDialog.setTitleText(getString(R.string.select_category));
        categoryDialog.hideSearch();
        // The int given to each GeoFenceSelectionHandler sets its case: 0 here for categories, 1
        // for place search, 2 for type and 3 for tolerance.
        categoryDialog.itemSelectedListener = new GeoFenceSelectionHandler(0, this);
        SearchPlaceViewModel searchPlaceViewModel = new ViewModelProvider(this).get(SearchPlaceViewModel.class);
        SingleSelectDialog newPlaceSearchDialog = this.placeSearchDialog = new SingleSelectDialog(this,
                R.style.FullScreenDialogUpDownAnimation, searchPlaceViewModel);
        String searchTitle = getString(R.string.search_type);
        TextView tvTitle = (AppCompatTextView) newPlaceSearchDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(searchTitle);
        // Unlike the other dialogs, the place search handler receives the search view model rather
        // than the activity.
        placeSearchDialog.itemSelectedListener = new GeoFenceSelectionHandler(1, searchPlaceViewModel);
        // Results from the search view model reach the activity through two observers, one per
        // live data.
        searchPlaceViewModel.getSearchedPlace().observe(this, new SearchSuggestionsObserver<>(this));
        searchPlaceViewModel.getPlaceCoordinates().observe(this, new GeofenceSearchObserver<>(this));
        SeekBar radiusSeekBar = (AppCompatSeekBar) findCachedViewById(R.id.seekBarCircle);
        // Initial progress is the view model's radius rounded to the nearest integer, for example
        // 12.6 becomes 13.
        radiusSeekBar.setProgress(MathKt.roundToInt(viewModel.getRadius()));
        SingleSelectionDialog newTypeDialog = this.typeDialog = new SingleSelectionDialog(this,
                R.style.FullScreenDialogUpDownAnimation);
        newTypeDialog.setTitleText(getString(R.string.select_geofence));
        typeDialog.hideSearch();
        typeDialog.itemSelectedListener = new GeoFenceSelectionHandler(2, this);
        SingleSelectionDialog newToleranceDialog = this.toleranceDialog = new SingleSelectionDialog(this,
                R.style.FullScreenDialogUpDownAnimation);
        newToleranceDialog.setTitleText(getString(R.string.select_tolerance));
        toleranceDialog.hideSearch();
        // Below, rows and buttons get an int per control: GeoFenceDialogShowAction 0 for type, 1
        // for tolerance, 2 for category; IndexedClickListener 0 for undo, 1 reset, 2 save, 3
        // delete, 4 place search, while back received 5 above.
        toleranceDialog.itemSelectedListener = new GeoFenceSelectionHandler(3, this);
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvTolerance))
                .setOnValueClick(new GeoFenceDialogShowAction(1, this));
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvCategory))
                .setOnValueClick(new GeoFenceDialogShowAction(2, this));
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvType))
                .setOnValueClick(new GeoFenceDialogShowAction(0, this));
        ((AppCompatImageView) findCachedViewById(R.id.ivUndo)).setOnClickListener(new IndexedClickListener(0, this));
        ((AppCompatImageView) findCachedViewById(R.id.ivReset)).setOnClickListener(new IndexedClickListener(1, this));
        ((AppCompatImageView) findCachedViewById(R.id.ivSave)).setOnClickListener(new IndexedClickListener(2, this));
        ((AppCompatImageView) findCachedViewById(R.id.ivDelete)).setOnClickListener(new IndexedClickListener(3, this));
        ((AppCompatSeekBar) findCachedViewById(R.id.seekBarCircle))
                .setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
        ((AppCompatImageButton) findCachedViewById(R.id.btnSearchPlace))
                .setOnClickListener(new IndexedClickListener(4, this));
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddGeoFence)).stopShimmer();
        // Shimmer animation runs only while the activity is in the foreground: stopped before
        // super.onPause and restarted after super.onResume.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerAddGeoFence)).startShimmer();
    }

    @Override
    public void onCornersChanged(ArrayList<LatLng> corners) {
        // Every corner change is marked as unsaved; a null list changes only that flag and leaves
        // latLngs as it was.
        viewModel.setSaved(true);
        if (corners != null) {
            // After a tap or a load, latLngs is the rectangle's own corner list, which must not be
            // emptied.
            if (viewModel.getLatLngs() != corners) {
                viewModel.getLatLngs().clear();
            }
            viewModel.setLatLngs(corners);
        }
    }

    @Override
    public int getContainerId() {
        return R.id.mapContainer;
    }

    // Looks views up once and keeps them for later calls
    public View findCachedViewById(int id) {
        // A view that is not found yields null and is stored as null, so the null check repeats
        // findViewById on every later call for that id.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
