/*
 * Lists a vehicle's document attachments from alVehicleDocument, which starts empty and is filled
 * by the caller, who then notifies the adapter. Each row shows the attachment type label and, when
 * there is a path, loads the image through Glide. The delete icon is shown or hidden from the
 * VehicleDetailViewModel's isLoading flag. A card tap calls onItemAction with the detail and its
 * position, and a delete tap calls onDeleteClick with the detail. Both callbacks are optional and
 * are read when tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.welratec.minitrakzee.R;

import java.util.ArrayList;

import app.attachment.db.AttachmentDetail;
import app.di.DefaultAppServices;
import app.viewmodel.VehicleDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Function2<? super AttachmentDetail, ? super Integer, Unit> onItemAction;
    public Function1<? super AttachmentDetail, Unit> onDeleteClick;
    public final Context context;
    public final VehicleDetailViewModel mVehicleDetailViewModel;
    public ArrayList<AttachmentDetail> alVehicleDocument;

    public VehicleDocumentAdapter(Context context, VehicleDetailViewModel mVehicleDetailViewModel) {
        this.context = context;
        this.mVehicleDetailViewModel = mVehicleDetailViewModel;
        alVehicleDocument = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return alVehicleDocument.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleDocumentViewHolder vehicleDocumentViewHolder = (VehicleDocumentViewHolder) holder;
        // The detail is read by the holder's adapter position, which equals the bound position
        // during a normal bind.
        AttachmentDetail detail = alVehicleDocument.get(vehicleDocumentViewHolder.getAdapterPosition());
        ((TextView) vehicleDocumentViewHolder.itemView.findViewById(R.id.tvDocumentName)).setText(detail.attachmentTypeLabel);

        // An empty path skips the Glide load entirely.
        if (detail.attachmentPath.length() > 0) {
            // synced documents are stored on the server under a relative path
            String attachment = detail.isSync ? DefaultAppServices.serverUrl() + detail.attachmentPath : detail.attachmentPath;

            ImageView ivDocument = vehicleDocumentViewHolder.itemView.findViewById(R.id.ivDocument);
            // A signature of the current time gives each load a new cache key, so Glide never
            // serves a cached bitmap and reloads on every bind. This lets a changed file under the
            // same path appear.
            Glide.with(context)
                    .asBitmap()
                    .load(attachment)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .centerCrop()
                    .into(ivDocument);
        }

        ImageView ivDeleteDocument = vehicleDocumentViewHolder.itemView.findViewById(R.id.ivDeleteDocument);
        // The delete icon is visible only while isLoading returns true.
        if (mVehicleDetailViewModel.isLoading()) {
            ivDeleteDocument.setVisibility(View.VISIBLE);
        } else {
            ivDeleteDocument.setVisibility(View.GONE);
        }

        // The position is taken when tapped, so it reflects any moves since binding, while detail
        // is the one captured at bind.
        vehicleDocumentViewHolder.itemView.findViewById(R.id.cvDocument).setOnClickListener(view -> {
            if (onItemAction != null) {
                onItemAction.invoke(detail, vehicleDocumentViewHolder.getAdapterPosition());
            }
        });

        // The delete callback gets only the detail, not the position.
        vehicleDocumentViewHolder.itemView.findViewById(R.id.ivDeleteDocument).setOnClickListener(view -> {
            if (onDeleteClick != null) {
                onDeleteClick.invoke(detail);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_vehicle_detail_document, parent, false);
        return new VehicleDocumentViewHolder(view);
    }

    public final class VehicleDocumentViewHolder extends RecyclerView.ViewHolder {
        /**
         * This gives code holding the view holder a reference to the owning adapter.
         */
        public final VehicleDocumentAdapter adapter = VehicleDocumentAdapter.this;

        public VehicleDocumentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
