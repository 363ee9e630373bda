/*
 * RecyclerView adapter that applies each font from the array, loaded from the app's assets, to the
 * label of its own cell. Cells are sized from a quarter of the screen width, and each cell's
 * container gets a click listener built with the adapter and that cell's position.
 */
package app.res;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.videoglitcheffect.ks.R;

public class FontAdapter extends RecyclerView.Adapter {
    public static View sharedView;
    public Context context;
    public Typeface face;
    public String[] fonts;
    /**
     * item and face hold only the font most recently bound.
     */
    public String item;
    /**
     * Quarter of the display width in pixels, computed once in the constructor; for example, a
     * 1080-pixel-wide screen gives 270.
     */
    public int size;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView lbl_item;
    
        public FontViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rltv_font);
            this.lbl_item = view.findViewById(R.id.txt_font_type);
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            // The container is size wide and 100 pixels less high, which is 270 by 170 for the
            // example width.
            layoutParams.height = FontAdapter.this.size - 100;
            layoutParams.width = FontAdapter.this.size;
        }
    }

    public FontAdapter(Context context, String[] fonts) {
        this.fonts = fonts;
        this.context = context;
        this.size = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_font, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        this.item = this.fonts[position];
        // A new Typeface is read from the asset named by this entry on every bind, with no
        // caching.
        this.face = Typeface.createFromAsset(this.context.getAssets(), this.item);
        fontViewHolder.lbl_item.setTypeface(this.face);
        fontViewHolder.container.setOnClickListener(new FontClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so a holder is reused only
        // for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }
}
