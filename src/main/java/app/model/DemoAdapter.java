/*
 * Shows DemoItem previews in a RecyclerView. Each bind loads the preview with Glide, shows the
 * badge only for pro items, and hands the item to DemoClickListener.
 */
package app.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.ralvono.act.Act_Drips2;

import java.util.ArrayList;

/**
 * Demo Adapter.
 *
 * <p>This class shows the demo items.</p>
 *
 *
 */
public final class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Callers fill this list directly; the adapter reads it by position and size.
   */
  public final ArrayList<DemoItem> items = new ArrayList<>();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Stores the parent's context in the static Act_Drips2.appContext, which onBindViewHolder and
    // DemoClickListener later read, so it is set before any bind.
    Act_Drips2.appContext = parent.getContext();
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo, parent, false);
    return new DemoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // DemoViewHolder keeps no view references, so both views are looked up again on every bind.
    ImageView image = (AppCompatImageView) holder.itemView.findViewById(R.id.img);
    ImageView imageNew = (AppCompatImageView) holder.itemView.findViewById(R.id.img_new);
    DemoItem demoItem = items.get(position);
    Glide.with(Act_Drips2.appContext).load(demoItem.preview).into(image);
    boolean isPremium = demoItem.isPro;
    imageNew.setVisibility(isPremium ? View.VISIBLE : View.GONE);
    image.setOnClickListener(new DemoClickListener(demoItem));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static final class DemoViewHolder extends RecyclerView.ViewHolder {

    public DemoViewHolder(View view) {
      super(view);
    }
  }
}
