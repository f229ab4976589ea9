/*
 * Builds the add/edit geofence form once the category list loads. On success it reveals the detail
 * panel and save button, and shows delete only for an existing geofence. It picks a default
 * category and colours when none is set, and fills the category, tolerance and type pickers with
 * their labels. It copies name and description from the view model and colours all three shape
 * editors. If points are stored, it draws the shape for the current type. Last, it attaches text
 * watchers to the name and description fields. On error it only shows a toast and leaves the form
 * hidden.
 */
package app.ui.addgeofence.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.GeoFenceCategoryBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AddGeoFenceViewModel;
import app.ui.filter.SingleSelectionDialog;
import app.map.shape.MapShapeController;
import app.map.shape.ShapeOverlay;
import app.map.shape.SquareEditor;
import app.helpers.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class AddGeoFenceObserver<T> implements Observer {
    public final AddGeoFenceActivity activity;

    public AddGeoFenceObserver(AddGeoFenceActivity addGeoFenceActivity) {
        this.activity = addGeoFenceActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object categoryResult) {
        Result categoryResult2 = (Result) categoryResult;
        if (categoryResult2 instanceof Result.Success) {
            LinearLayout panelDetail = (LinearLayout) this.activity.findCachedViewById(R.id.panelDetail);
            panelDetail.setVisibility(View.VISIBLE);
            ShimmerFrameLayout shimmerAddGeoFence = (ShimmerFrameLayout) this.activity.findCachedViewById(R.id.shimmerAddGeoFence);
            shimmerAddGeoFence.setVisibility(View.GONE);
            AppCompatImageView ivSave = (AppCompatImageView) this.activity.findCachedViewById(R.id.ivSave);
            ivSave.setVisibility(View.VISIBLE);
            AppCompatImageView ivDelete = (AppCompatImageView) this.activity.findCachedViewById(R.id.ivDelete);
            boolean visibility;
            // A geoFenceId of 0 means a new geofence, which has nothing to delete yet.
            if (this.activity.geoFenceId != 0) {
                visibility = true;
            } else {
                visibility = false;
            }
            ivDelete.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // default to the first category when none is selected yet
            AddGeoFenceViewModel viewModel = AddGeoFenceActivity.getViewModel(this.activity);
            // Runs only when no category is chosen yet and the list is non-empty; an edit has
            // already set selectedCategoryId from the record, so its category and colours are
            // kept.
            if (viewModel.getSelectedCategoryId() == 0 && !((Collection) ((Result.Success) categoryResult2).data).isEmpty()) {
                AddGeoFenceActivity.getViewModel(this.activity).setSelectedCategoryId(((GeoFenceCategoryBean) ((ArrayList) ((Result.Success) categoryResult2).data).get(0)).getValue());
                AddGeoFenceActivity.getViewModel(this.activity).setFillColor(((GeoFenceCategoryBean) ((ArrayList) ((Result.Success) categoryResult2).data).get(0)).getFillColor());
                AddGeoFenceActivity.getViewModel(this.activity).setStrokeColor(((GeoFenceCategoryBean) ((ArrayList) ((Result.Success) categoryResult2).data).get(0)).getStrokeColor());
            }
            ArrayList<DefaultItem> alCategories = new ArrayList<>();
            // Each category is keyed by its value converted to a string, both in the picker items
            // and in the activity's geoFenceCategories map, so the key the picker returns can be
            // used to look up the bean; a repeated value replaces the earlier map entry.
            for (GeoFenceCategoryBean categoryBean : (ArrayList<GeoFenceCategoryBean>) ((Result.Success) categoryResult2).data) {
                alCategories.add(new DefaultItem(String.valueOf(categoryBean.getValue()), categoryBean.getName()));
                this.activity.geoFenceCategories.put(String.valueOf(categoryBean.getValue()), categoryBean);
            }
            // The current selection is passed in the same string form as the item keys, so it
            // preselects the matching category.
            AddGeoFenceActivity.getCategoryDialog(this.activity).setItems(alCategories, String.valueOf(AddGeoFenceActivity.getViewModel(this.activity).getSelectedCategoryId()));
            DetailScreenTextView dsTvCategory = (DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvCategory);
            dsTvCategory.setValueText(AddGeoFenceActivity.getCategoryDialog(this.activity).getSelectedName());

            DetailScreenEditText textView = (DetailScreenEditText) this.activity.findCachedViewById(R.id.dsETName);
            AddGeoFenceViewModel addGeoFenceViewModel = this.activity.viewModel;
            textView.setValueText(addGeoFenceViewModel.getName());

            DetailScreenEditText textView2 = (DetailScreenEditText) this.activity.findCachedViewById(R.id.dsEtDescription);
            AddGeoFenceViewModel addGeoFenceViewModel2 = this.activity.viewModel;
            textView2.setValueText(addGeoFenceViewModel2.getDescription());
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            // Tolerance choices run from 10 to 100 in steps of 10: i from 1 to 10 gives "10", "20"
            // … "100", each used as both key and label.
            for (int i = 1; i < 11; i++) {
                String valueOf = String.valueOf(i * 10);
                arrayList.add(new DefaultItem(valueOf, valueOf));
            }
            SingleSelectionDialog singleSelectionDialog = this.activity.toleranceDialog;
            AddGeoFenceViewModel addGeoFenceViewModel3 = this.activity.viewModel;
            // The stored tolerance is converted to a string so it can be compared with these keys.
            singleSelectionDialog.setItems(arrayList, String.valueOf(addGeoFenceViewModel3.getTolerance()));

            DetailScreenTextView textView3 = (DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvTolerance);
            SingleSelectionDialog singleSelectionDialog2 = this.activity.toleranceDialog;
            textView3.setValueText(singleSelectionDialog2.getSelectedName());

            ArrayList<DefaultItem> arrayList2 = new ArrayList<>();
            // Type labels come from the string resources geofence_1 to geofence_3, keyed "1" to
            // "3" to match categoryId (the shape type).
            for (int i2 = 1; i2 < 4; i2++) {
                arrayList2.add(new DefaultItem(String.valueOf(i2), AppHelpersKt.getLabel(this.activity, StringHelper.newBuilderFrom("geofence_").append(String.valueOf(i2)).toString())));
            }
            SingleSelectionDialog typeDialog = this.activity.typeDialog;
            AddGeoFenceViewModel addGeoFenceViewModel4 = this.activity.viewModel;
            // The type picker is keyed by categoryId, which holds the shape type, not by
            // selectedCategoryId, which holds the geofence category.
            typeDialog.setItems(arrayList2, String.valueOf(addGeoFenceViewModel4.getCategoryId()));

            DetailScreenTextView textView4 = (DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvType);
            SingleSelectionDialog typeDialog2 = this.activity.typeDialog;
            textView4.setValueText(typeDialog2.getSelectedName());

            AddGeoFenceViewModel addGeoFenceViewModel5 = this.activity.viewModel;
            MapShapeController draggableCircle = this.activity.draggableCircle;
            // All three shape editors are coloured, not just the one for the current type; the
            // rectangle's fill and stroke are set by two separate calls, here and a few lines
            // below.
            draggableCircle.setColors(addGeoFenceViewModel5.getFillColor(), addGeoFenceViewModel5.getStrokeColor(), true);

            SquareEditor squareEditor = this.activity.draggableRectangle;
            AddGeoFenceViewModel addGeoFenceViewModel7 = this.activity.viewModel;
            squareEditor.setFillColor(addGeoFenceViewModel7.getFillColor(), true);

            ShapeOverlay shapeOverlay = this.activity.draggablePolygon;
            AddGeoFenceViewModel addGeoFenceViewModel8 = this.activity.viewModel;
            shapeOverlay.setColors(addGeoFenceViewModel8.getFillColor(), addGeoFenceViewModel8.getStrokeColor());

            SquareEditor squareEditor2 = this.activity.draggableRectangle;
            AddGeoFenceViewModel addGeoFenceViewModel9 = this.activity.viewModel;
            squareEditor2.setStrokeColor(addGeoFenceViewModel9.getStrokeColor());
            AddGeoFenceViewModel addGeoFenceViewModel10 = this.activity.viewModel;
            // With no stored points there is nothing to draw, so no shape is shown and the map is
            // not moved.
            if (!addGeoFenceViewModel10.getLatLngs().isEmpty()) {
                AddGeoFenceViewModel addGeoFenceViewModel11 = this.activity.viewModel;
                // 1 = circle, 2 = rectangle, 3 = polygon
                int i3 = addGeoFenceViewModel11.getCategoryId();
                if (i3 != 1) {
                    if (i3 != 2) {
                        if (i3 == 3) {
                            // Each stored point is passed to the polygon overlay in list order.
                            Iterator<LatLng> it = addGeoFenceViewModel11.getLatLngs().iterator();
                            while (it.hasNext()) {
                                LatLng point = it.next();
                                BaseApplication.Companion companion = BaseApplication.Companion;
                                BaseApplication application = BaseApplication.instance;
                                ShapeOverlay shapeOverlay2 = this.activity.draggablePolygon;
                                shapeOverlay2.addPointIfValid(point, true);
                            }
                            AddGeoFenceViewModel addGeoFenceViewModel12 = this.activity.viewModel;
                            // The map is fitted to the stored points only after all of them have
                            // been added.
                            this.activity.zoomToBounds(150, addGeoFenceViewModel12.getLatLngs(), false);
                        }
                    } else {
                        // A rectangle is drawn only when more than three points are stored, so
                        // four corners is the minimum; with fewer points nothing is drawn but the
                        // map still zooms to the points.
                        if (addGeoFenceViewModel11.getLatLngs().size() > 3) {
                            SquareEditor squareEditor3 = this.activity.draggableRectangle;
                            AddGeoFenceViewModel addGeoFenceViewModel14 = this.activity.viewModel;
                            // The last argument is true only when editing an existing geofence
                            // (geoFenceId non-zero).
                            squareEditor3.createShape(null, addGeoFenceViewModel14.getLatLngs(), this.activity.geoFenceId == 0 ? false : true);
                        }
                        AddGeoFenceViewModel addGeoFenceViewModel15 = this.activity.viewModel;
                        this.activity.zoomToBounds(150, addGeoFenceViewModel15.getLatLngs(), false);
                    }
                } else {
                    // A circle uses only the first stored point as its centre and takes the radius
                    // from the view model; unlike the other types, this branch does not zoom.
                    Object obj = addGeoFenceViewModel11.getLatLngs().get(0);
                    LatLng latLng = (LatLng) obj;
                    MapShapeController mapShapeController2 = this.activity.draggableCircle;
                    double d = latLng.latitude;
                    double d2 = latLng.longitude;
                    AddGeoFenceViewModel addGeoFenceViewModel17 = this.activity.viewModel;
                    mapShapeController2.showCircle(d, d2, addGeoFenceViewModel17.getRadius(), this.activity.geoFenceId != 0);
                }
            }
            ((DetailScreenEditText) this.activity.findCachedViewById(R.id.dsETName)).getEditText().addTextChangedListener(new NameTextWatcher(this.activity));
            ((DetailScreenEditText) this.activity.findCachedViewById(R.id.dsEtDescription)).getEditText().addTextChangedListener(new DescriptionTextWatcher(this.activity));
        } else if (categoryResult2 instanceof Result.Error) {
            // On a failed category load the panel stays hidden and the shimmer keeps running.
            AppHelpersKt.makeToastForServerException((Result.Error) categoryResult2, this.activity);
        }
    }
}
