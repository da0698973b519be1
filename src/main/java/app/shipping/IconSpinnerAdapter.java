/*
 * Adapter for a spinner that pairs names[i] with icons[i] in each row. The row count comes from
 * icons, so names must have at least as many entries. getItem returns null and getItemId returns
 * 0, so callers must use the selected position. The closed view is inflated fresh on every call.
 * Drop-down rows reuse convertView and use grey text.
 */
package app.shipping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cek.resi.ongkoskirim.R;

public final class IconSpinnerAdapter extends BaseAdapter {
    public String[] names;
    public int[] icons;
    public LayoutInflater inflater;

    public IconSpinnerAdapter(Context applicationContext, String[] names, int[] icons) {
        this.names = names;
        this.icons = icons;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        // If names is shorter than icons, the last rows throw ArrayIndexOutOfBoundsException when
        // they are drawn.
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed. A selection is only known by its index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed view is ignored and a new one is inflated on each call. With a null parent,
        // the layout root's own layout params are not applied.
        view = inflater.inflate(R.layout.spinner_item_kurir, null);
        ImageView icon = (ImageView) view.findViewById(R.id.tv_logokurir);
        icon.setImageResource(icons[i]);
        TextView name = (TextView) view.findViewById(R.id.tv_namakurir);
        name.setText(names[i]);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their earlier views, and both fields are overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_kurir, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_namakurir);

        // The grey text colour applies only to drop-down rows. The closed view keeps the layout's
        // colour.
        tv.setTextColor(Color.parseColor("#888888"));
        tv.setText(names[position]);
        ImageView img = (ImageView) convertView.findViewById(R.id.tv_logokurir);
        img.setImageResource(icons[position]);
        return convertView;
    }
}
