/*
 * Lists the files of one player folder, one music_item row each with its number and name; the
 * file now playing (Data.receive_player.current_ID) is shown in the active colour. A tap reports
 * the file's track number on the device and the row's position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotra.hy.R;

import DataStructure.Data;
import comon.bean.file_info;

import java.util.List;

/**
 * The list is held by reference, so the host calls a notify method after changing it, or after
 * Data.receive_player.current_ID changes, for rows and colours to follow.
 */
public class fileInfoAdapter extends RecyclerView.Adapter<fileInfoAdapter.ViewHolder> {

    private final Context mContext;
    private final List<file_info> mList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * As called from onBindViewHolder, the second argument is the file's current_music_Id and
         * the third is the row's adapter position.
         */
        void onItemClick(View view, int position, int currentPlayScollY);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView num, name;

        ViewHolder(View v) {
            super(v);
            num = v.findViewById(R.id.id_music_num);
            name = v.findViewById(R.id.id_name);
        }
    }

    public fileInfoAdapter(Context context, List<file_info> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        file_info file = mList.get(position);
        // The shown number is the row position plus one, not the track number.
        holder.num.setText(String.valueOf(position + 1));
        holder.name.setText(file.file_name);
        // Compared only when the row is bound, so the highlight shows current_ID as it was at the
        // last bind.
        int color = mContext.getResources().getColor(file.current_music_Id == Data.receive_player.current_ID
                ? R.color.system_button_press : R.color.white);
        holder.num.setTextColor(color);
        holder.name.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it gives the row's current position,
                // or RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemClick(v, file.current_music_Id, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }
}
