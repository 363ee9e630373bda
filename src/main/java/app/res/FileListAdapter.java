/*
 * RecyclerView adapter that binds a list of file paths to tiles inflated from the item_mywork
 * layout. Glide loads each path's file into that tile's thumbnail view.
 */
package app.res;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvonix.videoglitcheffect.ks.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the saved videos on the my work screen; each tile shows the video's thumbnail.
 */
public class FileListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * One path per tile. The list is kept by reference, so the adapter must be notified after the
     * caller changes it.
     */
    public ArrayList<String> files;

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;

        public FileViewHolder(View view) {
            super(view);
            this.img_thumb = view.findViewById(R.id.img_thumb);
        }
    }

    public FileListAdapter(Context context, ArrayList<String> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the tile itself, while the
        // parent still supplies the layout params.
        return new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mywork, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast always holds, because onCreateViewHolder only creates FileViewHolder
        // instances.
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        Glide.with(this.context).load(new File(this.files.get(position))).into(fileViewHolder.img_thumb);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
