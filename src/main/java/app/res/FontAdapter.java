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
    public String item;
    public int size;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView lbl_item;
    
        public FontViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rltv_font);
            this.lbl_item = view.findViewById(R.id.txt_font_type);
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            // Height is width minus 100 px, so a 1080 px screen gives a 270 by 170 tile. At 400 px
            // wide or less, the height is zero or below.
            layoutParams.height = FontAdapter.this.size - 100;
            layoutParams.width = FontAdapter.this.size;
        }
    }

    public FontAdapter(Context context2, String[] strArr) {
        this.fonts = strArr;
        this.context = context2;
        // Integer division of screen width by 4; a 1080 px width gives 270.
        this.size = context2.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_font, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        this.item = this.fonts[i].toString();
        // Each fonts entry must be an asset path, and the typeface is loaded again on every bind.
        this.face = Typeface.createFromAsset(this.context.getAssets(), this.item);
        fontViewHolder.lbl_item.setTypeface(this.face);
        fontViewHolder.container.setOnClickListener(new FontClickListener(this, i));
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is never reused for a different
        // position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an id follows the position, not the font.
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }
}
