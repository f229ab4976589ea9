package unnamed;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.GeoFenceCategoryBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import app.viewmodel.SearchPlaceViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Selection callback that takes an id and a display name. Modes 0, 2 and 3 update the add
 * geo-fence screen, while mode 1 forwards to a place search view model, so the type of $target
 * depends on the mode.
 */
public final class GeoFenceSelectionHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final int $super$mode;
    public final Object $target;

    @Override
    public final Unit invoke(String checkId, String checkName) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0: {
                // category selected: update the label, the view model and the shape colours
                ((DetailScreenTextView)((AddGeoFenceActivity)$target).findCachedViewById(R.id.dsTvCategory)).setValueText(checkName);
                // The label is already set when parseInt runs, so a non-numeric id throws
                // NumberFormatException after the label changed. isSaved is set only on a real
                // change; picking the current category again leaves it alone.
                if (Integer.parseInt(checkId) != AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).getSelectedCategoryId()) {
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setSaved(true);
                }
                AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setSelectedCategoryId(Integer.parseInt(checkId));
                // Categories are looked up by the string id. For an unknown id, categoryId still
                // changes but the colours stay as they were.
                GeoFenceCategoryBean category = ((AddGeoFenceActivity)$target).geoFenceCategories.get(checkId);
                if (category != null) {
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setFillColor(category.getFillColor());
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setStrokeColor(category.getStrokeColor());
                    AddGeoFenceActivity.getDraggableCircle((AddGeoFenceActivity)$target).setColors(category.getFillColor(), category.getStrokeColor(), true);
                    AddGeoFenceActivity.getDraggableRectangle((AddGeoFenceActivity)$target).setFillColor(category.getFillColor(), true);
                    AddGeoFenceActivity.getDraggablePolygon((AddGeoFenceActivity)$target).setColors(category.getFillColor(), category.getStrokeColor());
                    AddGeoFenceActivity.getDraggableRectangle((AddGeoFenceActivity)$target).setStrokeColor(category.getStrokeColor());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((SearchPlaceViewModel)$target).getPlaceCoordinates(checkId, checkName);
                return Unit.INSTANCE;
            }
            case 2: {
                // type selected: redraw only when the type changed
                ((DetailScreenTextView)((AddGeoFenceActivity)$target).findCachedViewById(R.id.dsTvType)).setValueText(checkName);
                // Unlike category and tolerance, the type (categoryId) is stored only when it changes, and the
                // drawings are reset only then, so picking the same type again keeps the drawn
                // shape.
                if (Integer.parseInt(checkId) != AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).getCategoryId()) {
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setSaved(true);
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setCategoryId(Integer.parseInt(checkId));
                    ((AddGeoFenceActivity)$target).updateControlVisibility();
                    AddGeoFenceActivity.clearDrawings((AddGeoFenceActivity)$target);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Same rule as for category: isSaved is flagged only on a change, but the id is
                // always stored.
                if (Integer.parseInt(checkId) != AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).getTolerance()) {
                    AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setSaved(true);
                }

                AddGeoFenceActivity.getViewModel((AddGeoFenceActivity)$target).setTolerance(Integer.parseInt(checkId));
                ((DetailScreenTextView)((AddGeoFenceActivity)$target).findCachedViewById(R.id.dsTvTolerance)).setValueText(checkName);
                return Unit.INSTANCE;
            }
        }
    }

    public GeoFenceSelectionHandler(final int super$mode, final Object $target) {
        super(2);
        this.$super$mode = super$mode;
        this.$target = $target;
    }
}
