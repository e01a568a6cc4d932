/*
 * Lists the player's folders, one layout_floder_item row each with the folder's name, and reports
 * a tapped row's position to the OnItemClickListener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotra.hy.R;

import comon.bean.music_info;

import java.util.List;

/**
 * The list is held by reference; the constructor sets it without any notify, while setmList
 * replaces it and refreshes the rows.
 */
public class musicInfoAdapter extends RecyclerView.Adapter<musicInfoAdapter.ViewHolder> {

    private List<music_info> mList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.id_folder_name);
        }
    }

    public musicInfoAdapter(List<music_info> list) {
        mList = list;
    }

    /**
     * Swaps in a new folder list and redraws every row, so a changed folder set shows at once.
     */
    public void setmList(List<music_info> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_floder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // music_name holds the folder name shown in the row.
        holder.name.setText(mList.get(position).music_name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so a moved row reports where it is now, and a
                // row being removed reports RecyclerView.NO_POSITION.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }
}
